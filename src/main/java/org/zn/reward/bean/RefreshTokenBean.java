package org.zn.reward.bean;

public class RefreshTokenBean {
    private String msg;
    private int code;
    private String openId;
    private String accessToken;
    private String refreshToken;
    private String expiressIn;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getExpiressIn() {
        return expiressIn;
    }

    public void setExpiressIn(String expiressIn) {
        this.expiressIn = expiressIn;
    }
}
