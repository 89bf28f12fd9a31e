package org.zn.reward.bean;

import java.io.Serializable;

public class UcenterBean implements Serializable {
    private String msg;
    private String openId;
    private String accessToken;
    private String refreshToken;
    private String expiresIn;
    private String createDate;
    private String updateDate;
    private String sex;
    private String headImage;
    private String nickName;
    private String userId;
    private String realName;
    private String idcard;
    private String age;
    private String invitecode;
    private String phone;
    private String wechatUserId;
    private String wechatName;
    private int registType;
    private double userScore;
    private double userGold;
    public String getMsg() { return msg; }
    public void setMsg(String v) { msg = v; }
    public String getOpenId() { return openId; }
    public void setOpenId(String v) { openId = v; }
    public String getAccessToken() { return accessToken; }
    public void setAccessToken(String v) { accessToken = v; }
    public String getRefreshToken() { return refreshToken; }
    public void setRefreshToken(String v) { refreshToken = v; }
    public String getExpiresIn() { return expiresIn; }
    public void setExpiresIn(String v) { expiresIn = v; }
    public String getCreateDate() { return createDate; }
    public void setCreateDate(String v) { createDate = v; }
    public String getUpdateDate() { return updateDate; }
    public void setUpdateDate(String v) { updateDate = v; }
    public String getSex() { return sex; }
    public void setSex(String v) { sex = v; }
    public String getHeadImage() { return headImage; }
    public void setHeadImage(String v) { headImage = v; }
    public String getNickName() { return nickName; }
    public void setNickName(String v) { nickName = v; }
    public String getUserId() { return userId; }
    public void setUserId(String v) { userId = v; }
    public String getRealName() { return realName; }
    public void setRealName(String v) { realName = v; }
    public String getIdcard() { return idcard; }
    public void setIdcard(String v) { idcard = v; }
    public String getAge() { return age; }
    public void setAge(String v) { age = v; }
    public String getInvitecode() { return invitecode; }
    public void setInvitecode(String v) { invitecode = v; }
    public String getPhone() { return phone; }
    public void setPhone(String v) { phone = v; }
    public String getWechatUserId() { return wechatUserId; }
    public void setWechatUserId(String v) { wechatUserId = v; }
    public String getWechatName() { return wechatName; }
    public void setWechatName(String v) { wechatName = v; }
    public int getRegistType() { return registType; }
    public void setRegistType(int v) { registType = v; }
    public double getUserScore() { return userScore; }
    public void setUserScore(double v) { userScore = v; }
    public double getUserGold() { return userGold; }
    public void setUserGold(double v) { userGold = v; }
}
