/*
 * Downloads the special-app list with a normal-priority GET. Inside parse, it stores the package
 * names from the list as a string set under "packages" in the "special" shared preferences. parse
 * always returns null and getListener returns null, so the stored set is the only output, and the
 * updateDB and saveTimeStamp hooks are empty. Every response body is also written to the verbose
 * log under the ActionReceiver tag.
 */
package org.zn.reward.net.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.jz.virtual.SpaceApp;
import org.jz.virtual.net.request.LYBaseRequest;
import org.zn.reward.bean.SpecialAppBean;
import org.zn.reward.net.parser.SpecialAppJsonParserUtils;

import logging.ExceptionLogger;

/**
 * 特殊应用列表接口实现类
 *
 */
public class SpecialAppRequest_reward extends LYBaseRequest<SpecialAppBean> {

    public SpecialAppRequest_reward(RequestParams_reward params) {
        super(Method.GET, params.getUrl(), mDefaultErrorListener);
    }

    @Override
    public Request.Priority getPriority() {
        return Request.Priority.NORMAL;
    }

    @Override
    protected SpecialAppBean parse(String response) {
        Log.v("ActionReceiver", "ActionLogBean Json:" + response);
        if (!TextUtils.isEmpty(response)) {
            try {
                List<SpecialAppBean.DataBean.ListBean> result =
                        SpecialAppJsonParserUtils.getInstance()
                                .parseJson(response);

                // Only a non-empty list replaces the stored set; a null or empty list leaves the
                // existing preference value untouched.
                if (result != null && result.size() > 0) {
                    // The HashSet removes repeated package names. For example, three entries
                    // naming two packages store two strings.
                    Set<String> specialPackageSet = new HashSet<>();
                    for (SpecialAppBean.DataBean.ListBean listBean : result) {
                        specialPackageSet.add(listBean.getPackagename());
                    }

                    // The preferences come from the SpaceApp singleton's context in MODE_PRIVATE.
                    SharedPreferences sp =
                            SpaceApp.getInstance().getSharedPreferences(
                                    "special", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putStringSet("packages", specialPackageSet);
                    // commit writes synchronously on the calling thread, unlike apply, so the set
                    // is on disk before parse returns.
                    editor.commit();
                }
            } catch (JSONException e) {
                ExceptionLogger.log(e);
            }
        }
        // The return value is always null, so the parsed data is available only through the saved
        // preferences.
        return null;
    }

    @Override
    protected Response.Listener<SpecialAppBean> getListener() {
        return null;
    }

    @Override
    protected void updateDB(SpecialAppBean msg) {

    }

    @Override
    protected void saveTimeStamp() {

    }

}
