/*
 * Parses the app-upgrade reply and reports the outcome to an optional UpgradeCallBack. parseJson
 * calls getData and then parse directly rather than going through the base class's parseJson.
 * getData decrypts the payload when encrypt is 1 and stores timestamp and state. parse reads that
 * state to fire HAS_NEW_VERSION or HAS_NOT_NEW_VERSION and to decide whether items are built.
 * setUpgradeCallback must be called beforehand for any notification to be delivered.
 */
package org.zn.reward.net.parser;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jz.virtual.bean.AppUpItem;
import org.jz.virtual.net.parser.LYBaseJsonParserUtils;
import org.jz.virtual.upgrade.UpgradeCallBack;
import org.jz.virtual.utils.Log;
import org.zn.reward.utils.AESEncryptUtil_reward;
import org.zn.reward.utils.PreferanceUtil;

import logging.ExceptionLogger;

public class AppUpJsonParserUtils_reward extends LYBaseJsonParserUtils<AppUpItem> {
    private static final String TAG = "AppUpJsonParser";
    private static AppUpJsonParserUtils_reward sInstance = new AppUpJsonParserUtils_reward();
    private UpgradeCallBack mUpgradeCallBack;
    private int mState;

    public static AppUpJsonParserUtils_reward getInstance() {
        return sInstance;
    }

    @Override
    public List<AppUpItem> parseJson(String content) throws JSONException {
        Log.i(TAG, "content:" + content);
        return parse(getData(content));
    }

    @Override
    protected JSONArray getData(String content) throws JSONException {
        // Reset first, so an empty or unsuccessful reply leaves -1, and parse then returns null
        // without notifying.
        mState = -1;
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        JSONObject result = new JSONObject(content);
        // Reads here are lenient: a missing success counts as false, and a missing timestamp or
        // state becomes 0, which parse treats as no new version.
        boolean success = result.optBoolean("success");
        if (!success) {
            return null;
        }
        JSONArray data = null;
        String dataJsonString = result.optString("data");
        int encrypt = result.optInt("encrypt");
        if (1 == encrypt) {
            dataJsonString = AESEncryptUtil_reward.decoderByDES(dataJsonString);
        }
        Log.d(TAG, "appupgrade dataJsonString = " + dataJsonString);
        JSONObject dataJson = new JSONObject(dataJsonString);
        mTimestamp = dataJson.optLong("timestamp");
        mState = dataJson.optInt("state");

        data = dataJson.getJSONArray("list");
        if (data == null || data.length() <= 0) {
            return null;
        }
        return data;
    }

    @Override
    protected List<AppUpItem> parse(JSONArray jsonArray) throws JSONException {
        List<AppUpItem> updateVersion = null;
        if (mState == 1) {
            if (mUpgradeCallBack != null) {
                mUpgradeCallBack.stateChanged(UpgradeCallBack.UpgradeState.HAS_NEW_VERSION);
            }
            updateVersion = super.parse(jsonArray);
        } else if (mState == 0) {
            if (mUpgradeCallBack != null) {
                mUpgradeCallBack.stateChanged(UpgradeCallBack.UpgradeState.HAS_NOT_NEW_VERSION);
            }
            Log.d(TAG, "Request the AppUpdate has no new version");
        }
        return updateVersion;
    }

    @Override
    public AppUpItem creatBean(String json) throws JSONException {
        AppUpItem version = new AppUpItem();
        try {
            JSONObject object = new JSONObject(json);
            version.setAPkSize(object.optString("apk_size"));
            version.setVersionName(object.optString("versionname"));
            // A missing or non-numeric versioncode makes parseInt throw. The catch logs it and
            // returns a bean with apk size and version name set, but with update log, URL and md5
            // left unset.
            version.setVersionCode(Integer.parseInt(object.optString("versioncode")));
            version.setUpdateInfo(object.optString("update_log"));
            version.setApkUrl(object.optString("apk_url"));
            version.setMd5(object.optString("md5"));
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        return version;
    }

    @Override
    public void saveVersion(long time) {
        PreferanceUtil.saveNoRecoveryLong("timestamp_appup_reward_reward", time);
    }

    /**
     * The callback is stored on the shared singleton, so the latest caller's callback receives
     * every later notification.
     */
    public void setUpgradeCallback(UpgradeCallBack upgradeCallBack) {
        mUpgradeCallBack = upgradeCallBack;
    }
}
