package org.jz.virtual.bean;

import java.io.Serializable;

/** A splash ad: image, target url and statistics url. */
public class ADBean implements Serializable {
    private String mName;
    private String mImage;
    private String mUrl;
    private String mStatisticsUrl;
    private String mMd5;

    public String getName() { return mName; }
    public void setName(String v) { mName = v; }

    public String getImage() { return mImage; }
    public void setImage(String v) { mImage = v; }

    public String getUrl() { return mUrl; }
    public void setUrl(String v) { mUrl = v; }

    public String getStatisticsUrl() { return mStatisticsUrl; }
    public void setStatisticsUrl(String v) { mStatisticsUrl = v; }

    public String getMd5() { return mMd5; }
    public void setMd5(String v) { mMd5 = v; }
}
