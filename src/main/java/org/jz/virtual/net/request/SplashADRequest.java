/*
 * Fetches the splash-ad list by GET and fills in the LYBaseRequest hooks. parse turns the body
 * into ADBean objects, and updateDB replaces the stored list and the image folder. saveTimeStamp
 * records a version through the parser singleton. The success listener starts the image downloads
 * on a separate thread.
 */
package org.jz.virtual.net.request;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.jz.virtual.bean.ADBean;
import org.jz.virtual.net.parser.SplashADJsonParserUtils;
import org.jz.virtual.utils.BeanUtil;
import org.jz.virtual.utils.ImageCacheUtil;

import logging.ExceptionLogger;

/**
 * 开屏广告版本请求
 */
public class SplashADRequest extends LYBaseRequest<List<ADBean>> {

    public SplashADRequest(final RequestParams paramsParse) {
        super(Method.GET, paramsParse.getUrl(), mDefaultErrorListener);
    }

    @Override
    public Priority getPriority() {
        return Priority.NORMAL;
    }

    @Override
    protected List<ADBean> parse(String response) {
        // Stays null when the JSON cannot be parsed, which makes both updateDB and the success
        // listener skip their work.
        List<ADBean> adList = null;
        try {
            adList = SplashADJsonParserUtils.getInstance().parseJson(response);
        } catch (JSONException e) {
            ExceptionLogger.log(e);
        }
        return adList;
    }

    @Override
    protected void updateDB(List<ADBean> response) {
        // A null or empty result leaves the stored list and the cached images untouched.
        if (response != null && !response.isEmpty()) {
            clearDBAndImageCache();
            insertSplashADData(response);
        }
    }

    private void clearDBAndImageCache() {
        // Stores an empty list and deletes the whole splash image folder before the new list is
        // saved. Afterwards only images downloaded for the new list remain.
        BeanUtil.getInstance().saveBean(new ArrayList<ADBean>(), "ad_bean_list");
        ImageCacheUtil.deleteSplashADImageFolder();
    }

    private void insertSplashADData(List<ADBean> response) {
       BeanUtil.getInstance().saveBean(response, "ad_bean_list");
    }

    @Override
    protected void saveTimeStamp() {
        SplashADJsonParserUtils.getInstance().saveVersion();
    }

    @Override
    protected Response.Listener<List<ADBean>> getListener() {
        return mRequestSuccessListener;
    }

    private Response.Listener<List<ADBean>> mRequestSuccessListener = new Response.Listener<List<ADBean>>() {
        @Override
        public void onResponse(List<ADBean> response) {
            startSplashImageDownloads(response);
        }

        private void startSplashImageDownloads(List<ADBean> response) {
            if (response != null && !response.isEmpty()) {
                new LYSplashAdImageDownloadThread(response).start();
            }
        }
    };

}
