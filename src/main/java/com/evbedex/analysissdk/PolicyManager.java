/*
 * Shared policy object that decides when a batch may be sent and how large it may be. isSendTime
 * allows a send only on a supported network and only after more than the configured delay has
 * passed since the last report time. getSendLimit maps the network type to the limit string passed
 * to MessageHelper.queryMessages.
 */
package com.evbedex.analysissdk;

import com.evbedex.analysissdk.model.DeviceHelper;
import com.evbedex.analysissdk.model.OnlineSettings;

import org.hyperledger.fabric.sdk.LogUtils;

/**
 * Policy decision
 */
public class PolicyManager {
    private static PolicyManager instance;

    private PolicyManager() {
    }

    public static PolicyManager getInstance() {
        synchronized (PolicyManager.class) {
            if (instance == null) {
                instance = new PolicyManager();
            }
        }
        return instance;
    }

    /**
     * With a delay of 60000 ms and a last report 50000 ms ago, the difference is not above the
     * delay, so this returns false and logs the remaining 10000 ms.
     */
    public boolean isSendTime() {
        OnlineSettings onlineSettings = SdkContext.getInstance().getSettings();
        final DeviceHelper storage = SdkContext.getInstance().getStorage();
        if (!storage.isSupportedNetwork()) {
            LogUtils.d("PolicyManager", "not wifi 34G return");
            return false;
        }
        long currentTimeMillis = System.currentTimeMillis();
        long lastUpdateDiff = currentTimeMillis - onlineSettings.getLastReportTime();
        if (lastUpdateDiff <= onlineSettings.getDelay()) {
            LogUtils.d("PolicyManager", "need delay " + (onlineSettings.getDelay() -lastUpdateDiff));
            return false;
        }
        return true;
    }

    /**
     * The type is matched ignoring case: "wifi" gives "300", "3G4G" gives "50", and any other type
     * gives the last string.
     */
    public String getSendLimit() {
        final DeviceHelper storage = SdkContext.getInstance().getStorage();
        String type = storage.getNetworkType();
        if(type.equalsIgnoreCase("wifi")) {
            return "300";
        }else if(type.equalsIgnoreCase("3G4G")) {
            return "50";
        }
        return " LIMIT 5 ";
    }
}
