/*
 * Fetches interstitial ad entries with a normal-priority GET, parses them through the
 * ScreenADJsonParserUtils_reward singleton, and saves a non-empty result with BeanUtil under the
 * key screen_ad_bean_list. No listener is supplied, so the saved list is the only output.
 * saveTimeStamp asks the same parser singleton to save its version.
 */
package org.zn.reward.net.request;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.List;

import org.json.JSONException;
import org.jz.virtual.net.request.LYBaseRequest;
import org.jz.virtual.utils.BeanUtil;
import org.zn.reward.bean.ScreenAdBean;
import org.zn.reward.net.parser.ScreenADJsonParserUtils_reward;

import logging.ExceptionLogger;

/**
 * 插屏广告接口实现类
 *
 */
public class ScreenADRequest_reward extends LYBaseRequest<List<ScreenAdBean>> {

    /**
     * Only the URL is taken from params, and failures go to the base class's default error
     * listener.
     */
    public ScreenADRequest_reward(RequestParams_reward params) {
        super(Method.GET, params.getUrl(), mDefaultErrorListener);
    }

    @Override
    public Request.Priority getPriority() {
        return Request.Priority.NORMAL;
    }

    @Override
    protected List<ScreenAdBean> parse(String response) {
        List<ScreenAdBean> result = null;
        try {
            result = ScreenADJsonParserUtils_reward.getInstance()
                    .parseJson(response);
        } catch (JSONException e) {
            ExceptionLogger.log(e);
        }
        return result;
    }

    @Override
    protected Response.Listener<List<ScreenAdBean>> getListener() {
        return null;
    }

    @Override
    protected void updateDB(List<ScreenAdBean> msg) {
        // A null or empty list skips saving, so an empty reply does not overwrite what was stored
        // under that key.
        if (null != msg && !msg.isEmpty()) {
            insertScreenADData(msg);
        }
    }

    private void insertScreenADData(List<ScreenAdBean> msg) {
        BeanUtil.getInstance().saveBean(msg, "screen_ad_bean_list");
    }

    @Override
    protected void saveTimeStamp() {
    	ScreenADJsonParserUtils_reward.getInstance().saveVersion();
    }

}
