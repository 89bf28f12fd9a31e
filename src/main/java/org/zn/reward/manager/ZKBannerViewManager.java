/*
 * Sets up a third-party banner ad view inside the banner_layout container. The constructor creates
 * a BannerAdView, attaches the callback, and passes the app and banner ids, a channel string and a
 * fixed 984 by 480 size. The callback then drives the container: shown when an ad is ready or
 * displayed, hidden on failure or close. Clicks are reported through Statistics_SDK. getChannel
 * reads the channel from application meta-data, falling back to channel_value.
 */
package org.zn.reward.manager;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.main.ads.ad.BannerAdView;
import com.main.ads.ad.BannerAdViewCallback;

import java.util.HashMap;

import org.jz.virtual.utils.support.PlatformUtils;
import org.zn.reward.R;
import org.zn.reward.utils.Statistics_SDK;

import logging.ExceptionLogger;

public class ZKBannerViewManager {

    private static final String TAG = "BannerViewManager";
    private View mView;
    private LinearLayout mBannerLayout;
    private Activity mActivity;

    public final static String appid = "YOUR_APP_ID";    // APP标识
    public final static String bannerid = "YOUR_BANNER_ID";// Banner容器标识
    public final static String splashid = "YOUR_SPLASH_ID";// 闪屏广告
    public static String channel_value = "FFL_appstore";// 渠道号(用户自定义)
    /**
     * Meta-data key that getChannel looks up.
     */
    public static String CHANNEL_NAME = "IBIMUYUCHANNEL";// 渠道号标识
    private static int ad_width = 984;    // 广告宽度
    private static int ad_height = 480;    // 广告高度
    private BannerAdView mBannerAdView;

    public ZKBannerViewManager(View view, Activity activity) {
        initView(view, activity);
    }

    private void initView(View view, Activity activity) {
        mView = view;
        mActivity = activity;

        // Set up any exception from the ad setup below is caught and logged, so a failure leaves
        // the container as laid out and mBannerAdView possibly unset.
        mBannerLayout = (LinearLayout) mView.findViewById(R.id.banner_layout);
        try {

            // 实例化一个视图控制类型：BannerAdView
            mBannerAdView = new BannerAdView(activity);
            // 设置事件回调Listener
            mBannerAdView.setAdLoadCallBack(bannerAdViewCallback);

            // 设置平台ID，Banner容器id，Banner的尺寸
            HashMap<String, String> strParams = new HashMap<String, String>();
            strParams.put("ZK_AppID", appid);
            strParams.put("ZK_AdID", bannerid);

            // getChannel runs here, so mActivity must already be assigned, as it is above.
            mBannerAdView.setAdIds(strParams, getChannel(), ad_width, ad_height);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    // 接管BannerAdViewCallback中的所有回调方法
    BannerAdViewCallback bannerAdViewCallback = new BannerAdViewCallback() {
        // 广告加载成功
        @Override
        public void onAdReady(String adtype) {

            Log.d(TAG, "ZKBannerViewManager--onAdReady--" + adtype);
            mBannerLayout.setVisibility(View.VISIBLE);
        }

        // 广告加载失败
        @Override
        public void onAdFailed(String adtype, String error) {
            Log.d(TAG, "ZKBannerViewManager--onAdFailed--" + adtype);
            mBannerLayout.setVisibility(View.GONE);
        }

        // 广告轮播
        @Override
        public void onAdSwitch(String adtype) {
            Log.d(TAG, "ZKBannerViewManager--onAdSwitch--" + adtype);
        }

        // 展示广告后的回调
        @Override
        public void onAdShow(String adtype) {
            Log.d(TAG, "ZKBannerViewManager--onAdShow--" + adtype);
            // The ad view is attached to the container only when the SDK reports it shown, filling
            // the container's width and height.
            mBannerLayout.addView(mBannerAdView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            mBannerLayout.setVisibility(View.VISIBLE);
        }

        // 统计广告被用户点击
        @Override
        public void onAdClick(String adtype) {
            Log.d(TAG, "ZKBannerViewManager--onAdClick--" + adtype);
            // Reports the click under the "banner" category with this manager's banner id.
            Statistics_SDK.statisticsAD("banner",bannerid);
        }

        // 用户关闭广告
        @Override
        public void onAdClose(String adtype) {
            Log.d(TAG, "ZKBannerViewManager--onAdClose--" + adtype);
            mBannerLayout.setVisibility(View.GONE);
        }
    };

    /**
     * Starts from channel_value as the fallback. If the package lookup throws, or metaData is null
     * so getString throws, the exception is logged and the fallback is returned. If the key is
     * simply absent, getString returns null and null is returned.
     */
    private String getChannel() {
        String apkChannel = channel_value;
        try {
            PackageManager pm = mActivity.getPackageManager();
            ApplicationInfo app = pm.getApplicationInfo(PlatformUtils.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = app.metaData;
            // 得到Application里面设置的属性
            apkChannel = data.getString(CHANNEL_NAME);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        return apkChannel;
    }
}
