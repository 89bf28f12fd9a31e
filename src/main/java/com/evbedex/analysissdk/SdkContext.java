/*
 * Abstract holder for the global SDK context. getInstance returns null until
 * DefaultSdkContext.create publishes one through setInstance, and the volatile field makes that
 * reference visible to every thread.
 */
package com.evbedex.analysissdk;

import android.content.Context;

import com.evbedex.analysissdk.model.DeviceHelper;
import com.evbedex.analysissdk.model.OnlineSettings;

/**
 * SDK Context base class
 */
public abstract class SdkContext {
    private static volatile SdkContext instance;

    public static SdkContext getInstance() {
        return instance;
    }

    protected static void setInstance(SdkContext newInstance) {
        instance = newInstance;
    }

    public abstract Context getContext();
    public abstract DeviceHelper getStorage();
    public abstract OnlineSettings getSettings();
    public abstract EventUploadThread getEventUploader();
    public abstract PolicyManager getPolicyManager();
    public abstract String getDeviceId();
}
