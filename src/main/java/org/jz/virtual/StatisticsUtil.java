/*
 * Forwards event calls to one StatisticsLib backend held in a static field. Events are dropped
 * while no backend is set.
 */
package org.jz.virtual;

import android.content.Context;

import java.util.Map;

/**
 * 统计工具类
 */
public class StatisticsUtil {

    /**
     * Static, so one backend is shared by every caller; it is null until setStatisticsLib is
     * called.
     */
    private static StatisticsLib mStatisticsLib = null;

    private StatisticsUtil() {
    }

    private static StatisticsUtil mInstance = null;

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static StatisticsUtil getInstance() {
        if (mInstance == null) {
            mInstance = new StatisticsUtil();
        }
        return mInstance;
    }

    /**
     * 设置统计库
     */
    public static void setStatisticsLib(StatisticsLib statisticsLib) {
        // A later call replaces the earlier backend; passing null turns recording off again.
        mStatisticsLib = statisticsLib;
    }

    /**
     * 记录事件,不带参数的情况
     */
    public void onEvent(Context context, String eventId) {
        // Without a backend the event is silently discarded, so events sent before
        // setStatisticsLib are lost.
        if(mStatisticsLib != null){
            mStatisticsLib.onEvent(context, eventId);
        }
    }

    /**
     * 记录事件,带参数的情况
     */
    public void onEvent(Context context, String eventId, String keyValue) {
        if(mStatisticsLib != null){
            mStatisticsLib.onEvent(context, eventId, keyValue);
        }
    }

    /**
     * 记录map中key和value的统计,带多个参数的情况
     */
    public void onEvent(Context context, String eventId, Map<String, String> map) {
        if(mStatisticsLib != null){
            mStatisticsLib.onEvent(context, eventId, map);
        }
    }
}
