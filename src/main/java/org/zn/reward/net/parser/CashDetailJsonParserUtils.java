/*
 * Builds a list of CashBean records, each holding a description, gold amount, time and action,
 * from a server reply. getData checks success, decrypts when encrypt is 1, and records timestamp
 * and state. parse turns each list entry into a bean through creatBean, and saveVersion stores
 * nothing.
 */
package org.zn.reward.net.parser;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jz.virtual.net.parser.LYBaseJsonParserUtils;
import org.jz.virtual.utils.Log;
import org.zn.reward.bean.CashBean;
import org.zn.reward.utils.AESEncryptUtil_reward;
import org.zn.reward.utils.TimeUtils;

public class CashDetailJsonParserUtils extends LYBaseJsonParserUtils<CashBean> {
    private static final String TAG = "CashDetailJsonParserUtils";
    private static CashDetailJsonParserUtils sInstance = new CashDetailJsonParserUtils();
    private int mState;

    public static CashDetailJsonParserUtils getInstance() {
        return sInstance;
    }

    @Override
    public List<CashBean> parseJson(String content) throws JSONException {
        Log.d(TAG, "content:" + content);
        return super.parseJson(content);
    }

    @Override
    protected JSONArray getData(String content) throws JSONException {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        JSONObject result = new JSONObject(content);
        // Only success is strict here: getBoolean throws when it is missing, while optLong and
        // optInt turn a missing timestamp or state into 0.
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
        mTimestamp = dataJson.optLong("timestamp");
        mState = dataJson.optInt("state");

        // A missing list still throws, and an empty one returns null.
        data = dataJson.getJSONArray("list");

        if (data == null || data.length() <= 0) {
            return null;
        }
        return data;
    }

    @Override
    protected List<CashBean> parse(JSONArray jsonArray) throws JSONException {
        List<CashBean> list = null;
        // Both branches parse the same way, so state has no effect on the result.
        if (mState == 1) {
            list = super.parse(jsonArray);
        } else {
            list = super.parse(jsonArray);
        }
        return list;
    }

    @Override
    public CashBean creatBean(String result) throws JSONException {
        JSONObject json = new JSONObject(result);
        CashBean cashBean = new CashBean();
        cashBean.setDescription(json.optString("description"));
        // optDouble yields NaN when gold is absent.
        cashBean.setGold((json.optDouble("gold")));
        // createDate is in milliseconds and TimeUtils turns it into a display string; a missing
        // value reads as 0, which is the epoch.
        cashBean.setTime(TimeUtils.millis2String(json.optLong("createDate")));
        cashBean.setAction(json.optString("action"));
        return cashBean;
    }

    @Override
    public void saveVersion(long time) {
    }
}
