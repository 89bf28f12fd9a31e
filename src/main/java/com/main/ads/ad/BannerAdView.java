package com.main.ads.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.main.ads.MainSDK;
import com.main.ads.dex.BannerAdViewInterface;

import java.lang.reflect.Method;
import java.util.Map;

import logging.ExceptionLogger;

/**
 * View shell that forwards every call to a BannerAdViewInterface obtained from
 * MainSDK.sMainDexInterface; when that is null, calls only log and getters return false.
 */
public class BannerAdView extends FrameLayout {

    private BannerAdViewInterface mInterface;

    public BannerAdView(Context context) throws Exception {
        this(context, null, 0);
    }

    public BannerAdView(Context context, AttributeSet attrs) throws Exception {
        this(context, attrs, 0);
    }

    /**
     * Throws when the loaded dex object has no declared getBannerAdViewInterface method or
     * invoking it fails. If sMainDexInterface is null, construction succeeds and mInterface stays
     * null.
     */
    public BannerAdView(Context context, AttributeSet attrs, int defStyleAttr) throws Exception {
        super(context, attrs, defStyleAttr);

        if (MainSDK.sMainDexInterface != null) {

            // 此处相容老jar版本：老版本没有 'getBannerAdViewInterface' 方法
            try {
                // getDeclaredMethod finds only methods declared on the concrete class itself, not
                // inherited ones, so the lookup fails unless that exact class declares it.
                Method method = MainSDK.sMainDexInterface.getClass().getDeclaredMethod("getBannerAdViewInterface");
                if (method != null) {
                    // The invoked method may return null; create(this) is then skipped and every
                    // later call takes the logging branch.
                    mInterface = (BannerAdViewInterface) method.invoke(MainSDK.sMainDexInterface);
                }
            } catch (Exception e) {
                ExceptionLogger.log(e);
                // The original exception is logged first because this replacement carries only a
                // message, not the cause.
                throw new Exception("dex version is too lower to support BannerAdView");
            }

            if (mInterface != null) {
                // Binds the implementation to this view before any caller can set ids or
                // callbacks.
                mInterface.create(this);
            }
        }
    }

    /**
     * Returns false without loading anything when no implementation is bound.
     */
    public final boolean setAdIds(Map<String, String> adIds, String placementId, int setAdWidth, int adHeight) {
        if (mInterface != null) {
            return mInterface.setAdIds(adIds, placementId, setAdWidth, adHeight);

        } else {
            Log.e("Ads", "BannerAdView.setAdIds(), interface is null");
            return false;
        }
    }

    public final void setAdLoadCallBack(BannerAdViewCallback callback) {
        if (mInterface != null) {
            mInterface.setAdLoadCallBack(callback);
        } else {
            Log.e("Ads", "BannerAdView.setAdLoadCallBack(), interface is null");
        }
    }

    /**
     * Reflective so an implementation class without setShowClose is tolerated; any failure,
     * including one thrown inside the target method, is only logged.
     */
    public final void setShowClose(boolean isShow) {
        // jar兼容问题（老jar版本没有这个方法）
        if (mInterface != null) {

            try {
                Class cls = mInterface.getClass();
                // getMethod searches public methods including inherited ones, unlike the
                // getDeclaredMethod lookups elsewhere in this file.
                Method method = cls.getMethod("setShowClose", boolean.class);
                if (method != null) {
                    method.setAccessible(true);
                    method.invoke(mInterface, isShow);
                }

            } catch (Throwable t) {
                Log.e("Ads", "BannerAdView.setShowClose(), found method failed!");
            }
        } else {
            Log.e("Ads", "BannerAdView.setShowClose(), interface is null");
        }
    }

    public final void setAdDetailShowOnLockScreen(boolean isShow) {
        if (mInterface != null) {

            // 此处相容老jar版本：老版本没有 'setAdDetailShowOnLockScreen' 方法
            try {
                Class cls = mInterface.getClass();
                // Declared methods only; a method inherited from a superclass of the
                // implementation is not found and the call is logged and dropped.
                Method method = cls.getDeclaredMethod("setAdDetailShowOnLockScreen", boolean.class);
                // Needed because a declared method may be non-public.
                method.setAccessible(true);
                method.invoke(mInterface, isShow);

            } catch (Exception e) {
                ExceptionLogger.log(e);
                Log.e("Ads", "BannerAdView.setAdDetailShowOnLockScreen(), catch " + e.getMessage());
            }

        } else {
            Log.e("Ads", "BannerAdView.setAdDetailShowOnLockScreen(), interface is null");
        }
    }

    public final void onStart() {
        if (mInterface != null) {
            mInterface.onStart();
        } else {
            Log.e("Ads", "BannerAdView.onStart(), interface is null");
        }
    }

    public final void onPause() {
        if (mInterface != null) {
            mInterface.onPause();
        } else {
            Log.e("Ads", "BannerAdView.onPause(), interface is null");
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // The super call runs first so the view is attached before the implementation reacts.
        super.onAttachedToWindow();
        if (mInterface != null) {
            mInterface.onAttachedToWindow();
        } else {
            Log.e("Ads", "BannerAdView.onAttachedToWindow(), interface is null");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The super call runs before the implementation is notified of detachment.
        super.onDetachedFromWindow();
        if (mInterface != null) {
            mInterface.onDetachedFromWindow();
        } else {
            Log.e("Ads", "BannerAdView.onDetachedFromWindow(), interface is null");
        }
    }

    /**
     * mInterface is kept after destroy, so later calls still reach the destroyed implementation.
     */
    public final void destroy() {
        if (mInterface != null) {
            mInterface.destroy();
        } else {
            Log.e("Ads", "BannerAdView.destroy(), interface is null");
        }
    }
}
