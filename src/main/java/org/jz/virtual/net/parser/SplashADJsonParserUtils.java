/*
 * Reads the splash-screen ad response into ADBean items. getData unwraps the envelope, decodes it
 * when flagged, and stores timestamp and state. parse uses the state: with state 0 it replaces the
 * saved ad list with an empty one and deletes the cached splash images. In every case it then
 * builds beans from the list. saveVersion() on the shared instance then stores the timestamp under
 * "timestamp_splash_ad".
 */
package org.jz.virtual.net.parser;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jz.virtual.bean.ADBean;
import org.jz.virtual.utils.AESEncryptUtil;
import org.jz.virtual.utils.BeanUtil;
import org.jz.virtual.utils.ImageCacheUtil;
import org.jz.virtual.utils.Log;
import org.jz.virtual.utils.PreferanceUtil;

/**
 * 闪屏广告
 */
public class SplashADJsonParserUtils extends LYBaseJsonParserUtils<ADBean> {

    private static final String TAG = "SplashADParser";

    private static SplashADJsonParserUtils sInstance = new SplashADJsonParserUtils();
    /**
     * Instance state written by getData and read by parse. A response whose success is false
     * leaves the previous value in place.
     */
    private int mState;

	public static SplashADJsonParserUtils getInstance() {
		return sInstance;
	}

    @Override
    public List<ADBean> parseJson(String content) throws JSONException {
        Log.d(TAG, "content:" + content);
        return super.parseJson(content);
    }

    @Override
    protected JSONArray getData(String content) throws JSONException {
        JSONArray dataListJsonArray = null;
        if(TextUtils.isEmpty(content))
            return null;
        JSONObject jo = new JSONObject(content);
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
        // Strict getters: a data object without timestamp, state or list throws JSONException.
        mTimestamp = dataJsonObject.getLong(JsonConstants.TIMESTAMP);
        mState = dataJsonObject.getInt(JsonConstants.STATE);
        dataListJsonArray = dataJsonObject.getJSONArray(JsonConstants.LIST);
        if(dataListJsonArray == null || dataListJsonArray.length() <= 0)
            return null;
        return dataListJsonArray;
	}

    @Override
    protected List<ADBean> parse(JSONArray jsonArray) throws JSONException {
        if(mState == 1){// 为1代表有新数据
            return super.parse(jsonArray);
        }else if(mState == 0){// 为0代表没有新数据
            // 清空本地广告
            List<ADBean> infoList = new ArrayList<ADBean>();
            // Clearing both the saved list and the image folder leaves no earlier ad or its image
            // behind.
            BeanUtil.getInstance().saveBean(infoList, "ad_bean_list");
            // 删除广告图
            ImageCacheUtil.deleteSplashADImageFolder();
        }
        return super.parse(jsonArray);
    }

    @Override
    public ADBean creatBean(String content) throws JSONException {
        JSONObject jo = new JSONObject(content);
        ADBean info = new ADBean();
        info.setName(jo.optString(JsonConstants.NAME));
        info.setImage(jo.optString(JsonConstants.IMAGE));
        info.setUrl(jo.optString(JsonConstants.URL));
        info.setStatisticsUrl(jo.optString(JsonConstants.STATISTICSURL));
        info.setMd5(jo.optString(JsonConstants.MD5));
        // optString gives empty strings for missing keys, so a bean is built even from a sparse
        // element.
        return info;
    }

    @Override
    public void saveVersion(long timestamp) {
        PreferanceUtil.saveNoRecoveryLong("timestamp_splash_ad", timestamp);
    }

}
