/*
 * Parses the whitelist response into WhiteListBean objects on one shared instance. getData unwraps
 * the success/data/encrypt envelope, decrypting when encrypt is 1, and stores the timestamp and
 * state on the instance. parse then calls super.parse for every state value. creatBean copies
 * seven fields per item, and saveVersion keeps the timestamp under "timestamp_white_list_reward".
 */
package org.zn.reward.net.parser;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jz.virtual.net.parser.LYBaseJsonParserUtils;
import org.zn.reward.bean.WhiteListBean;
import org.zn.reward.utils.AESEncryptUtil_reward;
import org.zn.reward.utils.PreferanceUtil;

/**
 * 白名单json解析器
 */
public class WhiteListParserUtils_reward extends LYBaseJsonParserUtils<WhiteListBean> {

    private static WhiteListParserUtils_reward sInstance = new WhiteListParserUtils_reward();

    public static WhiteListParserUtils_reward getInstance() {
        return sInstance;
    }

    /**
     * Written by getData from the payload's "state" key and read by parse; it is 0 before the
     * first getData call.
     */
    private int mState;

    /**
     * 设置json
     *
     * @param content Json
     */
    @Override
    public List<WhiteListBean> parseJson(String content) throws JSONException {
        return super.parseJson(content);
    }

    /**
     * 获取json段
     *
     * @param content json内容
     */
    @Override
    protected JSONArray getData(String content) throws JSONException {
        JSONArray dataArray = null;
        // Null or empty content returns null without parsing.
        if (!TextUtils.isEmpty(content)) {
            JSONObject obj = new JSONObject(content);
            // A missing or non-boolean "success" throws JSONException, and false returns null.
            if (obj.getBoolean("success")) {
                String dataJsonString = obj.optString("data");
                int encrypted = obj.optInt("encrypt");//数据是否加密
                if (1 == encrypted) {//如果json数据经过加密，先解密之后得到原来的json数据
                    // Only an explicit encrypt value of 1 triggers decoding, because optInt gives
                    // 0 when the key is absent.
                    dataJsonString = AESEncryptUtil_reward.decoderByDES(dataJsonString);
                }
                JSONObject data = new JSONObject(dataJsonString);
                // timestamp, state and list are all required here; getLong, getInt and
                // getJSONArray throw JSONException when a key is missing.
                mTimestamp = data.getLong("timestamp");
                mState = data.getInt("state");
                dataArray = data.getJSONArray("list");
                // An empty list is turned into null, so getData returns null for both a failed and
                // an empty response.
                if (dataArray == null || dataArray.length() <= 0) {
                    dataArray = null;
                }
            }
        }
        return dataArray;
    }

    /**
     * 从jsonArray里挨个解析出bean对象
     *
     * @param array json数组
     */
    @Override
    protected List<WhiteListBean> parse(JSONArray array) throws JSONException {
        List<WhiteListBean> beans = null;
        // Every branch ends in super.parse(array), so a state of 1, 0 or any other value gives the
        // same result; array may be null when getData found nothing.
        if (mState == 1) {
            beans = super.parse(array);
        } else {
            if (mState == 0) {
            }
            beans = super.parse(array);
        }
        return beans;
    }

    /**
     * 创建bean
     *
     * @param bean 每项bean的内容
     */
    @Override
    public WhiteListBean creatBean(String bean) throws JSONException {
        WhiteListBean whiteListBean = new WhiteListBean();
        // The item must be a JSON object string or JSONException is thrown; missing keys give 0
        // for the numeric fields and "" for name and packagename.
        JSONObject data = new JSONObject(bean);
        whiteListBean.setId(data.optInt("id"));
        whiteListBean.setItem(data.optInt("item"));
        whiteListBean.setName(data.optString("name"));
        whiteListBean.setPackagename(data.optString("packagename"));
        whiteListBean.setGrade(data.optInt("grade"));
        whiteListBean.setSort(data.optInt("sort"));
        whiteListBean.setLoadType(data.optInt("loadType"));
        return whiteListBean;
    }

    /**
     * 保存json数据的时间戳，方便和服务器的时间戳比对
     *
     * @param version json 时间戳
     */
    @Override
    public void saveVersion(long version) {
        // Stored in the reward module's no-recovery preferences.
        PreferanceUtil.saveNoRecoveryLong("timestamp_white_list_reward", version);
    }
}
