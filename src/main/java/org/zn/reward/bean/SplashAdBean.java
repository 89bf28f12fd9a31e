package org.zn.reward.bean;

import org.jz.virtual.bean.AppInfo;

public class SplashAdBean extends AppInfo {
    private String image, md5, statisticsUrl, appVersionCode, density;
    private int time;
    /** Sent as a number that may carry a fraction; kept whole, as the pick reads it. */
    private int weight;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setStatisticsUrl(String statisticsUrl) {
        this.statisticsUrl = statisticsUrl;
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setDensity(String density) {
        this.density = density;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = (int) weight;
    }
}
