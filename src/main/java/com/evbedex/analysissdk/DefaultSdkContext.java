/*
 * Concrete SdkContext that holds the application Context and the shared objects for device info,
 * online settings, the upload thread and the send policy. create builds it, publishes it as the
 * global instance and then fills its fields. getDeviceId lazily derives a stable UUID for the
 * install and caches it.
 */
package com.evbedex.analysissdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.evbedex.analysissdk.model.DeviceHelper;
import com.evbedex.analysissdk.model.OnlineSettings;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * Singleton pattern for creating global context
 *
 */
class DefaultSdkContext extends SdkContext {
    private Context context;
    private DeviceHelper storage;
    private OnlineSettings settings;
    private EventUploadThread eventUploader;
    private PolicyManager policyManager;
    private String deviceId;

    private DefaultSdkContext() {
    }

    /**
     * setInstance runs before the fields are filled, and EventUploadThread.getInstance starts the
     * handler thread on its first call. A second call publishes a new context, but the upload
     * thread and policy manager it gets are the same objects as before.
     */
    public static SdkContext create(Context context) {
        DefaultSdkContext sdkContext = new DefaultSdkContext();
        setInstance(sdkContext);
        sdkContext.context = context;
        sdkContext.storage = DeviceHelper.getInstance();
        sdkContext.settings = OnlineSettings.getInstance();
        sdkContext.eventUploader = EventUploadThread.getInstance();
        sdkContext.policyManager = PolicyManager.getInstance();
        return sdkContext;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public DeviceHelper getStorage() {
        return storage;
    }

    @Override
    public OnlineSettings getSettings() {
        return settings;
    }

    @Override
    public EventUploadThread getEventUploader() {
        return eventUploader;
    }

    @Override
    public PolicyManager getPolicyManager() {
        return policyManager;
    }

    @Override
    public synchronized String getDeviceId() {
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }

        synchronized (DefaultSdkContext.class) {
            if (TextUtils.isEmpty(deviceId)) {
                SharedPreferences prefs = getContext().getSharedPreferences("mobclick_agent_online_setting", 0);
                String identity = prefs.getString("device_id", null);
                UUID deviceUuid;

                if (identity != null) {
                    deviceUuid = UUID.fromString(identity);
                }else {
                    final String androidId = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);

                    try {
                        // For this one fixed ANDROID_ID value the id comes from the IMEI instead,
                        // or from a random UUID when there is no IMEI.
                        if (!"9774d56d682e549c".equals(androidId)) {
                            deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                        }else {
                            final String userDevInfo = storage.getImei();

                            if (userDevInfo != null) {
                                deviceUuid = UUID.nameUUIDFromBytes(userDevInfo.getBytes("utf8"));
                            } else {
                                deviceUuid = UUID.randomUUID();
                            }
                        }
                    } catch (UnsupportedEncodingException e) {
                        // The checked encoding exception is rethrown unchecked, so callers need no
                        // try block.
                        throw new RuntimeException(e);
                    }
                    // apply() writes asynchronously; the cached field below already holds the
                    // value for this process.
                    prefs.edit().putString("device_id", deviceUuid.toString()).apply();
                }
                deviceId = deviceUuid.toString();
            }
        }
        return deviceId;
    }
}
