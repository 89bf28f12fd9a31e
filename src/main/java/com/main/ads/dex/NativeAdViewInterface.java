package com.main.ads.dex;

import com.main.ads.ad.AdViewLoadCallBack;
import com.main.ads.ad.NativeAdView;

import java.util.Map;

/**
 * Backs NativeAdView; the view forwards its lifecycle, its window attach and detach, and its
 * layout calls here.
 */
public interface NativeAdViewInterface {
    void create(NativeAdView view);
    void setAdBound(int width, int height);
    boolean setAdIds(Map<String, String> adIds, String placementId);
    void onStart();
    void onPause();
    void destroy();
    void frushAd();
    void setAdLoadCallBack(AdViewLoadCallBack callback);
    void layout(boolean changed, int l, int t, int r, int b);
    void onAttachedToWindow();
    void onDetachedFromWindow();
}
