package com.main.ads;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.main.ads.ad.BannerAdView;
import com.main.ads.ad.BannerAdViewCallback;
import com.main.ads.ad.SplashAdView;
import com.main.ads.ad.SplashAdViewCallBack;
import com.main.ads.dex.BannerAdViewInterface;
import com.main.ads.dex.NativeAdInterface;
import com.main.ads.dex.NativeAdManagerInterface;
import com.main.ads.dex.NativeAdViewInterface;
import com.main.ads.dex.SplashAdViewInterface;

import java.util.Map;

/**
 * Stand-in for the ad network's SDK and the ad dex it loads. No ad network is reachable: every
 * splash and banner load answers onAdFailed "no ad" (as with no ad fill); no native ads are served.
 */
public final class MainSDK {
    public static volatile Dex sMainDexInterface;

    public static boolean init(Application app) {
        if (sMainDexInterface == null) {
            sMainDexInterface = new Dex();
        }
        return true;
    }

    public static void destroy() {
        sMainDexInterface = null;
    }

    public static final class Dex {
        public SplashAdViewInterface getSplashAdViewInterface() { return new Splash(); }
        public BannerAdViewInterface getBannerAdViewInterface() { return new Banner(); }
        public NativeAdViewInterface getNativeAdViewInterface() { return null; }
        public NativeAdInterface getNativeAdInterface() { return null; }
        public NativeAdManagerInterface getNativeAdManagerInterface() { return null; }
    }

    private abstract static class NoFill {
        static final String TYPE = "ZK", NO_AD = "no ad";
        /** A load answers later on the main thread, as a network reply would. */
        boolean load(Runnable fail) { new Handler(Looper.getMainLooper()).post(fail); return true; }
        public void onStart() {}
        public void onPause() {}
        public void onAttachedToWindow() {}
        public void onDetachedFromWindow() {}
    }

    static final class Splash extends NoFill implements SplashAdViewInterface {
        private SplashAdViewCallBack cb;
        public void create(SplashAdView view) {}
        public void setAdLoadCallBack(SplashAdViewCallBack callback) { cb = callback; }
        public boolean setAdIds(Map<String, String> params, String channel) {
            return load(() -> {
                if (cb != null) {
                    cb.onAdFailed(TYPE, NO_AD);
                }
            });
        }
        public void setAutoDismiss(boolean autodismiss) {}
        void setAdDetailCloseIntent(String intenturl) {}
        void setAdDetailShowOnLockScreen(boolean show) {}
        public void destroy() { cb = null; }
    }

    static final class Banner extends NoFill implements BannerAdViewInterface {
        private BannerAdViewCallback cb;
        public void create(BannerAdView view) {}
        public void setAdLoadCallBack(BannerAdViewCallback callback) { cb = callback; }
        public boolean setAdIds(Map<String, String> adIds, String placementId, int adWidth, int adHeight) {
            return load(() -> {
                if (cb != null) {
                    cb.onAdFailed(TYPE, NO_AD);
                }
            });
        }
        public void destroy() { cb = null; }
    }
}
