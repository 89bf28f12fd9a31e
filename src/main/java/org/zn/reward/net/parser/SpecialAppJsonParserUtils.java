/*
 * Builds SpecialAppBean.DataBean.ListBean items from special-app entries and leaves envelope
 * handling to the base parser. Its version timestamp goes to a private SharedPreferences file
 * named "special" under key "timestamp". One eager static instance serves all callers through
 * getInstance.
 */
package org.zn.reward.net.parser;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.jz.virtual.SpaceApp;
import org.jz.virtual.net.parser.LYBaseJsonParserUtils;
import org.zn.reward.bean.SpecialAppBean;

public class SpecialAppJsonParserUtils extends LYBaseJsonParserUtils<SpecialAppBean.DataBean.ListBean> {

    private static SpecialAppJsonParserUtils sInstance = new SpecialAppJsonParserUtils();

    public static SpecialAppJsonParserUtils getInstance() {
        return sInstance;
    }

    @Override
    public void saveVersion(long version) {
        SharedPreferences sp = SpaceApp.getInstance().getSharedPreferences("special", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("timestamp", version);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    @Override
    public List<SpecialAppBean.DataBean.ListBean> parseJson(String content) throws JSONException {
        return super.parseJson(content);
    }

    @Override
    public SpecialAppBean.DataBean.ListBean creatBean(String bean) throws JSONException {
        // Every raw item is logged at verbose level under the tag ActionReceiver.
        Log.v("ActionReceiver", "creatBean jsonString:" + bean);
        // The string is parsed before the emptiness check, so an empty or malformed item throws
        // JSONException here; missing keys give 0 for id and "" for name and packagename.
        JSONObject jsonObject = new JSONObject(bean);
        SpecialAppBean.DataBean.ListBean listBean = null;
        if (!TextUtils.isEmpty(bean)) {
            listBean = new SpecialAppBean.DataBean.ListBean();
            listBean.setId(jsonObject.optInt("id"));
            listBean.setName(jsonObject.optString("name"));
            listBean.setPackagename(jsonObject.optString("packagename"));
        }
        return listBean;
    }
}
