/*
 * Base pipeline that turns a server JSON response into a list of beans. parseJson calls getData,
 * which unwraps the envelope and returns the item array, and then parse, which calls the
 * subclass's creatBean once per element. Subclasses override getData and parse to read extra
 * fields or react to them. mTimestamp is filled during getData and later written by saveVersion().
 */
package org.jz.virtual.net.parser;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jz.virtual.utils.AESEncryptUtil;
import org.jz.virtual.utils.Log;

public abstract class LYBaseJsonParserUtils<T> {
    private static final String TAG = "LYBaseParser";

    public static final int COUNT_EMPTY = 0;
    protected long mTimestamp;

    public List<T> parseJson(String content) throws JSONException {
        JSONArray dataListJsonArray = getData(content);
        return parse(dataListJsonArray);
    }

    /**
     * Never returns null: a null array gives an empty list. Elements keep their order, and each is
     * passed to creatBean as its JSON text.
     */
    protected List<T> parse(JSONArray dataListJsonArray) throws JSONException {
        List<T> infoList = new ArrayList<T>();
        if (dataListJsonArray != null) {
            int count = dataListJsonArray.length();
            for (int i = 0; i < count; i++) {
                // An exception from creatBean leaves the loop, so one bad element loses the whole
                // list.
                infoList.add(creatBean(dataListJsonArray.getString(i)));
            }
        }
        return infoList;
    }

    protected JSONArray getData(String content) throws JSONException {
        JSONArray dataListJsonArray = null;
        if (TextUtils.isEmpty(content))
            return null;
        JSONObject jo = new JSONObject(content);
        // The opt getters make this version tolerant: a missing success is false, a missing
        // timestamp 0, and a missing list null.
        boolean isSuccess = jo.optBoolean(JsonConstants.SUCCESS);
        if (!isSuccess)
            return null;
        String dataJsonString = jo.optString(JsonConstants.DATA);
        int encrypt = jo.optInt(JsonConstants.ENCRYPT);
        if (JsonConstants.ENCRYPT_TRUE == encrypt) {
            dataJsonString = AESEncryptUtil.decoderByDES(dataJsonString);
        }
        Log.d(TAG, "base dataJsonString:" + dataJsonString);
        JSONObject dataJsonObject = new JSONObject(dataJsonString);
        mTimestamp = dataJsonObject.optLong(JsonConstants.TIMESTAMP);
        dataListJsonArray = dataJsonObject.optJSONArray(JsonConstants.LIST);
        if (dataListJsonArray == null || dataListJsonArray.length() <= 0)
            return null;
        return dataListJsonArray;
    }

    public abstract T creatBean(String str) throws JSONException;

    public abstract void saveVersion(long version);

    /**
     * Must follow parseJson. If getData returned early, this stores the timestamp from the
     * previous response, or 0 before any.
     */
    public void saveVersion() {
        saveVersion(mTimestamp);
    }
}
