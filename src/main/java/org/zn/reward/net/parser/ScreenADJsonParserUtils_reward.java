/*
 * Turns the interstitial-ad server response into ScreenAdBean objects on one shared instance built
 * on LYBaseJsonParserUtils. getData unwraps the success/data/encrypt envelope, decrypting when
 * flagged, and records the timestamp and state on the instance. parse reads that state, so for a
 * given response getData must run on this instance before parse. A state of 0 replaces the saved
 * list under "screen_ad_bean_list" with an empty one before parsing, and saveVersion keeps a
 * timestamp in no-recovery preferences.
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
import org.zn.reward.bean.ScreenAdBean;
import org.zn.reward.utils.AESEncryptUtil_reward;
import org.zn.reward.utils.PreferanceUtil;

/**
 * 插页广告json解析器
 */
public class ScreenADJsonParserUtils_reward extends LYBaseJsonParserUtils<ScreenAdBean> {
    private static final String TAG = "ScreenADParser";
    /**
     * The one eagerly built instance keeps mState and mTimestamp between calls, so they always
     * reflect the last response given to getData.
     */
    private static ScreenADJsonParserUtils_reward sInstance = new ScreenADJsonParserUtils_reward();//单利

    public static ScreenADJsonParserUtils_reward getInstance() {
        return sInstance;
    }

    /**
     * State from the last decoded payload: 1 parses normally, 0 clears the saved beans first, and
     * any other value just parses. It is 0 until getData sets it, so parse called first would
     * clear the saved list.
     */
    private int mState;

    /**
     * 设置json
     *
     * @param content Json
     */
    @Override
    public List<ScreenAdBean> parseJson(String content) throws JSONException {
        // The full raw response is logged at debug level before delegating.
        Log.d(TAG, "content:" + content);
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
        // Null or empty content skips all parsing and returns null.
        if (!TextUtils.isEmpty(content)) {
            JSONObject obj = new JSONObject(content);
            // getBoolean throws JSONException when "success" is missing or not a boolean, and
            // false leaves the result null.
            if (obj.getBoolean("success")) {//如果获取数据成功才继续下一步处理数据
                String dataJsonString = obj.optString("data");
                // optInt gives 0 when "encrypt" is absent, so only an explicit 1 triggers
                // decoding.
                int encrypted = obj.optInt("encrypt");
                if (1 == encrypted) {//如果json数据经过加密，先解密之后得到原来的json数据
                    dataJsonString = AESEncryptUtil_reward.decoderByDES(dataJsonString);
                }
                JSONObject data = new JSONObject(dataJsonString);
                //set mTimestamp
                mTimestamp = data.getLong("timestamp");//从json获取时间戳数据，取得之时开始比对版本号是否变化
                mState = data.getInt("state");
                dataArray = data.getJSONArray("list");//把json段list处理之后返回
                // An empty list is reported as null, e.g. "list":[] returns null just like a
                // failed response.
                if (dataArray == null || dataArray.length() <= 0) {//如果为空则值为null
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
    protected List<ScreenAdBean> parse(JSONArray array) throws JSONException {
        List<ScreenAdBean> beans = null;
        if (mState == 1) {
            beans = super.parse(array);//state=1说明json创建有效，继续处理其中的每个bean对象并返回
        } else {
            if (mState == 0) {//state=0说明json创建无效，需要清空本地bean集合等数据
                List<ScreenAdBean> screenAdBeans = new ArrayList<ScreenAdBean>();
                // The stored interstitial list is replaced with an empty one before super.parse
                // runs, so cached ads are dropped even when the new array carries items.
                BeanUtil.getInstance().saveBean(screenAdBeans, "screen_ad_bean_list");
            }
            beans = super.parse(array);
        }
        return beans;
    }


    /**
     * jsonObject构造bean对象
     *
     * @param bean 每项bean的内容
     */
    @Override
    public ScreenAdBean creatBean(String bean) throws JSONException {
        // bean must be a JSON object string or JSONException is thrown; missing keys fall back to
        // "" for image and url and 0 for showtimes and conditiontype.
        JSONObject data = new JSONObject(bean);
        ScreenAdBean rewardBean = new ScreenAdBean();
        rewardBean.setImage(data.optString("image"));
        rewardBean.setUrl(data.optString("url"));
        rewardBean.setShowTimes(data.optInt("showtimes"));
        rewardBean.setConditionType(data.optInt("conditiontype"));
        return rewardBean;
    }

    /**
     * 保存json数据的时间戳，方便和服务器的时间戳比对
     *
     * @param version 时间戳
     */
    @Override
    public void saveVersion(long version) {
        PreferanceUtil.saveNoRecoveryLong("key_timestamp_screen_ad", version);
    }
}
