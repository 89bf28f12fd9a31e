/*
 * Turns the server's app-list response into AppInfo items. parseJson hands the text to the base
 * pipeline. getData unwraps the envelope, decodes it when flagged, and records timestamp and
 * state. parse picks its branch by that state, and creatBean builds one AppInfo per list element.
 * One shared instance holds mState, mTimestamp and the static mCheckWifi flag, so
 * getInstance(checkWifi) must come before parseJson, and saveVersion() after it stores whatever
 * timestamp the parse left behind. A wifi-only item met while wifi is off zeros that timestamp.
 */
package org.jz.virtual.net.parser;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jz.virtual.SpaceApp;
import org.jz.virtual.bean.AppInfo;
import org.jz.virtual.db.manager.AppListDBManager;
import org.jz.virtual.ly.NetWorkUtils;
import org.jz.virtual.utils.AESEncryptUtil;
import org.jz.virtual.utils.ChannelUtil;
import org.jz.virtual.utils.Log;
import org.jz.virtual.utils.PreferanceUtil;

public class AppListAdJsonParserUtils extends LYBaseJsonParserUtils<AppInfo> {

    private static AppListAdJsonParserUtils sInstance = new AppListAdJsonParserUtils();
    private int mState;
    /**
     * Static and overwritten by every getInstance call, so it applies to all parses until the next
     * call sets it again.
     */
    private static boolean mCheckWifi = false;

    public static AppListAdJsonParserUtils getInstance(boolean checkWifi) {
        mCheckWifi = checkWifi;
        return sInstance;
    }

    @Override
    public List<AppInfo> parseJson(String content) throws JSONException {
        Log.d("Sample_Lib_virtualFS__UpdateService", "applist content:" + content);

        return super.parseJson(content);
    }

    @Override
    protected JSONArray getData(String content) throws JSONException {
        JSONArray dataListJsonArray = null;
        if (TextUtils.isEmpty(content))
            return null;
        JSONObject jo = new JSONObject(content);
        // getBoolean throws JSONException when "success" is missing or not a boolean, so such a
        // response fails rather than returning null. A false value returns null and leaves
        // mTimestamp and mState from the previous parse, which parse then reads.
        boolean isSuccess = jo.getBoolean(JsonConstants.SUCCESS);
        if (!isSuccess)
            return null;
        String dataJsonString = jo.optString(JsonConstants.DATA);
        int encrypt = jo.optInt(JsonConstants.ENCRYPT);
        if (JsonConstants.ENCRYPT_TRUE == encrypt) {
            dataJsonString = AESEncryptUtil.decoderByDES(dataJsonString);
        }
        JSONObject dataJsonObject = new JSONObject(dataJsonString);
        // getLong, getInt and getJSONArray throw when timestamp, state or list is absent, so a
        // data object lacking any of them aborts the whole parse.
        mTimestamp = dataJsonObject.getLong(JsonConstants.TIMESTAMP);
        mState = dataJsonObject.getInt(JsonConstants.STATE);
        dataListJsonArray = dataJsonObject.getJSONArray(JsonConstants.LIST);
        // An empty list yields null, which the base parse turns into an empty result.
        if (dataListJsonArray == null || dataListJsonArray.length() <= 0)
            return null;
        return dataListJsonArray;
    }

    @Override
    protected List<AppInfo> parse(JSONArray jsonArray) throws JSONException {
        if (mState == 1) {// 为1代表有新数据
            return super.parse(jsonArray);
        } else if (mState == 0) {// 为0代表没有新数据
            Log.d("Sample_Lib_virtualFS__UpdateService", "parse clean DB isLib:"+ ChannelUtil.isLibRequest());
            // With state 0 the local app-list table is cleared only for a lib request. In every
            // case the list is still parsed by the return after this block, so items sent with
            // state 0 are returned as well.
            if(ChannelUtil.isLibRequest()){
                Log.d("Sample_Lib_virtualFS__UpdateService", "parse clean DB");
                AppListDBManager.getInstance().clean();
            }
        }
        return super.parse(jsonArray);
    }

    @Override
    public AppInfo creatBean(String content) throws JSONException {
        JSONObject jo = new JSONObject(content);
        AppInfo info = new AppInfo();
        info.id = jo.optInt(JsonConstants.ITEMID);
        // isOnline, fastOpen, cloneCount and mDeleteble are fixed values here, whatever the JSON
        // element holds.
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
        // += folds the item id into the initial keyUpdateCycle of the fresh AppInfo, giving each
        // item a value derived from its id.
        info.keyUpdateCycle += info.id;
        // The stored auto display priority is read, and the same value is written back.
        info.mDisplayPriority = PreferanceUtil.getAutoDisplayPriority();
        PreferanceUtil.saveAutoDisplayPriority(info.mDisplayPriority);
        info.app_ver_code = jo.optString(JsonConstants.APP_VER_CODE);
        Log.v("Sample_Lib_virtualFS__UpdateService", "creatBean wifiable" + info.wifiable + " mCheckWifi=" + mCheckWifi + " packageName=" + info.packageName + " verCode=" + info.app_ver_code);
        // 仅限WiFi的应用在非WiFi下时重置版本号，以便下次重新请求
        checkWifiSaveVersion(info);

        return info;
    }

    private void checkWifiSaveVersion(AppInfo info) {
        // Only when wifi checking was requested, the item is wifi-only (wifiable 0) and wifi is
        // unavailable, the saved timestamp is reset to 0, and so is the one saveVersion() stores.
        if (mCheckWifi && info.wifiable == 0 && !NetWorkUtils.getInstance().isWifiAvailable(SpaceApp.getInstance())) {
            PreferanceUtil.saveNoRecoveryLong("timestamp_applistad", 0L);
            mTimestamp = 0L;
        }
    }

    @Override
    public void saveVersion(long timestamp) {
        // After a held-back wifi-only item mTimestamp is 0, so the list is asked for again.
        PreferanceUtil.saveNoRecoveryLong("timestamp_applistad", timestamp);
    }
}
