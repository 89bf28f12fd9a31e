/*
 * Static entry point of the SDK. initialize must be called first, because every other method here
 * goes through SdkContext.getInstance(). reportEvent turns an event into JSON and hands it to the
 * upload thread as a Bundle.
 */
package com.evbedex.analysissdk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.evbedex.analysissdk.model.CommonEventInfo;

import org.hyperledger.fabric.sdk.LogUtils;

/**
 * This is EventReporter SDK
 */
public class EventReporter {

    public static void initialize(Context context, String userId) {
        // Only the application context is kept in the global context, so no activity is held by
        // it.
        DefaultSdkContext.create(context.getApplicationContext());
        SdkContext.getInstance().getEventUploader().start2(userId);
    }

    /**
     * Add user transaction information
     * @param commonEventInfo User transaction information
     */
    public static void reportEvent(CommonEventInfo commonEventInfo) {
        String workString = commonEventInfo.toJson();
        // An event whose JSON is empty is dropped without being queued.
        if (!TextUtils.isEmpty(workString)) {
            EventUploadThread uploader = SdkContext.getInstance().getEventUploader();
            Bundle bundle = new Bundle();
            // These keys end with a space and must match exactly the keys that saveMessage reads.
            bundle.putString("user_id ", commonEventInfo.getUserId());
            bundle.putString("create_time ", commonEventInfo.getStartTime());
            bundle.putString("pkg_name ", commonEventInfo.getPkgName());
            bundle.putString("event_data", workString);
            uploader.enqueueEvent(bundle);
        }
    }

    /**
     * Set reporting mode, default not on
     */
    public static void setUploadEnabled(boolean enable) {
        SdkContext.getInstance().getEventUploader().setEnabled(enable);
    }

    /**
     * Open log debug mode
     */
    public static void setDebugMode(boolean debug) {
        // Sets a global flag that all LogUtils output uses.
        LogUtils.DEBUG = debug;
    }
}
