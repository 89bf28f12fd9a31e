package com.main.ads.ad;

/**
 * Events for one splash view; onAdFailed also carries the error text.
 */
public interface SplashAdViewCallBack {
    void onAdPresent(String adtype);
    void onAdFailed(String adtype, String error);
    void onAdDismissed(String adtype);
    void onAdClick(String adtype);
}
