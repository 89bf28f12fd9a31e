package com.evbedex.analysissdk.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A batch of queued events bound for one channel.
 */
public class MessageInfo {
    private JSONArray jsonEvent;
    private String fabricChannel;

    public void setJsonEvent(JSONArray jsonEvent) {
        this.jsonEvent = jsonEvent;
    }

    public String getFabricChannel() {
        return fabricChannel;
    }

    public void setFabricChannel(String fabricChannel) {
        this.fabricChannel = fabricChannel;
    }

    /**
     * The chaincode argument: the user, the chaincode version and the events.
     */
    public String toJsonString(String userId, String chainCodeVersion) {
        try {
            // If jsonEvent was never set, put with null drops the events key; an encoding failure
            // returns null instead of throwing.
            return new JSONObject().put("userId", userId).put("chainCodeVersion", chainCodeVersion)
                    .put("events", jsonEvent).toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
