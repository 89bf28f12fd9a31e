package org.zn.reward.bean;

public class ActionLogBean {
    private int code;
    private String msg;
    private DataBean data;
    public void setCode(int v) { code = v; }
    public void setMsg(String v) { msg = v; }
    public void setData(DataBean v) { data = v; }

    public static class DataBean {
        private String openId;
        private int score;
        public void setOpenId(String v) { openId = v; }
        public void setScore(int v) { score = v; }
    }
}
