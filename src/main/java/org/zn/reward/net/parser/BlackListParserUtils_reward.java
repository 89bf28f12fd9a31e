package org.zn.reward.net.parser;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jz.virtual.net.parser.LYBaseJsonParserUtils;
import org.zn.reward.bean.BlackListBean;
import org.zn.reward.utils.AESEncryptUtil_reward;
import org.zn.reward.utils.JsonConstants_reward;
import org.zn.reward.utils.PreferanceUtil;

/**
 * 黑名单json解析器
 */
public class BlackListParserUtils_reward extends LYBaseJsonParserUtils<BlackListBean> {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static BlackListParserUtils_reward sInstance = new BlackListParserUtils_reward();

    public static BlackListParserUtils_reward getInstance() {
        return sInstance;
    }

    @Override
    protected JSONArray getData(String content) throws JSONException {
        JSONArray dataArray = null;
        if (!TextUtils.isEmpty(content)) {
            JSONObject obj = new JSONObject(content);
            if (obj.getBoolean(JsonConstants_reward.SUCCESS)) {
                String dataJsonString = obj.optString(JsonConstants_reward.DATA);
                // The data field is decrypted only when encrypt is exactly 1; any other value, or
                // a missing one, is parsed as plain JSON.
                if (1 == obj.optInt(JsonConstants_reward.ENCRYPT)) {
                    dataJsonString = AESEncryptUtil_reward.decoderByDES(dataJsonString);
                }
                JSONObject data = new JSONObject(dataJsonString);
                // The timestamp is read before the list is checked, so an empty list still records
                // it. A missing timestamp or list throws.
                mTimestamp = data.getLong(JsonConstants_reward.TIMESTAMP);
                dataArray = data.getJSONArray(JsonConstants_reward.LIST);
                if (dataArray.length() <= 0) {
                    dataArray = null;
                }
            }
        }
        return dataArray;
    }

    @Override
    public BlackListBean creatBean(String bean) throws JSONException {
        BlackListBean blackListBean = new BlackListBean();
        JSONObject data = new JSONObject(bean);
        // The opt getters turn missing fields into 0 or "" instead of throwing.
        blackListBean.setId(data.optInt(JsonConstants_reward.ITEMID));
        blackListBean.setName(data.optString(JsonConstants_reward.NAME));
        blackListBean.setHideType(data.optInt(JsonConstants_reward.HIDE_TYPE));
        blackListBean.setPackagename(data.optString(JsonConstants_reward.PACKAGENAME));
        return blackListBean;
    }

    @Override
    public void saveVersion(long version) {
        // Stores the version under the black-list timestamp key.
        PreferanceUtil.saveNoRecoveryLong(PreferanceUtil.KEY_TIMESTAMP_BLACK_LIST_REWARD, version);
    }
}
