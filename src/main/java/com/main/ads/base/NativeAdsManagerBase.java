package com.main.ads.base;

/**
 * Loads several native ads for one placement and hands them out one at a time through
 * nextNativeAd.
 */
public interface NativeAdsManagerBase {
    Object getObject();
    void setListener(AdsManagerListenerBase listener);
    void requestAdsCoverImageSize(int width, int height);
    int getUniqueNativeAdCount();
    boolean isLoaded();
    void disableAutoRefresh();
    void loadAds();
    NativeAdBase nextNativeAd();
    String getPlacementId();
    int getCount();
    void destroy();
}
