/*
 * Fetches banner ads with a GET request, parses them into BannerADBean objects and saves the whole
 * list under one key through BeanUtil before delivery. The constructor takes no error listener, so
 * failures go to the base class's default listener, which only logs them. After a successful
 * non-empty parse the saved list is replaced, and then the parser version is saved.
 */
package org.jz.virtual.net.request;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.jz.virtual.bean.BannerADBean;
import org.jz.virtual.net.parser.BannerADJsonParserUtils;
import org.jz.virtual.utils.BeanUtil;

import logging.ExceptionLogger;

public class BannerADRequest extends LYBaseRequest<List<BannerADBean>> {

    private Response.Listener<List<BannerADBean>> mListener;

    private Response.Listener<List<BannerADBean>> mRequestSuccessListener = new Response.Listener<List<BannerADBean>>() {

        @Override
        public void onResponse(List<BannerADBean> response) {
            checkEmptyList(response);
        }

        public void checkEmptyList(List<BannerADBean> list) {
            if (list != null && list.isEmpty()) {
            }
        }
    };

    public BannerADRequest(RequestParams params, Response.Listener<List<BannerADBean>> listener) {
        // Uses the shared default error listener, so callers get no error callback for this
        // request.
        super(Method.GET, params.getUrl(), mDefaultErrorListener);
        this.mListener = listener;

    }

    @Override
    public Priority getPriority() {
        return Priority.NORMAL;
    }

    @Override
    protected List<BannerADBean> parse(String json) {
        List<BannerADBean> doParse = null;
        try {
            doParse = BannerADJsonParserUtils.getInstance().parseJson(json);
        } catch (JSONException e) {
            ExceptionLogger.log(e);
        }
        return doParse;
    }

    @Override
    protected void updateDB(List<BannerADBean> result) {
        // A null or empty result keeps the banners saved earlier.
        if (result != null && (!result.isEmpty())) {
            clearDBAndImageCache();
            insertSplashADData(result);
        }
    }

    private void clearDBAndImageCache() {
        // Writes an empty list under the same key that insertSplashADData uses; the keys must
        // match for this to clear the saved banners.
        BeanUtil.getInstance().saveBean(new ArrayList<BannerADBean>(),"banner_ad_bean_list");
    }

    private void insertSplashADData(List<BannerADBean> list) {
        // Overwrites the empty list just saved, so the key ends up holding exactly the new result.
        BeanUtil.getInstance().saveBean(list,"banner_ad_bean_list");
    }

    @Override
    protected void saveTimeStamp() {
        BannerADJsonParserUtils.getInstance().saveVersion();
    }

    @Override
    protected Response.Listener<List<BannerADBean>> getListener() {
        return mListener;
    }
}
