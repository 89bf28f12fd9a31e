/*
 * Reads the cloud-controlled app update response into AppUpItem entries and reports to an optional
 * UpgradeCallBack whether a new version exists. parseJson runs getData and then parse directly.
 * getData resets mState to -1, unwraps the envelope, decodes it when flagged, and records
 * timestamp and state. parse uses that state to choose between the callback events and building
 * items with creatBean. The singleton keeps mState and the callback between calls, so
 * setUpgradeCallback must precede parseJson for the events to arrive.
 */
package org.jz.virtual.net.parser;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jz.virtual.bean.AppUpItem;
import org.jz.virtual.upgrade.UpgradeCallBack;
import org.jz.virtual.utils.AESEncryptUtil;
import org.jz.virtual.utils.Log;
import org.jz.virtual.utils.PreferanceUtil;

import logging.ExceptionLogger;

/**
 * 云控应用更新
 *
 */

public class AppUpJsonParserUtils extends LYBaseJsonParserUtils<AppUpItem> {

    private static final String TAG = "AppUpJsonParser";

    private static AppUpJsonParserUtils sInstance = new AppUpJsonParserUtils();
    private int mState;
    private UpgradeCallBack mUpgradeCallBack;

    public static AppUpJsonParserUtils getInstance() {
        return sInstance;
    }

    @Override
    public List<AppUpItem> parseJson(String content) throws JSONException {
        Log.i(TAG, "content:" + content);
        return parse(getData(content));
    }


    @Override
    protected JSONArray getData(String content) throws JSONException {
        JSONArray dataListJsonArray = null;
        // Reset first, so an empty or unsuccessful response leaves -1 instead of the previous
        // state. For -1, parse neither calls back nor builds items.
        mState = -1;
        if (TextUtils.isEmpty(content))
            return null;
        JSONObject jo = new JSONObject(content);
        // Lenient reads: a missing success counts as false, and a missing timestamp or state as 0.
        // A data object without state is therefore reported as having no new version; only a
        // missing list throws.
        boolean isSuccess = jo.optBoolean(JsonConstants.SUCCESS);
        if (!isSuccess)
            return null;
        String dataJsonString = jo.optString(JsonConstants.DATA);
        int encrypt = jo.optInt(JsonConstants.ENCRYPT);
        if (JsonConstants.ENCRYPT_TRUE == encrypt) {
            dataJsonString = AESEncryptUtil.decoderByDES(dataJsonString);
        }
        Log.d(TAG, "appupgrade dataJsonString = " + dataJsonString);
        JSONObject dataJsonObject = new JSONObject(dataJsonString);
        mTimestamp = dataJsonObject.optLong(JsonConstants.TIMESTAMP);
        mState = dataJsonObject.optInt(JsonConstants.STATE);
        dataListJsonArray = dataJsonObject.getJSONArray(JsonConstants.LIST);
        if (dataListJsonArray == null || dataListJsonArray.length() <= 0)
            return null;
        return dataListJsonArray;
    }

    @Override
    protected List<AppUpItem> parse(JSONArray jsonArray) throws JSONException {
        if (mState == 1) {// 为1代表有新数据
            if (mUpgradeCallBack != null) {
                mUpgradeCallBack.stateChanged(UpgradeCallBack.UpgradeState.HAS_NEW_VERSION);
            }
            // With state 1 and an empty list, getData returned null, so this yields an empty list
            // after the HAS_NEW_VERSION event.
            return super.parse(jsonArray);
        } else if (mState == 0) {// 为0代表没有新数据
            if (mUpgradeCallBack != null) {
                mUpgradeCallBack.stateChanged(UpgradeCallBack.UpgradeState.HAS_NOT_NEW_VERSION);
            }
            Log.d(TAG, "Request the AppUpdate has no new version");
        }
        // Any state other than 1, including 0 and -1, returns null, so callers must handle a null
        // list.
        return null;
    }

    @Override
    public AppUpItem creatBean(String content) throws JSONException {
        JSONObject jo;
        AppUpItem info = new AppUpItem();
        try {
            jo = new JSONObject(content);
            info.setAPkSize(jo.optString(JsonConstants.APK_SIZE));
            info.setVersionName(jo.optString(JsonConstants.VERSION_NAME));
            // An empty or non-numeric versioncode makes parseInt throw. The catch logs it and
            // returns the item with only the fields set before the failure: apk size and version
            // name are filled, and version code, log, url and md5 stay unset.
            info.setVersionCode(Integer.parseInt(jo.optString(JsonConstants.VERSION_CODE)));
            info.setUpdateInfo(jo.optString(JsonConstants.UPDATE_LOG));
            info.setApkUrl(jo.optString(JsonConstants.APK_URL));
            info.setMd5(jo.optString(JsonConstants.MD5));
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        return info;
    }

    @Override
    public void saveVersion(long timestamp) {
        PreferanceUtil.saveNoRecoveryLong("timestamp_appup", timestamp);
    }

    public void setUpgradeCallback(UpgradeCallBack back) {
        this.mUpgradeCallBack = back;
    }
}
