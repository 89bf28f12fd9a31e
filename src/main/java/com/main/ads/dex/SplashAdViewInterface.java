package com.main.ads.dex;

import com.main.ads.ad.SplashAdView;
import com.main.ads.ad.SplashAdViewCallBack;

import java.util.Map;

/**
 * Backs SplashAdView; setAdIds returns whether the ids were accepted.
 */
public interface SplashAdViewInterface {
    void create(SplashAdView view);
    void setAdLoadCallBack(SplashAdViewCallBack callback);
    boolean setAdIds(Map<String, String> params, String channel);
    void setAutoDismiss(boolean autodismiss);
    void onStart();
    void onPause();
    void onAttachedToWindow();
    void onDetachedFromWindow();
    void destroy();
}
