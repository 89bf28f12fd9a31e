package com.evbedex.analysissdk.model;

import android.content.SharedPreferences;

import com.evbedex.analysissdk.SdkContext;

/**
 * Send and register settings, kept in shared preferences across restarts.
 */
public class OnlineSettings {
    private static final OnlineSettings instance = new OnlineSettings();
    /**
     * One minute in milliseconds: 60 * 1000 = 60000.
     */
    private static final long DELAY = 60 * 1000L;

    public static OnlineSettings getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; the file name must stay the same or kept settings are lost.
        return SdkContext.getInstance().getContext().getSharedPreferences("mobclick_agent_online_setting", 0);
    }

    public int getTransactionCount() {
        // 20 until another count is stored.
        return prefs().getInt("transaction_count", 20);
    }

    public void setTransactionCount(int count) {
        prefs().edit().putInt("transaction_count", count).apply();
    }

    public int getTransactionUploadType() {
        return prefs().getInt("transaction_upload_type", 0);
    }

    public void setTransactionUploadType(int type) {
        prefs().edit().putInt("transaction_upload_type", type).apply();
    }

    public String getInitVersion() {
        // null until a version has been stored.
        return prefs().getString("init_version", null);
    }

    public void setInitVersion(String version) {
        prefs().edit().putString("init_version", version).apply();
    }

    public boolean getRegisterStatus() {
        return prefs().getBoolean("register_status", false);
    }

    public void setRegisterStatus(boolean registered) {
        prefs().edit().putBoolean("register_status", registered).apply();
    }

    public long getLastReportTime() {
        return prefs().getLong("last_report_time", 0);
    }

    public long getDelay() {
        return DELAY;
    }
}
