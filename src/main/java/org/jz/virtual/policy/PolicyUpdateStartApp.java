/*
 * Periodic policy stored under its action key. It reads the saved trigger, and when updated it
 * moves a due trigger one cycle ahead of now before saving it.
 */
package org.jz.virtual.policy;

import android.text.TextUtils;

import org.jz.virtual.utils.Log;

public class PolicyUpdateStartApp extends Policy {

    /**
     * @param updateCycle 单位分钟
     */
    public PolicyUpdateStartApp(int updateCycle, String action, int command) {
        // updateCycle is in minutes; 30 becomes 1,800,000 ms.
        updateCycleTime = PolicyConstants.ONE_MINUTE * updateCycle;
        updateCycleKey = action;
        updateCycleCommend = command;
        Log.d("Zhangku_Lib_virtualFS__UpdateService",  "startApp time:"+updateCycleTime + " action:"+updateCycleKey);
    }


    @Override
    public Trriger getTrrigerPolicy() {
        String contentString = getSaveTrrigerPolicy(updateCycleKey);
        if(TextUtils.isEmpty(contentString)){
            // A missing entry becomes a trigger at time 0, which is already past, so the next
            // update reschedules it.
            contentString = String.valueOf(0);
        }
        return string2Trriger(contentString, updateCycleCommend);
    }

    @Override
    public void updateTrrigerPolicy(Trriger trrigerPolicy) {
        if(trrigerPolicy !=null ){
            if(trrigerPolicy.getTrrigerTime() <= System.currentTimeMillis()){
                trrigerPolicy.setTrrigerTime(getNextTrrigerTime(updateCycleTime));
            }
            saveTrrigerPolicy(updateCycleKey, trriger2String(trrigerPolicy));
        }
    }
}
