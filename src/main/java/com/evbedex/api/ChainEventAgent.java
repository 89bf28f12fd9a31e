package com.evbedex.api;

import android.content.Context;

import com.evbedex.analysissdk.EventReporter;
import com.evbedex.analysissdk.model.CommonEventInfo;

import java.util.Map;

import org.json.JSONObject;

/**
 * The app-facing entry of the event SDK: init and onEvent pass to EventReporter.
 */
public class ChainEventAgent {

    public static void init(Context context, String key, boolean debug) {
        // Debug mode is set first, so it is already in force while initialize runs.
        EventReporter.setDebugMode(debug);
        EventReporter.initialize(context, key);
    }

    public static void onEvent(String appKey, String deviceId, String eventId, Map kv) {
        // An endTime of 0 marks a point event: toJson then leaves endTime out.
        report(appKey, deviceId, eventId, System.currentTimeMillis(), 0, kv);
    }

    public static void onEvent(String appKey, String deviceId, String eventId, String kv) {
        report(appKey, deviceId, eventId, System.currentTimeMillis(), 0, kv);
    }

    public static void onEvent(String appKey, String deviceId, String eventId, JSONObject kv) {
        report(appKey, deviceId, eventId, System.currentTimeMillis(), 0, kv);
    }

    public static void onEvent(String appKey, String deviceId, String eventId) {
        report(appKey, deviceId, eventId, System.currentTimeMillis(), 0, null);
    }

    /**
     * A raw Map for params: JSONObject.wrap turns it into JSON when the event is serialised.
     */
    public static void onEvent(String appKey, String deviceId, String eventId, long startTime, long endTime, Map params) {
        report(appKey, deviceId, eventId, startTime, endTime, params);
    }

    private static void report(String userId, String pkgName, String eventId, long startTime, long endTime, Object params) {
        EventReporter.reportEvent(new CommonEventInfo(userId, pkgName, eventId, startTime, endTime, params));
    }
}
