package com.evbedex.analysissdk.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One app event: who, which package, which event id, when, and its parameters.
 */
public class CommonEventInfo {
    private final String userId;
    private final String pkgName;
    private final String eventId;
    private final long startTime;
    private final long endTime;
    private final Object params;

    public CommonEventInfo(String userId, String pkgName, String eventId, long startTime, long endTime, Object params) {
        this.userId = userId;
        this.pkgName = pkgName;
        this.eventId = eventId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.params = params;
    }

    public String getUserId() {
        return userId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getStartTime() {
        return String.valueOf(startTime);
    }

    public String toJson() {
        try {
            // putOpt leaves the key out when params is null; JSONObject.wrap turns a Map or
            // collection into JSON.
            JSONObject json = new JSONObject().put("userId", userId).put("pkgName", pkgName)
                    .put("eventId", eventId).put("startTime", startTime).putOpt("params", params == null ? null : JSONObject.wrap(params));
            // An endTime of 0 or less marks a point event, so the key is left out.
            return (endTime > 0 ? json.put("endTime", endTime) : json).toString();
        } catch (JSONException e) {
            // Callers get null, not an exception, when a value won't encode.
            return null;
        }
    }
}
