package com.main.ads.dex;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.main.ads.base.AdListenerBase;
import com.main.ads.base.ImageBase;
import com.main.ads.base.VideoBase;

import java.util.Map;

/**
 * Has the same methods as NativeAdBase, plus create, which receives the context, the ad ids and
 * the placement, and setChannel.
 */
public interface NativeAdInterface {
    void create(Context context, Map<String, String> adIds, String placementId);
    void setAdListener(AdListenerBase listener);
    void requestAdCoverImageSize(int width, int height);
    String getAdSocialContext();
    /**
     * The channel is set apart from create.
     */
    void setChannel(String channel);
    String getAdCallToAction();
    String getAdTitle();
    String getAdBody();
    ImageBase getAdIcon();
    ImageBase getAdCoverImage();
    void registerViewForInteraction(View view);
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
