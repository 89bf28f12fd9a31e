/*
 * Fetches recommended apps with a GET request and parses the body with the same
 * HotAppJsonParserUtils_reward used for hot apps. The instance is selected by the wifi flag given
 * to the constructor. Unlike the hot-app request, saveTimeStamp has that parser record its
 * version, while updateDB stores nothing.
 */
package org.zn.reward.net.request;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.List;

import org.json.JSONException;
import org.jz.virtual.bean.AppInfo;
import org.jz.virtual.net.request.LYBaseRequest;
import org.zn.reward.net.parser.HotAppJsonParserUtils_reward;

import logging.ExceptionLogger;

/** 推荐app
* */
public class RecommendAppRequest_reward extends LYBaseRequest<List<AppInfo>> {
    private Response.Listener<List<AppInfo>> mListener;
    private boolean checkWifi = false;   //网络是否被限制在wifi

    public RecommendAppRequest_reward(RequestParams_reward params, Response.Listener<List<AppInfo>> listener,
            Response.ErrorListener errorListener,boolean checkNet) {
        // Only the URL is taken from params, and checkNet is kept for choosing the parser
        // instance.
        super(Method.GET, params.getUrl(), errorListener);
        mListener = listener;
        checkWifi = checkNet;
    }


    @Override
    public Request.Priority getPriority() {
        return Priority.NORMAL;
    }

    @Override
    protected List<AppInfo> parse(String jsonstr) {
        List<AppInfo> lists = null;
        try {
            // The parser instance is chosen by checkWifi, and the same choice is made again in
            // saveTimeStamp.
            lists = HotAppJsonParserUtils_reward.getInstance(checkWifi).parseJson(jsonstr);
        } catch (JSONException e) {
            // A parse error is logged and null is returned.
            ExceptionLogger.log(e);
        }
        return lists;
    }

    @Override
    protected void updateDB(List<AppInfo> object) {
    }

    @Override
    protected void saveTimeStamp() {
        // Calls saveVersion on the instance selected by checkWifi, so both flag values keep their
        // own parser instance.
        HotAppJsonParserUtils_reward.getInstance(checkWifi).saveVersion();
    }

    @Override
    protected Response.Listener<List<AppInfo>> getListener() {
        return mListener;
    }

}
