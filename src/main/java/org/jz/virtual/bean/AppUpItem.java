/*
 * Serializable holder for the details of an available APK update: download URL, update text,
 * version name and code, size, MD5 string and a local file path. Each private field has a plain
 * getter and setter with no checks.
 */
package org.jz.virtual.bean;

import java.io.Serializable;

public class AppUpItem implements Serializable {
    private String mUrl;
    private String mInfo;
    private String mVersionName;
    private int mVersionCode;
    private String mApkSize;
    private String mMd5;
    private String mLocalApkPath;

    public String getVersionName() {
        return mVersionName;
    }

    public void setVersionName(String versionName) {
        mVersionName = versionName;
    }

    public int getVersionCode() {
        return mVersionCode;
    }

    public void setVersionCode(int versionCode) {
        mVersionCode = versionCode;
    }

    /**
     * The apk URL accessors read and write the mUrl field, and the update text accessors use
     * mInfo.
     */
    public String getApkUrl() {
        return mUrl;
    }

    public void setApkUrl(String apkUrl) {
        mUrl = apkUrl;
    }

    public String getUpdateInfo() {
        return mInfo;
    }
    public void setUpdateInfo(String info) {
        mInfo = info;
    }
    public String getApkSize() {
        return mApkSize;
    }

    public void setAPkSize(String size) {
        mApkSize = size;
    }

    public String getMd5() {
        return mMd5;
    }

    public void setMd5(String md5) {
        mMd5 = md5;
    }

    public void setLocalApkPath(String path){
        mLocalApkPath = path;
    }

    public String getLoacalApkPath(){
        return mLocalApkPath;
    }


}
