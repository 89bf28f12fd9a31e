/*
 * Abstract base for scheduling policies that keep one trigger per preference key as a "time;state"
 * string. Subclasses implement getTrrigerPolicy and updateTrrigerPolicy. They read the string with
 * getSaveTrrigerPolicy, turn it into a Trriger with string2Trriger, and write it back through
 * trriger2String and saveTrrigerPolicy. The helpers below compute trigger times in milliseconds.
 * The three public fields hold cycle length, preference key and command, and subclasses fill them
 * in.
 */
package org.jz.virtual.policy;

import android.text.TextUtils;
import android.text.format.Time;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.jz.virtual.utils.PreferanceUtil;

public abstract class Policy {
    public int updateCycleTime;
    public String updateCycleKey;
    public int updateCycleCommend;

    public Policy() {

    }

    public abstract Trriger getTrrigerPolicy();

    public abstract void updateTrrigerPolicy(Trriger trrigerPolicy);

    public boolean checkTrrigleCondition() {
        return true;
    }

    protected String getSaveTrrigerPolicy(String key){
        return PreferanceUtil.getString(key);
    }

    protected void saveTrrigerPolicy(String key, String value){
        PreferanceUtil.saveString(key, value);
    }

    /**
     * Returns null for empty input, or for a time that fails to parse or equals -1; a missing or
     * bad state becomes 0. E.g. "5000;2" gives time 5000 and state 2, while "5000" gives state 0.
     * More than two fields throws IllegalArgumentException.
     */
    protected Trriger string2Trriger(String contentString, int command) {
        Trriger trriger = null;
        if (!TextUtils.isEmpty(contentString)) {
            String[] strings = contentString.split(";");
            int trrigeState = 0;

            if (strings.length > 2) {
                throw new IllegalArgumentException(
                        "trriglePolicy is wrong, the value is : " + contentString);
            }

            long triggerTime = string2Long(strings[0]);
            if (-1 != triggerTime) {
                if (1 != strings.length) {
                    trrigeState = string2Int(strings[1]);
                }

                new SimpleDateFormat("yy/MM/dd:HH:mm");
                new Date(triggerTime);

                trriger = new Trriger();
                trriger.setTrrigerTime(triggerTime);
                trriger.setTrrigerState(trrigeState);
                trriger.setTrrigerCommand(command);
            }
        }

        return trriger;
    }

    /**
     * Writes only time and state, e.g. "5000;1". The command is not stored, so string2Trriger
     * takes it as a parameter.
     */
    protected String trriger2String (Trriger trrigerData) {
        int state = trrigerData.getTrrigerState();
        String string = "" + trrigerData.getTrrigerTime() + ";" + state;

        return string;
    }

    protected long getTimeNowInMill() {
        Time now = new Time();
        now.setToNow();

        return now.toMillis(false);
    }

    protected long getNextTrrigleTime (long time) {
        return time + PolicyConstants.THREE_HOURS;
    }

    protected long getNextTrrigerTime(int interval) {
        Time now = new Time();
        now.setToNow();

        return now.toMillis(false) + interval;
    }

    /**
     * time is minutes after midnight: 570 gives 9:30:00 today, returned in milliseconds even if
     * that moment has already passed.
     */
    protected long getTrrigerTime(int time) {
        int hourInDay = time / 60;
        int minInHour = time % 60;

        Time now = new Time();
        now.setToNow();

        int year = now.year;
        int month = now.month;
        int day = now.monthDay;
        now.set(0, minInHour, hourInDay, day, month, year);

        return now.toMillis(false);
    }

    private int string2Int(String str) {
        int result = 0;
        if (!TextUtils.isEmpty(str)) {
            try {
                result = Integer.parseInt(str);
            }catch (NumberFormatException e) {

            }
        }

        return result;
    }

    private long string2Long(String str) {
        long result = -1;
        if (!TextUtils.isEmpty(str)) {
            try {
                result = Long.parseLong(str);
            }catch (NumberFormatException e) {

            }
        }

        return result;
    }
}
