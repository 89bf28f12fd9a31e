package org.zn.reward.bean;

public class RefreshTokenBean {
    private String msg;
    private int code;
    private String openId;
    private String accessToken;
    private String refreshToken;
    private String expiressIn;
    public String getMsg() { return msg; }
    public void setMsg(String v) { msg = v; }
    public int getCode() { return code; }
    public void setCode(int v) { code = v; }
    public String getOpenId() { return openId; }
    public void setOpenId(String v) { openId = v; }
    public String getAccessToken() { return accessToken; }
    public void setAccessToken(String v) { accessToken = v; }
    public String getRefreshToken() { return refreshToken; }
    public void setRefreshToken(String v) { refreshToken = v; }
    public String getExpiressIn() { return expiressIn; }
    public void setExpiressIn(String v) { expiressIn = v; }
}
