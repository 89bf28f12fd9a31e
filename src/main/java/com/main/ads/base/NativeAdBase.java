package com.main.ads.base;

import android.view.View;
import android.widget.ImageView;

/**
 * One native ad behind a provider-neutral interface; getProviderName says which provider serves
 * it.
 */
public interface NativeAdBase {
    Object getObject();
    void setAdListener(AdListenerBase listener);
    void requestAdCoverImageSize(int width, int height);
    String getAdSocialContext();
    String getAdCallToAction();
    String getAdTitle();
    String getAdBody();
    ImageBase getAdIcon();
    ImageBase getAdCoverImage();
    void registerViewForInteraction(View view);
    /**
     * Registers the main view together with any extra views passed in otherViews.
     */
    void registerViewForInteraction(View view, View... otherViews);
    void unregisterView();
    void downloadAndDisplayImage(ImageBase image, ImageView iv);
    void adShowing(boolean isAdShow);
    void loadAd();
    void destroy();
    String getPlacementId();
    String getProviderName();
    boolean isVideoAd();
    VideoBase getVideoRes();
    void addTestDevice(String deviceId);
}
