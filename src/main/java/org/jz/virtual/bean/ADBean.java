package org.jz.virtual.bean;

import java.io.Serializable;

/** A splash ad: image, target url and statistics url. */
public class ADBean implements Serializable {
    /**
     * The class is Serializable with the default serial version, so adding, removing or retyping a
     * field makes copies written earlier unreadable.
     */
    private String mName;
    private String mImage;
    private String mUrl;
    private String mStatisticsUrl;
    private String mMd5;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getImage() {
        return mImage;
    }

    public void setImage(String image) {
        mImage = image;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setStatisticsUrl(String statisticsUrl) {
        mStatisticsUrl = statisticsUrl;
    }

    public String getMd5() {
        return mMd5;
    }

    public void setMd5(String md5) {
        mMd5 = md5;
    }
}
