/*
 * Extends ResponseBaseInfo with a version string, a sendType int and a limitCounts string.
 */
package com.evbedex.fabric.entity;

public class ResponseVersion extends ResponseBaseInfo {

    /**
     * These defaults apply whichever constructor runs: sendType starts at 0, and limitCounts
     * starts at the string "20" rather than a number.
     */
    private int sendType = 0;
    private String version;
    private String limitCounts = "20";

    public ResponseVersion() {
    }

    public ResponseVersion(int code, String message, String version) {
        super(code, message);
        this.version = version;
    }

    /**
     * Calls the base class's no-argument constructor implicitly, unlike the three-argument form,
     * which passes code and message up.
     */
    public ResponseVersion(String version) {
        this.version = version;
    }

    public String getLimitCounts() {
        return limitCounts;
    }

    public int getSendType() {
        return sendType;
    }

    public String getVersion() {
        return version;
    }

    public void setLimitCounts(String limitCounts) {
        this.limitCounts = limitCounts;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
