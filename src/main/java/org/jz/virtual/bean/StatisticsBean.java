package org.jz.virtual.bean;

import java.io.Serializable;

/** One start-up or app event for the statistics upload; kept in the offline cache when the upload fails. */
public class StatisticsBean implements Serializable {
    private String mIp;
    private String mImei;
    private String mMac;
    private long mLaunchtime;
    private String mCh;
    private String mApp_ver;
    private String mClienttype;
    private String mLibVersion;
    private String mDeviceName;
    private String mOsVersion;
    private String mCurFlag;
    private String mPkname;
    private String mAuditType;
    private String mAuditStatus;

    public String getIp() { return mIp; }
    public void setIp(String v) { mIp = v; }

    public String getImei() { return mImei; }
    public void setImei(String v) { mImei = v; }

    public String getMac() { return mMac; }
    public void setMac(String v) { mMac = v; }

    public long getLaunchtime() { return mLaunchtime; }
    public void setLaunchtime(long v) { mLaunchtime = v; }

    public String getCh() { return mCh; }
    public void setCh(String v) { mCh = v; }

    public String getApp_ver() { return mApp_ver; }
    public void setApp_ver(String v) { mApp_ver = v; }

    public String getClienttype() { return mClienttype; }
    public void setClienttype(String v) { mClienttype = v; }

    public String getLibVersion() { return mLibVersion; }
    public void setLibVersion(String v) { mLibVersion = v; }

    public String getDeviceName() { return mDeviceName; }
    public void setDeviceName(String v) { mDeviceName = v; }

    public String getOsVersion() { return mOsVersion; }
    public void setOsVersion(String v) { mOsVersion = v; }

    public String getCurFlag() { return mCurFlag; }
    public void setCurFlag(String v) { mCurFlag = v; }

    public String getPkname() { return mPkname; }
    public void setPkname(String v) { mPkname = v; }

    public String getAuditType() { return mAuditType; }
    public void setAuditType(String v) { mAuditType = v; }

    public String getAuditStatus() { return mAuditStatus; }
    public void setAuditStatus(String v) { mAuditStatus = v; }
}
