package org.zn.reward.bean;

public class WithdrawCashBean {
    private String msg;
    private String canCash;
    private int leftDays;
    private String data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCanCash() {
        return canCash;
    }

    public void setCanCash(String canCash) {
        this.canCash = canCash;
    }

    public int getLeftDays() {
        return leftDays;
    }

    public void setLeftDays(int leftDays) {
        this.leftDays = leftDays;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
