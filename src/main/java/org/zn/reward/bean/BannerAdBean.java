package org.zn.reward.bean;

import org.jz.virtual.bean.AppInfo;

public class BannerAdBean extends AppInfo {
    private String image, appVersionCode;
    /** 0 top banner, 1 bottom banner. */
    private int type;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
