package com.main.ads.ad;

/**
 * Declares no methods; it is the callback type that NativeAdViewInterface.setAdLoadCallBack takes.
 */
public interface AdViewLoadCallBack {
}
