package org.zn.reward.bean;

public class BindUserInfoBean {
    private String userId;
    private String userIcon;
    private String userName;
    private int origin;
    public String getUserId() { return userId; }
    public void setUserId(String v) { userId = v; }
    public String getUserIcon() { return userIcon; }
    public void setUserIcon(String v) { userIcon = v; }
    public String getUserName() { return userName; }
    public void setUserName(String v) { userName = v; }
    public int getOrigin() { return origin; }
    public void setOrigin(int v) { origin = v; }
}
