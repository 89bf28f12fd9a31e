package org.zn.reward.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.jz.virtual.bean.AppInfo;
import org.zn.reward.activity.WebViewActivity;
import org.zn.reward.bean.BannerAdBean;
import org.zn.reward.bean.SplashAdBean;
import org.zn.reward.download.DownloadUtil;

import logging.ExceptionLogger;

/**
 * Opens a clicked banner or splash ad: a web page for openType 0 with a url, else a download of
 * its app (which joins the home list). The callback keeps a second click out while one is handled.
 */
public class AdClickUtil {

    public interface AdOpenCallback {
        void openState(boolean isOpen);

        boolean getOpenState();
    }

    private final AdOpenCallback mCallback;

    public AdClickUtil(AdOpenCallback callback) {
        mCallback = callback;
    }

    public void handleBannerAd(Activity activity, BannerAdBean bean, Handler handler) {
        Statistics.onEvent(activity, "home_banner_click");
        handleAd(activity, bean, handler);
    }

    public void handleSplashAd(Activity activity, SplashAdBean bean, Handler handler) {
        Statistics.onEvent(activity, "ad_startpage_click");
        handleAd(activity, bean, handler);
    }

    private void handleAd(Activity activity, AppInfo ad, Handler handler) {
        // A null ad, or a click while another is being handled, is ignored.
        if (ad == null || mCallback.getOpenState()) {
            return;
        }
        // The flag is set before any work and cleared in the finally, even when put or
        // startActivity throws.
        mCallback.openState(true);
        try {
            // openType 0 with an empty url falls through to the download branch.
            if (ad.openType == 0 && !TextUtils.isEmpty(ad.url)) {
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra(WebViewActivity.TITLE_KEY, ad.name);
                intent.setData(Uri.parse(ad.url));
                activity.startActivity(intent);
            } else if (!TextUtils.isEmpty(ad.downloadUrl) && DownloadUtil.checkNetWorkable()) {
                JSONObject json = new JSONObject();
                // Every value is put as a string, netId included.
                json.put("show_file_dialog", "false");
                json.put("packname", ad.packageName);
                json.put("name", ad.name);
                json.put("downloadId", "" + ad.netId);
                json.put("iconurl", ad.mIconUrl);
                new DownloadUtil(activity).downloadFile(ad, ad.name, json);
                // Message 8888 is sent only after a download was started.
                handler.sendEmptyMessage(8888);
            }
        } catch (JSONException e) {
            ExceptionLogger.log(e);
        } finally {
            mCallback.openState(false);
        }
    }
}
