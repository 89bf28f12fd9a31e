package com.main.ads.ad;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.main.ads.MainSDK;
import com.main.ads.base.AdListenerBase;
import com.main.ads.base.ImageBase;
import com.main.ads.base.NativeAdBase;
import com.main.ads.base.VideoBase;
import com.main.ads.dex.NativeAdInterface;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import logging.ExceptionLogger;

/**
 * Facade over a NativeAdInterface from the loaded dex; every method tolerates a missing
 * implementation by logging and returning null or false.
 */
public final class NativeAd implements NativeAdBase {

    public final static String TAG = "NativeAd";

    public interface AdShowingCallBack {
        void onAdShowingSuccess();
        void onAdShowingFailed(String msg);
    }

    private NativeAdInterface mInterface;
    /**
     * Latches the first successful showing report so adShowing(true) reaches the implementation at
     * most once per instance.
     */
    private boolean mHasShown = false;

    /**
     * Package-private base constructor; it only fetches the implementation, so the public
     * constructors must still call create.
     */
    NativeAd(Context context) {
        if (MainSDK.sMainDexInterface != null) {
            mInterface = MainSDK.sMainDexInterface.getNativeAdInterface();

        } else {
            Log.e("Ads", "NativeAd(), sZKMainDexInterface is null");
        }
    }

    /**
     * 当只有ZK_ID配置时使用
     */
    @Deprecated
    public NativeAd(Context context, String zkId, String placementId) {
        this(context);
        HashMap<String, String> adIds = new HashMap<>();
        // Single-id form: the id is wrapped under the "ZK_AdID" key, the same key
        // NativeAdView.setAdIds uses.
        adIds.put("ZK_AdID", zkId);

        if (mInterface != null) {
            mInterface.create(context, adIds, placementId);
        } else {
            Log.e("Ads", "NativeAd(), interface is null");
        }
    }

    public NativeAd(Context context, Map<String, String> fbIds, String placementId) {
        this(context);

        if (mInterface != null) {
            mInterface.create(context, fbIds, placementId);
        } else {
            Log.e("Ads", "NativeAd(), interface is null");
        }
    }

    @Deprecated
    public NativeAd(Context context, String zkId) {
        // Uses the placement id "zkFirst" when none is given.
        this(context, zkId, "zkFirst");
    }

    @Override
    public Object getObject() {
        return this;
    }

    @Override
    public void setAdListener(AdListenerBase listener) {
        if (mInterface != null) {
            mInterface.setAdListener(listener);
        } else {
            Log.e("Ads", "NativeAd.setAdListener(), mInterface is null");
        }
    }

    @Override
    public void requestAdCoverImageSize(int width, int height) {
        if (mInterface != null) {
            mInterface.requestAdCoverImageSize(width, height);
        } else {
            Log.e("Ads", "NativeAd.requestAdCoverImageSize(), mInterface is null");
        }
    }

    @Override
    public String getAdSocialContext() {
        if (mInterface != null) {
            return mInterface.getAdSocialContext();

        } else {
            Log.e("Ads", "NativeAd.getAdSocialContext(), mInterface is null");
            return null;
        }
    }

    public void setChannel(String channel) {
        if (mInterface != null) {
            mInterface.setChannel(channel);
        } else {
            Log.e("Ads", "NativeAd.setChannel(), mInterface is null");
        }
    }

    @Override
    public String getAdCallToAction() {
        if (mInterface != null) {
            return mInterface.getAdCallToAction();

        } else {
            Log.e("Ads", "NativeAd.getAdCallToAction(), mInterface is null");
            return null;
        }
    }

    @Override
    public String getAdTitle() {
        if (mInterface != null) {
            return mInterface.getAdTitle();

        } else {
            Log.e("Ads", "NativeAd.getAdTitle(), mInterface is null");
            return null;
        }
    }

    @Override
    public String getAdBody() {
        if (mInterface != null) {
            return mInterface.getAdBody();

        } else {
            Log.e("Ads", "NativeAd.getAdBody(), mInterface is null");
            return null;
        }
    }

    @Override
    public ImageBase getAdIcon() {
        if (mInterface != null) {
            return mInterface.getAdIcon();

        } else {
            Log.e("Ads", "NativeAd.getAdIcon(), mInterface is null");
            return null;
        }
    }

    @Override
    public ImageBase getAdCoverImage() {
        if (mInterface != null) {
            return mInterface.getAdCoverImage();

        } else {
            Log.e("Ads", "NativeAd.getAdCoverImage(), mInterface is null");
            return null;
        }
    }

    @Override
    public void registerViewForInteraction(View view) {
        if (mInterface != null) {
            mInterface.registerViewForInteraction(view);
        } else {
            Log.e("Ads", "NativeAd.registerViewForInteraction(), mInterface is null");
        }
    }

    @Override
    public void registerViewForInteraction(View view, View... otherViews) {
        if (mInterface != null) {
            mInterface.registerViewForInteraction(view, otherViews);
        } else {
            Log.e("Ads", "NativeAd.registerViewForInteraction(), mInterface is null");
        }
    }

