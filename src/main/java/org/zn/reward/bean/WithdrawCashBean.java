package org.zn.reward.bean;

public class WithdrawCashBean {
    private String msg;
    private String canCash;
    private int leftDays;
    private String data;
    public String getMsg() { return msg; }
    public void setMsg(String v) { msg = v; }
    public String getCanCash() { return canCash; }
    public void setCanCash(String v) { canCash = v; }
    public int getLeftDays() { return leftDays; }
    public void setLeftDays(int v) { leftDays = v; }
    public String getData() { return data; }
    public void setData(String v) { data = v; }
}
