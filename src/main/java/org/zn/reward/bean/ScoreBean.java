package org.zn.reward.bean;

public class ScoreBean {
    private String msg;
    private int code;
    private double score;
    private double gold;
    public String getMsg() { return msg; }
    public void setMsg(String v) { msg = v; }
    public int getCode() { return code; }
    public void setCode(int v) { code = v; }
    public double getScore() { return score; }
    public void setScore(double v) { score = v; }
    public double getGold() { return gold; }
    public void setGold(double v) { gold = v; }
}
