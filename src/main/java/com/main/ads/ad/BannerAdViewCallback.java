package com.main.ads.ad;

/**
 * Events for one banner view; each one passes the adtype it concerns.
 */
public interface BannerAdViewCallback {
    void onAdReady(String adtype);
    void onAdFailed(String adtype, String error);
    void onAdSwitch(String adtype);
    void onAdShow(String adtype);
    void onAdClick(String adtype);
    void onAdClose(String adtype);
}
