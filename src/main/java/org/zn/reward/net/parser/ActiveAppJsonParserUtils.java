/*
 * Turns the server's active-app reply into ActiveApp beans. getData checks the success flag,
 * decrypts the data payload when encrypt is 1, and records timestamp and state before handing on
 * the list array. parse then reads that state and wipes ActiveAppDBManager when it is 0, and
 * creatBean builds each item. One shared instance carries mState from getData to parse, and
 * saveVersion stores a timestamp under its own preference key.
 */
package org.zn.reward.net.parser;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jz.virtual.net.parser.LYBaseJsonParserUtils;
import org.jz.virtual.utils.Log;
import org.zn.reward.bean.ActiveApp;
import org.zn.reward.db.ActiveAppDBManager;
import org.zn.reward.utils.AESEncryptUtil_reward;
import org.zn.reward.utils.PreferanceUtil;

public class ActiveAppJsonParserUtils extends LYBaseJsonParserUtils<ActiveApp> {
    private static final String TAG = "ActiveAppJsonParserUtils";
    private static ActiveAppJsonParserUtils sInstance = new ActiveAppJsonParserUtils();
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private int mState;
    ActiveAppJsonParserUtils() {
    }

    public static ActiveAppJsonParserUtils getInstance() {
        return sInstance;
    }

    @Override
    public List<ActiveApp> parseJson(String content) throws JSONException {
        return super.parseJson(content);
    }

    @Override
    protected JSONArray getData(String content) throws JSONException {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        JSONObject result = new JSONObject(content);
        // getBoolean throws JSONException when success is absent, so a reply without the flag
        // fails instead of counting as false.
        boolean success = result.getBoolean("success");
        if (!success) {
            return null;
        }
        JSONArray data = null;
        String dataJsonString = result.optString("data");
        // optInt gives 0 when encrypt is missing, so the data string is then parsed as plain JSON.
        int encrypt = result.optInt("encrypt");
        if (1 == encrypt) {
            dataJsonString = AESEncryptUtil_reward.decoderByDES(dataJsonString);
        }
        JSONObject dataJson = new JSONObject(dataJsonString);
        // timestamp, state and list are all required here, because getLong, getInt and
        // getJSONArray throw when a key is missing; a present but empty list returns null.
        mTimestamp = dataJson.getLong("timestamp");
        mState = dataJson.getInt("state");

        data = dataJson.getJSONArray("list");
        if (data == null || data.length() <= 0) {
            return null;
        }
        return data;
    }

    @Override
    protected List<ActiveApp> parse(JSONArray jsonArray) throws JSONException {
        List<ActiveApp> recommendApps = null;
        // mState comes from the getData call just before. State 1 parses as-is, state 0 first
        // empties the stored active apps before the new items are built, and any other value just
        // parses.
        if (mState == 1) {
            recommendApps = super.parse(jsonArray);
        } else {
            if (mState == 0) {
                ActiveAppDBManager.getInstance().clean();
            }
            recommendApps = super.parse(jsonArray);
        }
        return recommendApps;
    }

    @Override
    public ActiveApp creatBean(String re) throws JSONException {
        Log.v(TAG, "creatBean = " + re);
        JSONObject json = new JSONObject(re);
        ActiveApp app = new ActiveApp();
        app.setId(json.optString("id"));
        app.setName(json.optString("name"));
        app.setPackageName(json.optString("packageName"));
        app.setIntentUrl(json.optString("link"));
        return app;
    }

    @Override
    public void saveVersion(long time) {
        PreferanceUtil.saveNoRecoveryLong("timestamp_active_app_reward", time);
    }
}
