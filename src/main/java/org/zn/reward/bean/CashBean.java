package org.zn.reward.bean;

public class CashBean {
    private String description;
    private double gold;
    private String time;
    private String action;
    public String getDescription() { return description; }
    public void setDescription(String v) { description = v; }
    public double getGold() { return gold; }
    public void setGold(double v) { gold = v; }
    public String getTime() { return time; }
    public void setTime(String v) { time = v; }
    public String getAction() { return action; }
    public void setAction(String v) { action = v; }
}
