/*
 * Turns the notice reply into NoticeBean items. getData checks success, decrypts the payload when
 * encrypt is 1, and records timestamp and state on this shared instance. parse reads that state
 * and empties NoticeBeanDBManager when it is 0, before creatBean maps each entry. saveVersion
 * keeps the timestamp under its own preference key.
 */
package org.zn.reward.net.parser;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jz.virtual.net.parser.LYBaseJsonParserUtils;
import org.jz.virtual.utils.Log;
import org.zn.reward.bean.NoticeBean;
import org.zn.reward.db.NoticeBeanDBManager;
import org.zn.reward.utils.AESEncryptUtil_reward;
import org.zn.reward.utils.PreferanceUtil;

public class NoticeJsonParserUtils_reward extends LYBaseJsonParserUtils<NoticeBean> {
    private static final String TAG = "NoticeBeanJsonParser";
    private static NoticeJsonParserUtils_reward sInstance = new NoticeJsonParserUtils_reward();
    private int mState;

    public static NoticeJsonParserUtils_reward getInstance() {
        return sInstance;
    }

    @Override
    public List<NoticeBean> parseJson(String content) throws JSONException {
        Log.d(TAG, "content:" + content);
        return super.parseJson(content);
    }

    @Override
    protected JSONArray getData(String content) throws JSONException {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        JSONObject result = new JSONObject(content);
        // getBoolean, getLong, getInt and getJSONArray throw on missing keys, so an incomplete
        // reply fails rather than falling back to defaults.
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
        // The decrypted payload is logged in full.
        Log.d(TAG, "dataJsonString = " + dataJsonString);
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
    protected List<NoticeBean> parse(JSONArray jsonArray) throws JSONException {
        List<NoticeBean> recommendApps = null;
        // State 1 keeps the stored notices and just parses, state 0 wipes the notice table before
        // the new items are built, and any other value parses without cleaning.
        if (mState == 1) {
            recommendApps = super.parse(jsonArray);
        } else {
            if (mState == 0) {
                NoticeBeanDBManager.getInstance().clean();
            }
            recommendApps = super.parse(jsonArray);
        }
        return recommendApps;
    }

    @Override
    public NoticeBean creatBean(String re) throws JSONException {
        JSONObject json = new JSONObject(re);
        NoticeBean noticeBean = new NoticeBean();
        // id and pubDate are kept as strings; missing fields become empty strings, and a missing
        // sort becomes 0.
        noticeBean.setId(json.optString("id"));
        noticeBean.setName(json.optString("name"));
        noticeBean.setDescription(json.optString("description"));
        noticeBean.setPubDate(json.optString("pubDate"));
        noticeBean.setDetailUrl(json.optString("detailUrl"));
        noticeBean.setSort(json.optInt("sort"));
        return noticeBean;
    }

    @Override
    public void saveVersion(long time) {
        // Uses the reward package's PreferanceUtil with the key timestamp_notice_reward.
        PreferanceUtil.saveNoRecoveryLong("timestamp_notice_reward", time);
    }
}
