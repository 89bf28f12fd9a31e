/*
 * Turns the server's uninstall response into AppUninstallInfo items through the base pipeline.
 * getData unwraps the envelope, decodes it when flagged, and records its timestamp. The inherited
 * parse walks the list, and creatBean fills one item per element. Unlike the other parsers here it
 * reads no state, so parse clears nothing and returns every list element. saveVersion() on the
 * shared instance then stores the timestamp of the last successful unwrap under
 * "timestamp_app_uninstall".
 */
package org.jz.virtual.net.parser;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jz.virtual.bean.AppUninstallInfo;
import org.jz.virtual.utils.AESEncryptUtil;
import org.jz.virtual.utils.Log;
import org.jz.virtual.utils.PreferanceUtil;

public class AppUninstallJsonParserUtils extends LYBaseJsonParserUtils<AppUninstallInfo> {

    private static AppUninstallJsonParserUtils sInstance = new AppUninstallJsonParserUtils();

    public static AppUninstallJsonParserUtils getInstance() {
        return sInstance;
    }

    @Override
    public List<AppUninstallInfo> parseJson(String content) throws JSONException {
        Log.d("Sample_Lib_virtualFS__UpdateService", "uninstall: " + content);
        return super.parseJson(content);
    }

    @Override
    protected JSONArray getData(String content) throws JSONException {
        JSONArray dataListJsonArray = null;
        if (TextUtils.isEmpty(content))
            return null;
        JSONObject jo = new JSONObject(content);
        // getBoolean makes a missing or non-boolean "success" throw, whereas the base getData
        // treats it as false.
        boolean isSuccess = jo.getBoolean(JsonConstants.SUCCESS);
        if (!isSuccess)
            return null;
        String dataJsonString = jo.optString(JsonConstants.DATA);
        int encrypt = jo.optInt(JsonConstants.ENCRYPT);
        if (JsonConstants.ENCRYPT_TRUE == encrypt) {
            dataJsonString = AESEncryptUtil.decoderByDES(dataJsonString);
        }
        JSONObject dataJsonObject = new JSONObject(dataJsonString);
        // Strict getters: a data object without timestamp or list throws JSONException instead of
        // yielding null.
        mTimestamp = dataJsonObject.getLong(JsonConstants.TIMESTAMP);
        dataListJsonArray = dataJsonObject.getJSONArray(JsonConstants.LIST);
        if (dataListJsonArray == null || dataListJsonArray.length() <= 0)
            return null;
        return dataListJsonArray;
    }

    @Override
    protected List<AppUninstallInfo> parse(JSONArray jsonArray) throws JSONException {
        // Delegates unchanged, so a null array from getData gives an empty list.
        return super.parse(jsonArray);
    }

    @Override
    public AppUninstallInfo creatBean(String content) throws JSONException {
        JSONObject jo = new JSONObject(content);
        AppUninstallInfo info = new AppUninstallInfo();
        info.id = jo.optInt(JsonConstants.ITEMID);
        // Fixed defaults: not online, no fast open, one clone and deletable, whatever the JSON
        // holds.
        info.isOnline = 0;
        info.name = jo.optString(JsonConstants.NAME);
        info.mIconUrl = jo.optString(JsonConstants.IMAGE);
        info.url = jo.optString(JsonConstants.URL);
        info.openType = jo.optInt(JsonConstants.OPENTYPE);
        info.downloadUrl = jo.optString(JsonConstants.APK);
        info.packageName = jo.optString(JsonConstants.PACKAGENAME);
        info.wifiable = jo.optInt(JsonConstants.WIFIABLE);
        info.fastOpen = false;
        info.cloneCount = 1;
        info.mDeleteble = 1;
        info.shortcut = jo.optInt(JsonConstants.SHORTCUT);
        info.wakeUp = jo.optInt(JsonConstants.WAKE_UP);
        info.intervalKey = jo.optInt(JsonConstants.INTERVAL_KEY);
        info.keyUpdateCycle += info.id;
        // Priority comes from the stored auto display priority, and the same value is written
        // back.
        info.mDisplayPriority = PreferanceUtil.getAutoDisplayPriority();
        PreferanceUtil.saveAutoDisplayPriority(info.mDisplayPriority);
        info.app_ver_code = jo.optString(JsonConstants.APP_VER_CODE);

        return info;
    }

    @Override
    public void saveVersion(long timestamp) {
        PreferanceUtil.saveNoRecoveryLong("timestamp_app_uninstall", timestamp);
    }
}
