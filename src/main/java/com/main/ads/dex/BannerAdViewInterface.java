package com.main.ads.dex;

import com.main.ads.ad.BannerAdView;
import com.main.ads.ad.BannerAdViewCallback;

import java.util.Map;

public interface BannerAdViewInterface {
    void create(BannerAdView view);
    /**
     * Returns whether the ids were accepted; adWidth and adHeight give the banner size.
     */
    boolean setAdIds(Map<String, String> adIds, String placementId, int adWidth, int adHeight);
    void setAdLoadCallBack(BannerAdViewCallback callback);
    void onStart();
    void onPause();
    void onAttachedToWindow();
    void onDetachedFromWindow();
    void destroy();
}
