/*
 * Reads the home-page banner response into BannerADBean items. getData unwraps the envelope,
 * decodes it when flagged, and stores timestamp and state on the shared instance. parse then
 * consults that state: state 0 first empties the saved banner list, and every path ends by
 * building beans with creatBean. saveVersion() afterwards records the timestamp under
 * "timestamp_banner". It must follow parseJson so the timestamp belongs to this response.
 */
package org.jz.virtual.net.parser;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jz.virtual.bean.BannerADBean;
import org.jz.virtual.utils.AESEncryptUtil;
import org.jz.virtual.utils.BeanUtil;
import org.jz.virtual.utils.Log;
import org.jz.virtual.utils.PreferanceUtil;

/**
 * 首页海报
 */

public class BannerADJsonParserUtils extends LYBaseJsonParserUtils<BannerADBean> {

    private static final String TAG = "SplashADParser";

    private static BannerADJsonParserUtils sInstance = new BannerADJsonParserUtils();
    /**
     * Set only by getData, so parse relies on getData having run first in the same parseJson call.
     */
    private int mState;

	public static BannerADJsonParserUtils getInstance() {
		return sInstance;
	}

    @Override
    public List<BannerADBean> parseJson(String content) throws JSONException {
        Log.d(TAG, "content:" + content);
        return super.parseJson(content);
    }

    @Override
    protected JSONArray getData(String content) throws JSONException {
        JSONArray dataListJsonArray = null;
        if(TextUtils.isEmpty(content))
            return null;
        JSONObject jo = new JSONObject(content);
        // A missing or non-boolean success throws. A false value returns null, leaving mState from
        // the previous response for parse. For example, if that earlier state was 0, the saved
        // banners are emptied again.
        boolean isSuccess = jo.getBoolean(JsonConstants.SUCCESS);
        if(!isSuccess)
            return null;
        String dataJsonString = jo.optString(JsonConstants.DATA);
        int encrypt = jo.optInt(JsonConstants.ENCRYPT);
        if(JsonConstants.ENCRYPT_TRUE == encrypt){
            dataJsonString = AESEncryptUtil.decoderByDES(dataJsonString);
        }
        Log.d(TAG, "splashad dataJsonString = "+dataJsonString);
        JSONObject dataJsonObject = new JSONObject(dataJsonString);
        mTimestamp = dataJsonObject.getLong(JsonConstants.TIMESTAMP);
        mState = dataJsonObject.getInt(JsonConstants.STATE);
        dataListJsonArray = dataJsonObject.getJSONArray(JsonConstants.LIST);
        if(dataListJsonArray == null || dataListJsonArray.length() <= 0)
            return null;
        return dataListJsonArray;
	}

    @Override
    protected List<BannerADBean> parse(JSONArray jsonArray) throws JSONException {
        if(mState == 1){// 为1代表有新数据
            return super.parse(jsonArray);
        }else if(mState == 0){// 为0代表没有新数据
            // 清空本地广告
            List<BannerADBean> infoList = new ArrayList<BannerADBean>();
            // Storing an empty list under "banner_ad_bean_list" replaces the saved banners. The
            // list from this response is still parsed by the return below.
            BeanUtil.getInstance().saveBean(infoList, "banner_ad_bean_list");
        }
        return super.parse(jsonArray);
    }

    @Override
    public BannerADBean creatBean(String content) throws JSONException {
        JSONObject jo = new JSONObject(content);
        BannerADBean info = new BannerADBean();
        info.setName(jo.optString(JsonConstants.NAME));
        info.setImage(jo.optString(JsonConstants.IMAGE));
        info.setUrl(jo.optString(JsonConstants.URL));
        info.setStatisticsUrl(jo.optString(JsonConstants.STATISTICSURL));
        info.setMd5(jo.optString(JsonConstants.MD5));
        // type is the only numeric field read; a missing key gives 0, and missing strings give
        // empty text.
        info.setType(jo.optInt(JsonConstants.TYPE));

        return info;

    }

    @Override
    public void saveVersion(long timestamp) {
        Log.v("foldingspace/banner", "save Version"+timestamp);
        PreferanceUtil.saveNoRecoveryLong("timestamp_banner", timestamp);
    }

}
