/*
 * Declares three onEvent forms a statistics backend implements: event only, event with label,
 * event with key-value map.
 */
package org.jz.virtual;

import android.content.Context;

import java.util.Map;

/**
 * 统计库接口，能够适配不同的数据统计库。
 */
public interface StatisticsLib {
    public void onEvent(Context context, String eventId);

    public void onEvent(Context context, String eventId, String label);

    public void onEvent(Context context, String eventID, Map<String, String> m);
}
