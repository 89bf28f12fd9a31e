package org.zn.reward.bean;

public class ActionLogBean {
    private int code;
    private String msg;
    private DataBean data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String openId;
        private int score;

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public void setScore(int score) {
            this.score = score;
        }
    }
}
