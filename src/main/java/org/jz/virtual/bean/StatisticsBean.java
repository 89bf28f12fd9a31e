package org.jz.virtual.bean;

import java.io.Serializable;

/** One start-up or app event for the statistics upload; kept in the offline cache when the upload fails. */
public class StatisticsBean implements Serializable {
    /**
     * The class is Serializable with the default serial version, so adding, removing or retyping
     * any field makes events cached earlier unreadable.
     */
    private String mIp;
    /**
     * Every field except mLaunchtime is a String and stays null until it is set.
     */
    private String mImei;
    private String mMac;
    /**
     * A long that stays 0 when it is never set.
     */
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

    public String getIp() {
        return mIp;
    }

    public void setIp(String ip) {
        mIp = ip;
    }

    public String getImei() {
        return mImei;
    }

    public void setImei(String imei) {
        mImei = imei;
    }

    public String getMac() {
        return mMac;
    }

    public void setMac(String mac) {
        mMac = mac;
    }

    public long getLaunchtime() {
        return mLaunchtime;
    }

    public void setLaunchtime(long launchtime) {
        mLaunchtime = launchtime;
    }

    public String getCh() {
        return mCh;
    }

    public void setCh(String ch) {
        mCh = ch;
    }

    public String getApp_ver() {
        return mApp_ver;
    }

    public void setApp_ver(String app_ver) {
        mApp_ver = app_ver;
    }

    public String getClienttype() {
        return mClienttype;
    }

    public void setClienttype(String clienttype) {
        mClienttype = clienttype;
    }

    public String getLibVersion() {
        return mLibVersion;
    }

    public void setLibVersion(String libVersion) {
        mLibVersion = libVersion;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public void setDeviceName(String deviceName) {
        mDeviceName = deviceName;
    }

    public String getOsVersion() {
        return mOsVersion;
    }

    public void setOsVersion(String osVersion) {
        mOsVersion = osVersion;
    }

    public String getCurFlag() {
        return mCurFlag;
    }

    public void setCurFlag(String curFlag) {
        mCurFlag = curFlag;
    }

    public String getPkname() {
        return mPkname;
    }

    public void setPkname(String pkname) {
        mPkname = pkname;
    }

    public String getAuditType() {
        return mAuditType;
    }

    public void setAuditType(String auditType) {
        mAuditType = auditType;
    }

    public String getAuditStatus() {
        return mAuditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        mAuditStatus = auditStatus;
    }
}
