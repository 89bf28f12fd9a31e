package com.main.ads.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.main.ads.MainSDK;
import com.main.ads.dex.NativeAdViewInterface;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import logging.ExceptionLogger;

/**
 * Ad view whose measuring, layout and lifecycle are forwarded to a NativeAdViewInterface from the
 * loaded dex. Unlike BannerAdView, construction never throws when no implementation is available.
 */
public class NativeAdView extends FrameLayout {

    private static final String TAG = "NativeAdView";
    private NativeAdViewInterface mInterface;
    /**
     * A size takes effect in onMeasure only when both width and height are greater than zero; 0
     * leaves normal measurement.
     */
    private int mUserSetWidth = 0;
    private int mUserSetHeight = 0;

    public NativeAdView(Context context) {
        this(context, null, 0);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (MainSDK.sMainDexInterface != null) {
            mInterface = MainSDK.sMainDexInterface.getNativeAdViewInterface();

            if (mInterface != null) {
                mInterface.create(this);

            } else {
                Log.e("Ads", "NativeAdView(), interface is null");
            }

        } else {
            Log.e("Ads", "NativeAdView(), MainDexInterface is null");
        }
    }

    /**
     * The size is stored even when no implementation exists, so onMeasure still honours it.
     */
    public NativeAdView(Context context, int width, int height) {
        this(context, null, 0);

        mUserSetWidth = width;
        mUserSetHeight = height;

        if (mInterface != null) {
            mInterface.setAdBound(width, height);
        } else {
            Log.e("Ads", "NativeAdView.setAdBound(), interface is null");
        }
    }

    public final void setAdBound(int width, int height) {
        mUserSetWidth = width;
        mUserSetHeight = height;

        if (mInterface != null) {
            mInterface.setAdBound(width, height);
        } else {
            Log.e("Ads", "NativeAdView.setAdBound(), interface is null");
        }
    }

    /**
     * 设置ID
     * @param adId 广告ID，用于 ZK/BD/FB 的 AdID
     * @param appId 应用ID，用于 ZK/BD/FB 的 AppID
     * @param placementId 广告位
     * @return true 设置成功，false 设置失败
     */
    public final boolean setAdIds(String adId, String appId, String placementId) {
        // The same two values are copied under all three key pairs, e.g. adId "a", appId "b" gives
        // ZK_AdID, BD_AdID, FB_AdID = "a" and ZK_AppID, BD_AppID, FB_AppID = "b".
        HashMap<String, String> ids = new HashMap<>();
        ids.put("ZK_AppID", appId);
        ids.put("ZK_AdID", adId);
        ids.put("BD_AppID", appId);
        ids.put("BD_AdID", adId);
        ids.put("FB_AppID", appId);
        ids.put("FB_AdID", adId);

        if (mInterface != null) {
            return mInterface.setAdIds(ids, placementId);
        } else {
            Log.e("Ads", "NativeAdView.setAdIds(), interface is null");
            return false;
        }
    }

    public final boolean setAdIds(Map<String, String> adIds, String placementId) {
        if (mInterface != null){
            return mInterface.setAdIds(adIds, placementId);

        } else {
            Log.e("Ads", "NativeAdView.setAdIds(), interface is null");
            return false;
        }
    }

    public final void onStart() {
        if (mInterface != null){
            mInterface.onStart();

        } else {
            Log.e("Ads", "NativeAdView.onStart(), interface is null");
        }
    }

    public final void onPause() {
        if (mInterface != null){
            mInterface.onPause();

        } else {
            Log.e("Ads", "NativeAdView.onPause(), interface is null");
        }
    }

    public final void destroy() {
        if (mInterface != null){
            mInterface.destroy();
            // Cleared after destroy so later calls only log; onLayout will then log on every
            // layout pass.
            mInterface = null;

        } else {
            Log.e("Ads", "NativeAdView.destroy(), interface is null");
        }
    }

    public final void frushAd() {
        if (mInterface != null){
            mInterface.frushAd();

        } else {
            Log.e("Ads", "NativeAdView.frushAd(), interface is null");
        }
    }

    public final void setAdLoadCallBack(AdViewLoadCallBack adCallBack) {
        if (mInterface != null){
            mInterface.setAdLoadCallBack(adCallBack);

        } else {
            Log.e("Ads", "NativeAdView.setAdLoadCallBack(), interface is null");
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure must run first; the override then replaces its result. For example, a
        // 300 by 250 bound measures 300x250 whatever the parent's specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mUserSetWidth > 0 && mUserSetHeight > 0) {
            setMeasuredDimension(mUserSetWidth, mUserSetHeight);
        }
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are laid out by FrameLayout first, then the implementation receives the same
        // bounds.
        super.onLayout(changed, l, t, r, b);
        if (mInterface != null) {
            mInterface.layout(changed, l, t, r, b);
        } else {
            Log.e("Ads", "NativeAdView.onLayout(), interface is null");
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mInterface != null){
            mInterface.onAttachedToWindow();

        } else {
            Log.e("Ads", "NativeAdView.onAttachedToWindow(), interface is null");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unlike the other lifecycle methods, a missing implementation is ignored here without
        // logging.
        super.onDetachedFromWindow();
        if (mInterface != null){
            mInterface.onDetachedFromWindow();
        }
    }

    public final void setAdDetailShowOnLockScreen(boolean isShow) {
        if (mInterface != null) {

            try {
                Class cls = mInterface.getClass();
                // Only methods declared on the implementation's own class are found; a missing one
                // is logged and the call has no effect.
                Method method = cls.getDeclaredMethod("setAdDetailShowOnLockScreen", boolean.class);
                method.setAccessible(true);
                method.invoke(mInterface, isShow);

            } catch (Exception e) {
                ExceptionLogger.log(e);
                Log.e("Ads", "NativeAdView.setAdDetailShowOnLockScreen(), catch " + e.getMessage());
            }

        } else {
            Log.e("Ads", "NativeAdView.setAdDetailShowOnLockScreen(), interface is null");
        }
    }
}
