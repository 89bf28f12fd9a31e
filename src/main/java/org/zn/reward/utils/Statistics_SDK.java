/*
 * Wraps ChainEventAgent event reporting in static helpers. init hands over the key with debug mode
 * on, and the onEvent overloads forward their arguments unchanged. The statistics* helpers build
 * fixed event ids and parameter maps for ad, download, install, open and close events. Each helper
 * puts UserUtil's open id in the first argument, which is "0" when no user is logged in, and a
 * package name in the second.
 */
package org.zn.reward.utils;

import android.content.Context;
import android.util.Log;

import com.evbedex.api.ChainEventAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.jz.virtual.utils.support.PlatformUtils;
import org.zn.reward.activity.ActionReceiver;

/**
 * 数据统计：chain
 */
public class Statistics_SDK {

    public static final String TAG = "FS_Statistics";
    //调试模式
    private static final boolean DEBUG_UMENG = true;

    /**
     * Debug mode is passed as the constant true, so every init call turns it on.
     */
    public static void init(Context context, String key) {
        ChainEventAgent.init(context, key, DEBUG_UMENG);
    }

    /**
     * Only the Map, String and JSONObject overloads log the event id under TAG before forwarding;
     * the plain and timed overloads forward without logging.
     */
    public static void onEvent(String appKey, String deviceId, String eventID, Map kv) {
        Log.d(TAG, "eventId = " + eventID);
        ChainEventAgent.onEvent(appKey, deviceId, eventID, kv);
    }

    public static void onEvent(String appKey, String deviceId, String eventID, String kv) {
        Log.d(TAG, "eventId = " + eventID);
        ChainEventAgent.onEvent(appKey, deviceId, eventID, kv);
    }

    public static void onEvent(String appKey, String deviceId, String eventID, JSONObject kv) {
        Log.d(TAG, "eventId = " + eventID);
        ChainEventAgent.onEvent(appKey, deviceId, eventID, kv);
    }

    public static void onEvent(String appKey, String deviceId, String eventID) {
        ChainEventAgent.onEvent(appKey, deviceId, eventID);
    }

    /**
     * startTime and endTime pass through as given; statisticsClose derives endTime as startTime
     * plus the foreground time.
     */
    public static void onEvent(String appKey, String deviceId, String eventID, long startTime, long endTime, Map paramsMap) {
        ChainEventAgent.onEvent(appKey, deviceId, eventID, startTime, endTime, paramsMap);
    }

    /**
     * Reports event "17" with adType and adId; the second argument is this app's own package name
     * from PlatformUtils, not one tied to the ad.
     */
    public static void statisticsAD(String type, String adId) {
        Map<String, String> params = new HashMap<>();
        params.put("adType", type);
        params.put("adId", adId);
        // The open id fills the parameter named appKey and the package name the one named
        // deviceId.
        Statistics_SDK.onEvent(UserUtil.getInstance().getOpenId(),
                PlatformUtils.getPackageName(),
                "17", params);
    }

    /**
     * Download, install and open share one shape: no parameter map, event ids "10", "11" and "12"
     * with the given package name.
     */
    public static void statisticsDownload(String pkgName) {
        Statistics_SDK.onEvent(UserUtil.getInstance().getOpenId(),
                pkgName,
                "10");
    }

    public static void statisticsInstall(String pkgName) {
        Statistics_SDK.onEvent(UserUtil.getInstance().getOpenId(),
                pkgName,
                "11");
    }

    public static void statisticsOpen(String pkgName) {
        Statistics_SDK.onEvent(UserUtil.getInstance().getOpenId(),
                pkgName,
                "12");
    }

    /**
     * Sends up to three events for a closed app: "14" with the click count and "15" with the flip
     * count, each only when its count is above zero, then "13" every time. For startTime 1000 and
     * forgroundTime 500 both timed events span 1000 to 1500.
     */
    public static void statisticsClose(ActionReceiver.PackInfo packInfo) {
        if (packInfo.clickCount > 0) {
            Map<String, String> params = new HashMap<>();
            // The count goes into the map as its decimal string, e.g. 3 becomes "3".
            params.put("appClick", packInfo.clickCount + "");
            Statistics_SDK.onEvent(UserUtil.getInstance().getOpenId(),
                    packInfo.pkgName,
                    "14", packInfo.startTime,
                    packInfo.startTime + packInfo.forgroundTime, params);

        }
        if (packInfo.moveCount > 0) {
            Map<String, String> params = new HashMap<>();
            params.put("appFlip", packInfo.moveCount + "");
            Statistics_SDK.onEvent(UserUtil.getInstance().getOpenId(),
                    packInfo.pkgName,
                    "15", packInfo.startTime,
                    packInfo.startTime + packInfo.forgroundTime, params);
        }
        Statistics_SDK.onEvent(UserUtil.getInstance().getOpenId(),
                packInfo.pkgName,
                "13");
    }
}
