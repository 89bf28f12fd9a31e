/*
 * Parses the hot-app list reply into AppInfo items. getData validates success, decrypts when
 * encrypt is 1, and stores timestamp and state. parse builds each entry through creatBean, which
 * maps the JSON fields, collects ad image URLs and marks the app as coming from the network.
 * saveVersion keeps the timestamp under its own key.
 */
package org.zn.reward.net.parser;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jz.virtual.bean.AppInfo;
import org.jz.virtual.net.parser.LYBaseJsonParserUtils;
import org.jz.virtual.utils.Log;
import org.jz.virtual.utils.PreferanceUtil;
import org.zn.reward.utils.AESEncryptUtil_reward;

public class HotAppJsonParserUtils_reward extends LYBaseJsonParserUtils<AppInfo> {
    private static HotAppJsonParserUtils_reward sInstance = new HotAppJsonParserUtils_reward();
    /**
     * The flag is static, so each getInstance call overwrites it for every holder of the
     * singleton, and the last caller's value wins.
     */
    private static boolean mCheckWifi;
    private int mState;

    public static HotAppJsonParserUtils_reward getInstance(boolean checkWifi) {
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
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        JSONObject result = new JSONObject(content);
        // success, timestamp, state and list are required, and a missing one throws JSONException;
        // an empty list returns null.
        boolean success = result.getBoolean("success");
        if (!success) {
            return null;
        }
        JSONArray data = null;
        String dataJsonString = result.optString("data");
        int encrypt = result.optInt("encrypt");
        if (1 == encrypt) {
            dataJsonString = AESEncryptUtil_reward.decoderByDES(dataJsonString);
        }
        JSONObject dataJson = new JSONObject(dataJsonString);
        mTimestamp = dataJson.getLong("timestamp");
        mState = dataJson.getInt("state");

        data = dataJson.getJSONArray("list");
        if (data == null || data.length() <= 0) {
            return null;
        }
        return data;
    }

    @Override
    protected List<AppInfo> parse(JSONArray jsonArray) throws JSONException {
        List<AppInfo> appList = null;
        // Both branches parse alike, so state does not change the result here.
        if (mState == 1) {
            appList = super.parse(jsonArray);
        } else {
            appList = super.parse(jsonArray);
        }
        return appList;
    }

    @Override
    public AppInfo creatBean(String content) throws JSONException {
        JSONObject json = new JSONObject(content);
        AppInfo appInfo = new AppInfo();
        // netId takes the server id; the opt reads give 0 or an empty string for missing keys.
        appInfo.netId = json.optInt("id");
        // These values are fixed for each network app: offline, no fast open, one clone,
        // deletable.
        appInfo.isOnline = 0;
        appInfo.name = json.optString("name");
        // The icon URL comes from image here, not from apkImage.
        appInfo.mIconUrl = json.optString("image");
        appInfo.url = json.optString("url");
        appInfo.openType = json.optInt("opentype");
        appInfo.downloadUrl = json.optString("apk");
        appInfo.packageName = json.optString("packagename");
        appInfo.wifiable = json.optInt("wifiable");
        appInfo.fastOpen = false;
        appInfo.cloneCount = 1;
        appInfo.mDeleteble = 1;
        appInfo.shortcut = json.optInt("shortcut");
        appInfo.wakeUp = json.optInt("wake_up");
        appInfo.intervalKey = json.optInt("interval_key");
        appInfo.keyUpdateCycle += appInfo.id;
        // The priority is read from preferences and written back unchanged by this method.
        appInfo.mDisplayPriority = PreferanceUtil.getAutoDisplayPriority();
        PreferanceUtil.saveAutoDisplayPriority(appInfo.mDisplayPriority);
        appInfo.app_ver_code = json.optString("app_ver_code");
        appInfo.app_ver_name = json.optString("app_ver_name");
        appInfo.intro = json.optString("intro");
        appInfo.description = json.optString("description");
        appInfo.fileSize = json.optString("fileSize");
        appInfo.fileSizeM = json.optString("fileSizeM");
        appInfo.grade = json.optInt("grade");
        appInfo.loadType = json.optInt("loadType");
        appInfo.sort = json.optInt("sort");

        JSONArray adImageArray = json.optJSONArray("adImages");
        List<String> adImage = new ArrayList<String>();
        // The null check inside the loop condition makes a missing adImages give an empty list.
        // Each element must be an object, since getJSONObject throws otherwise, and an element
        // lacking imageUrl adds an empty string.
        for (int i = 0; adImageArray != null && i < adImageArray.length(); i++) {
            adImage.add(adImageArray.getJSONObject(i).optString("imageUrl"));
        }
        appInfo.adImages = adImage;

        // app comes from the network
        appInfo.sourceType = 2;
        return appInfo;
    }

    @Override
    public void saveVersion(long time) {
        // The timestamp goes to timestamp_hot_app_reward through the org.jz.virtual
        // PreferanceUtil, not the reward-package helper used by the active-app parser.
        PreferanceUtil.saveNoRecoveryLong("timestamp_hot_app_reward", time);
    }

}
