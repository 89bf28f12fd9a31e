package org.zn.reward.bean;

public class MaintainUserInfoBean {
    private String msg;
    private String openId;
    private String sex;
    private String headImage;
    private String nickName;
    private String age;
    private String userId;
    private String realName;
    private String idcard;
    private String userScore;
    private String userGold;
    private int code;
    public String getMsg() { return msg; }
    public void setMsg(String v) { msg = v; }
    public String getOpenId() { return openId; }
    public void setOpenId(String v) { openId = v; }
    public String getSex() { return sex; }
    public void setSex(String v) { sex = v; }
    public String getHeadImage() { return headImage; }
    public void setHeadImage(String v) { headImage = v; }
    public String getNickName() { return nickName; }
    public void setNickName(String v) { nickName = v; }
    public String getAge() { return age; }
    public void setAge(String v) { age = v; }
    public String getUserId() { return userId; }
    public void setUserId(String v) { userId = v; }
    public String getRealName() { return realName; }
    public void setRealName(String v) { realName = v; }
    public String getIdcard() { return idcard; }
    public void setIdcard(String v) { idcard = v; }
    public String getUserScore() { return userScore; }
    public void setUserScore(String v) { userScore = v; }
    public String getUserGold() { return userGold; }
    public void setUserGold(String v) { userGold = v; }
    public int getCode() { return code; }
    public void setCode(int v) { code = v; }
}