    @Override
    public void unregisterView() {
        if (mInterface != null) {
            mInterface.unregisterView();
        } else {
            Log.e("Ads", "NativeAd.unregisterView(), mInterface is null");
        }
    }

    @Override
    public void downloadAndDisplayImage(ImageBase image, ImageView iv) {
        if (mInterface != null) {
            mInterface.downloadAndDisplayImage(image, iv);
        } else {
            Log.e("Ads", "NativeAd.downloadAndDisplayImage(), mInterface is null");
        }
    }

    @Override
    public void adShowing(boolean isAdShow) {
        if (mInterface != null) {
            if (isAdShow) {
                if (!mHasShown) {
                    mInterface.adShowing(true);
                    mHasShown = true;
                }
            } else {
                mInterface.adShowing(false);
            }
        } else {
            // mHasShown can only become true while mInterface is set, and mInterface is cleared
            // only by destroy, so "already show" appears here after destroy.
            Log.e("Ads", "NativeAd.adShowing(), " + (mHasShown ? "already show" : "mInterface is null"));
        }
    }

    /**
     * Same forwarding rules as adShowing(boolean), plus a callback: success on the first true,
     * failure with "ad has been shown" on repeats, and failure with "dex init failed" when no
     * implementation exists. Passing false never invokes the callback.
     */
    public void adShowing(boolean isAdShow, AdShowingCallBack callBack) {
        if (mInterface != null) {
            if (isAdShow) {
                if (!mHasShown) {
                    mInterface.adShowing(true);
                    mHasShown = true;
                    if (callBack != null) {
                        try {
                            // Callback exceptions are caught and logged so they cannot escape into
                            // the caller after the state has already changed.
                            callBack.onAdShowingSuccess();

                        } catch (Throwable t) {
                            ExceptionLogger.log(t);
                        }
                    }

                } else {
                    if (callBack != null) {
                        try {
                            callBack.onAdShowingFailed("ad has been shown");

                        } catch (Throwable t) {
                            ExceptionLogger.log(t);
                        }
                    }
                }
            } else {
                mInterface.adShowing(false);
            }
        } else {

            if (callBack != null) {
                try {
                    callBack.onAdShowingFailed("dex init failed");

                } catch (Throwable t) {
                    ExceptionLogger.log(t);
                }
            }

            Log.e("Ads", "NativeAd.adShowing(), " + (mHasShown ? "already show" : "mInterface is null"));
        }
    }

    @Override
    public void loadAd() {
        if (mInterface != null) {
            mInterface.loadAd();
        } else {
            Log.e("Ads", "NativeAd.loadAd(), mInterface is null");
        }
    }

    @Override
    public void destroy() {
        if (mInterface != null) {
            mInterface.destroy();
            mInterface = null;
        } else {
            Log.e("Ads", "NativeAd.destroy(), mInterface is null");
        }
    }

    @Override
    public String getPlacementId() {
        if (mInterface != null) {
            return mInterface.getPlacementId();

        } else {
            Log.e("Ads", "NativeAd.getPlacementId(), mInterface is null");
            return null;
        }
    }

    @Override
    public String getProviderName() {
        if (mInterface != null) {
            return mInterface.getProviderName();

        } else {
            Log.e("Ads", "NativeAd.getProviderName(), mInterface is null");
            return null;
        }
    }

    @Override
    public boolean isVideoAd() {
        if (mInterface != null) {
            return mInterface.isVideoAd();

        } else {
            Log.e("Ads", "NativeAd.isVideoAd(), mInterface is null");
            return false;
        }
    }

    @Override
    public VideoBase getVideoRes() {
        if (mInterface != null) {
            return mInterface.getVideoRes();

        } else {
            Log.e("Ads", "NativeAd.getVideoRes(), mInterface is null");
            return null;
        }
    }

    @Override
    public void addTestDevice(String deviceId) {
        if (mInterface != null) {
            mInterface.addTestDevice(deviceId);

        } else {
            Log.e("Ads", "NativeAd.addTestDevice(), mInterface is null");
        }
    }

    /**
     * Reflective because the implementation class may lack this method; missing methods and
     * exceptions from the call are logged, not thrown.
     */
    public final void setAdDetailShowOnLockScreen(boolean isShow) {
        if (mInterface != null) {

            try {
                Class cls = mInterface.getClass();
                Method method = cls.getDeclaredMethod("setAdDetailShowOnLockScreen", boolean.class);
                method.setAccessible(true);
                method.invoke(mInterface, isShow);

            } catch (Exception e) {
                ExceptionLogger.log(e);
                Log.e("Ads", "NativeAd.setAdDetailShowOnLockScreen(), catch " + e.getMessage());
            }

        } else {
            Log.e("Ads", "NativeAd.setAdDetailShowOnLockScreen(), interface is null");
        }
    }

}
