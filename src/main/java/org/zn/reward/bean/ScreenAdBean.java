package org.zn.reward.bean;

import java.io.Serializable;

public class ScreenAdBean implements Serializable {
    private String image;
    private String url;
    private int showTimes;
    private int conditionType;
    public String getImage() { return image; }
    public void setImage(String v) { image = v; }
    public String getUrl() { return url; }
    public void setUrl(String v) { url = v; }
    public int getShowTimes() { return showTimes; }
    public void setShowTimes(int v) { showTimes = v; }
    public int getConditionType() { return conditionType; }
    public void setConditionType(int v) { conditionType = v; }
}
