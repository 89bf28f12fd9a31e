/*
 * Applies server feature switches as side effects. Each list item passed to creatBean is checked
 * against three known switch names, and a matching item's switch_key is written to no-recovery
 * preferences. creatBean always returns null, so the parsed list carries no usable values and the
 * stored ints are the real output. A single eager instance is exposed through getInstance.
 */
package org.zn.reward.net.parser;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.jz.virtual.net.parser.LYBaseJsonParserUtils;
import org.jz.virtual.utils.Log;
import org.zn.reward.utils.PreferanceUtil;

/**
 * 开关业务分发
 */

public class SwitchJsonParserUtils extends LYBaseJsonParserUtils<String> {
    private static final String TAG = "SwitchJsonParserUtils";

    SwitchJsonParserUtils() {

    }

    private static SwitchJsonParserUtils sInstance = new SwitchJsonParserUtils();

    public static SwitchJsonParserUtils getInstance() {
        return sInstance;
    }
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 设置json
     */
    @Override
    public List<String> parseJson(String content) throws JSONException {
        return super.parseJson(content);
    }

    @Override
    public String creatBean(String bean) throws JSONException {
        // Every item goes through all three handlers, and only the one whose name matches writes
        // anything. A missing "name" reads as "", which matches none of them.
        Log.v(TAG, "creatBean = " + bean);
        JSONObject data = new JSONObject(bean);
        /**
         * 开关业务, 可动态拓展
         */
        handlerMainSwitch(data);
        handlerTinkerSwitch(data);
        handlerBannerSwitch(data);
        //此处bean需要返回null
        return null;
    }
    /**
     * Despite its local variable name, this matches items named "zkadSwitch" and stores under that
     * key. It writes only when switch_key differs from the stored value, and a missing switch_key
     * reads as 0.
     */
    private void handlerBannerSwitch(JSONObject data) {
        String name_tinkerSwitch = "zkadSwitch";
        if (data.optString("name").equals(name_tinkerSwitch)) {
            int switch_key = data.optInt("switch_key");
            if (PreferanceUtil.getNoRecoveryInt(name_tinkerSwitch) != switch_key) {
                PreferanceUtil.saveNoRecoveryInt(name_tinkerSwitch, switch_key);
            }
        }
    }
    private void handlerMainSwitch(JSONObject data) {
        // mainSwitch is written on every match, even when the value is unchanged.
        if (data.optString("name").equals("mainSwitch")) {
            PreferanceUtil.saveNoRecoveryInt("mainSwitch", data.optInt("switch_key"));
        }
    }

    /**
     * Items named "tinkerSwitch" are saved only when their switch_key, 0 if absent, differs from
     * the stored value.
     */
    private void handlerTinkerSwitch(JSONObject data) {
        String name_tinkerSwitch = "tinkerSwitch";
        if (data.optString("name").equals(name_tinkerSwitch)) {
            int switch_key = data.optInt("switch_key");
            if (PreferanceUtil.getNoRecoveryInt(name_tinkerSwitch) != switch_key) {
                PreferanceUtil.saveNoRecoveryInt(name_tinkerSwitch, switch_key);
            }
        }
    }

    @Override
    public void saveVersion(long version) {
        // Stored under "timestamp_switch_reward" in the reward module's no-recovery preferences.
        PreferanceUtil.saveNoRecoveryLong("timestamp_switch_reward", version);
    }
}
