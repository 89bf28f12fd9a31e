package org.zn.reward.bean;

import org.jz.virtual.bean.AppInfo;

public class SplashAdBean extends AppInfo {
    private String image, md5, statisticsUrl, appVersionCode, density;
    private int time;
    /** Sent as a number that may carry a fraction; kept whole, as the pick reads it. */
    private int weight;
    public String getImage() { return image; }
    public void setImage(String v) { image = v; }
    public String getMd5() { return md5; }
    public void setMd5(String v) { md5 = v; }
    public void setStatisticsUrl(String v) { statisticsUrl = v; }
    public void setAppVersionCode(String v) { appVersionCode = v; }
    public void setDensity(String v) { density = v; }
    public int getTime() { return time; }
    public void setTime(int v) { time = v; }
    public int getWeight() { return weight; }
    public void setWeight(double v) { weight = (int) v; }
}
