/*
 * Converts the banner-ad reply into BannerAdBean items. getData validates success, decrypts when
 * encrypt is 1, and records timestamp and state. parse uses that state to reset the saved banner
 * list when it is 0, and creatBean maps each item's JSON and fills in fixed defaults. saveVersion
 * writes the timestamp under its own key.
 */
package org.zn.reward.net.parser;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jz.virtual.net.parser.LYBaseJsonParserUtils;
import org.jz.virtual.utils.BeanUtil;
import org.jz.virtual.utils.Log;
import org.jz.virtual.utils.PreferanceUtil;
import org.zn.reward.bean.BannerAdBean;
import org.zn.reward.utils.AESEncryptUtil_reward;

public class BannerADJsonParserUtils_reward extends LYBaseJsonParserUtils<BannerAdBean> {
    private static final String TAG = "BannerADJsonParserUtils";
    private static BannerADJsonParserUtils_reward sInstance = new BannerADJsonParserUtils_reward();
    private int mState;

    public static BannerADJsonParserUtils_reward getInstance() {
        return sInstance;
    }

    @Override
    public List<BannerAdBean> parseJson(String content) throws JSONException {
        Log.d(TAG, "content:" + content);
        return super.parseJson(content);
    }

    @Override
    protected JSONArray getData(String content) throws JSONException {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        JSONObject result = new JSONObject(content);
        // getBoolean, getLong, getInt and getJSONArray all throw JSONException on a missing key,
        // so a reply lacking success, timestamp, state or list fails outright.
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
        Log.d(TAG, "splashad dataJsonString = " + dataJsonString);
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
    protected List<BannerAdBean> parse(JSONArray jsonArray) throws JSONException {
        List<BannerAdBean> recommendApps = null;
        if (mState == 1) {
            recommendApps = super.parse(jsonArray);
        } else {
            // State 0 overwrites the stored banner_ad_bean_list with an empty list before parsing,
            // so earlier banners are dropped; state 1 and other values parse without touching it.
            if (mState == 0) {
                BeanUtil.getInstance().saveBean(new ArrayList(), "banner_ad_bean_list");
            }
            recommendApps = super.parse(jsonArray);
        }
        return recommendApps;
    }

    @Override
    public BannerAdBean creatBean(String re) throws JSONException {
        JSONObject json = new JSONObject(re);
        BannerAdBean bean = new BannerAdBean();
        // Missing numeric keys fall back to 0 and missing strings to an empty string, since every
        // read uses the opt methods.
        bean.netId = json.optInt("id");
        // These values are fixed for every banner, whatever the JSON holds: offline, no fast open,
        // one clone, deletable.
        bean.isOnline = 0;
        bean.name = json.optString("name");
        // Two images are kept: apkImage becomes the icon URL, while image goes through setImage.
        bean.mIconUrl = json.optString("apkImage");
        bean.url = json.optString("url");
        bean.setImage(json.optString("image"));
        bean.openType = json.optInt("opentype");
        bean.downloadUrl = json.optString("apk");
        bean.packageName = json.optString("packagename");
        bean.wifiable = json.optInt("wifiable");
        bean.fastOpen = false;
        bean.cloneCount = 1;
        bean.mDeleteble = 1;
        bean.shortcut = json.optInt("shortcut");
        bean.wakeUp = json.optInt("wake_up");
        bean.intervalKey = json.optInt("interval_key");
        bean.keyUpdateCycle += bean.id;
        // The display priority is read from preferences and written straight back through the same
        // helper.
        bean.mDisplayPriority = PreferanceUtil.getAutoDisplayPriority();
        PreferanceUtil.saveAutoDisplayPriority(bean.mDisplayPriority);
        // app_ver_code is stored twice, once in the field and once through setAppVersionCode.
        bean.app_ver_code = json.optString("app_ver_code");
        bean.app_ver_name = json.optString("app_ver_name");
        bean.intro = json.optString("intro");
        bean.description = json.optString("description");
        bean.fileSize = json.optString("fileSize");
        bean.fileSizeM = json.optString("fileSizeM");
        bean.grade = json.optInt("grade");
        bean.loadType = json.optInt("loadType");
        bean.sort = json.optInt("sort");
        bean.setAppVersionCode(json.optString("app_ver_code"));
        bean.setType(json.optInt("type"));
        return bean;
    }

    @Override
    public void saveVersion(long time) {
        // The full class name is needed because the imported PreferanceUtil is the org.jz.virtual
        // one, while this call uses the reward package's class.
        org.zn.reward.utils.PreferanceUtil.saveNoRecoveryLong(
                "timestamp_banner_reward_reward", time);
    }
}
