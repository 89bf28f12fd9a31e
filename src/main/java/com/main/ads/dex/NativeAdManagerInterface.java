package com.main.ads.dex;

import android.content.Context;

import com.main.ads.base.AdsManagerListenerBase;
import com.main.ads.base.NativeAdBase;

import java.util.ArrayList;
import java.util.Map;

/**
 * Has the same methods as NativeAdsManagerBase, plus create with adCount, setChannel, and
 * getAllNativeAds, which returns every ad at once.
 */
public interface NativeAdManagerInterface {
    void create(Context context, Map<String, String> params, String channel, int adCount);
    void setListener(AdsManagerListenerBase listener);
    void setChannel(String channel);
    void requestAdsCoverImageSize(int width, int height);
    int getUniqueNativeAdCount();
    boolean isLoaded();
    void disableAutoRefresh();
    void loadAds();
    NativeAdBase nextNativeAd();
    String getPlacementId();
    int getCount();
    ArrayList<NativeAdBase> getAllNativeAds();
    void destroy();
}
