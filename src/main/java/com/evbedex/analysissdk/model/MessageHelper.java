package com.evbedex.analysissdk.model;

import android.content.ContentValues;
import android.util.Pair;

import com.evbedex.analysissdk.db.DatabaseOperations;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * The event queue: each event is stored with the channel of its package and taken out in
 * batches of one channel.
 */
public class MessageHelper {

    public static long saveEvent(String packageName, String userId, String data) {
        List<ContentValues> channel = DatabaseOperations.getInstance().query(
                "SELECT channel_name FROM fabric_channel WHERE package_name = ? LIMIT 1", packageName);
        ContentValues values = new ContentValues();
        values.put("package_name", packageName);
        values.put("user_id", userId);
        // A package with no channel row is stored with a null channel; queryMessages skips such
        // rows, so they stay queued.
        values.put("fabric_channel", channel.isEmpty() ? null : channel.get(0).getAsString("channel_name"));
        values.put("event_data", data);
        return DatabaseOperations.getInstance().insert("fabric_message", values);
    }

    public static void deleteMessages(List<String> ids) {
        for (String id : ids) {
            DatabaseOperations.getInstance().delete("fabric_message", "_id = ?", id);
        }
    }

    /**
     * The user's oldest events of one channel, at most count and the network's limit (a number,
     * or an SQL "LIMIT n"); null when none is queued.
     */
    public static Pair<List<String>, Pair<String, JSONArray>> queryMessages(int count, String userId, String sendLimit) {
        // Keeps only the digits: "LIMIT 50" gives 50. A value with no digits throws
        // NumberFormatException.
        int limit = Math.min(count, Integer.parseInt(sendLimit.replaceAll("\\D", "")));
        // ?1 is bound twice: the inner query picks the channel of the user's oldest channelled
        // event, so a batch never mixes channels.
        List<ContentValues> rows = DatabaseOperations.getInstance().query("SELECT _id, fabric_channel, event_data FROM fabric_message"
                + " WHERE user_id = ?1 AND fabric_channel = (SELECT fabric_channel FROM fabric_message WHERE user_id = ?1"
                + " AND fabric_channel IS NOT NULL ORDER BY _id LIMIT 1) ORDER BY _id LIMIT ?2", userId, String.valueOf(limit));
        if (rows.isEmpty()) {
            return null;
        }
        List<String> ids = new ArrayList<>();
        JSONArray events = new JSONArray();
        for (ContentValues row : rows) {
            ids.add(row.getAsString("_id"));
            events.put(row.getAsString("event_data"));
        }
        // The ids come back so the caller can delete exactly the rows it sent.
        return new Pair<>(ids, new Pair<>(rows.get(0).getAsString("fabric_channel"), events));
    }
}
