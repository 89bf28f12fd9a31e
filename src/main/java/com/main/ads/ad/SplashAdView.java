/*
 * Hosts a splash ad in a FrameLayout and hands its lifecycle and settings to a
 * SplashAdViewInterface obtained reflectively from MainSDK.sMainDexInterface. When the SDK is
 * ready at construction, the delegate is fetched and created at once. Otherwise a runnable
 * re-checks every 100 ms, and the public setters store their values in a UserSetData cache that
 * the runnable replays onto the delegate once it appears. destroy() cancels any pending retry, and
 * the lifecycle methods forward only while a delegate exists, logging otherwise.
 */
package com.main.ads.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.main.ads.MainSDK;
import com.main.ads.dex.SplashAdViewInterface;

import java.lang.reflect.Method;
import java.util.Map;

import logging.ExceptionLogger;

/**
 * ClassName: SplashAdView <br/>
 * Function:  作为SplashActivity中的广告显示组件，并且处理广告生命周期，包括创建，显示，资源回收
 * 使用：
 * 1. 引入在自己的SplashActivity的onCreate时，addContentView(new SplashAdView(this))
 * 2. 在onResume时，调用onStart()
 * 3. 在onPause时，调用onPause()
 * 4. 在onDestroy时，调用destroy()
 */
public class SplashAdView extends FrameLayout {

    /**
     * Null until the delegate is fetched. It stays null if getSplashAdViewInterface returns null,
     * in which case every forwarding method only logs.
     */
    private SplashAdViewInterface mInterface;

    /**
     * Pending retry runnable, non-null only while the view is still waiting for the SDK; destroy()
     * uses it to know whether there is a retry to cancel.
     */
    private Runnable mDelayInitRunnable = null;
    /**
     * Cache for setter values given before the delegate exists. It is non-null only in the
     * deferred path and is set to null once the values are replayed.
     */
    private UserSetData mUserSetData = null;

    /**
     * Holds one slot per setter, so a later call overwrites an earlier one and only the last value
     * of each setting is replayed.
     */
    private class UserSetData {
        private SplashAdViewCallBack mCallback = null;
        private Map<String, String> mAdParams;
        private String mChannel;
        private boolean mAutodismiss = false;
        private String mIntenturl = null;
        private boolean mShowOnLockScreen = false;
    }

    /**
     * Creates a new instance of SplashAdView.
     */
    public SplashAdView(Context context, AttributeSet attrs, int defStyle) throws Exception {
        super(context, attrs, defStyle);

        if (MainSDK.sMainDexInterface != null) {

            try {

                // The method is looked up by reflection. If the SDK lacks it, the lookup throws,
                // and the constructor logs the error and rethrows it as a checked Exception that
                // callers must handle.
                Method method = MainSDK.sMainDexInterface.getClass().getDeclaredMethod("getSplashAdViewInterface");
                if (method != null) {

                    mInterface = (SplashAdViewInterface) method.invoke(MainSDK.sMainDexInterface);
                }
            } catch (Exception e) {
                ExceptionLogger.log(e);
                throw new Exception("dex version is too lower to support SplashAdView");
            }

            if (mInterface != null) {
                // The delegate is created with this view as its host, but only when the reflective
                // call returned a non-null delegate.
                mInterface.create(this);
            }
        } else {

            // SDK未就绪时，每100ms重试一次初始化，并补设之前缓存的用户设置
            mDelayInitRunnable = new Runnable() {
                @Override
                public void run() {
                    if (MainSDK.sMainDexInterface != null) {

                        try {

                            Method method = MainSDK.sMainDexInterface.getClass().getDeclaredMethod("getSplashAdViewInterface");
                            if (method != null) {

                                mInterface = (SplashAdViewInterface) method.invoke(MainSDK.sMainDexInterface);
                            }
                        } catch (Exception e) {
                            // Unlike the direct path, a failure here is only logged and not
                            // rethrown, and polling still stops below.
                            ExceptionLogger.log(e);
                        }

                        if (mInterface != null) {
                            mInterface.create(SplashAdView.this);

                            if (mUserSetData != null) {

                                if (mUserSetData.mCallback != null) {
                                    mInterface.setAdLoadCallBack(mUserSetData.mCallback);
                                }

                                if (mUserSetData.mAdParams != null) {
                                    mInterface.setAdIds(mUserSetData.mAdParams, mUserSetData.mChannel);
                                }

                                // Only true is replayed; a cached false results in no call at all.
                                if (mUserSetData.mAutodismiss) {
                                    mInterface.setAutoDismiss(mUserSetData.mAutodismiss);
                                }

                                if (mUserSetData.mIntenturl != null) {
                                    // Each reflective replay has its own empty catch, so an SDK
                                    // without one of these methods still receives the remaining
                                    // settings.
                                    try {
                                        Method methodClose = mInterface.getClass().getDeclaredMethod("setAdDetailCloseIntent", String.class);
                                        methodClose.setAccessible(true);
                                        methodClose.invoke(mInterface, mUserSetData.mIntenturl);
                                    } catch (Exception e) {
                                    }
                                }

                                if (mUserSetData.mShowOnLockScreen) {
                                    try {
                                        Method methodLock = mInterface.getClass().getDeclaredMethod("setAdDetailShowOnLockScreen", boolean.class);
                                        methodLock.setAccessible(true);
                                        methodLock.invoke(mInterface, mUserSetData.mShowOnLockScreen);
                                    } catch (Exception e) {
                                    }
                                }
                            }
                            // Dropping the cache ends the deferred mode. This happens only when a
                            // delegate was obtained; otherwise the cache stays in place.
                            mUserSetData = null;
                        }

                        // Polling stops once the SDK exists, even when no delegate could be
                        // obtained from it.
                        mDelayInitRunnable = null;
                    } else {

                        // The SDK is still missing, so the same runnable is scheduled for another
                        // check in 100 ms. There is no retry limit, and only destroy() ends the
                        // loop early.
                        postDelayed(mDelayInitRunnable, 100);
                    }
                }
            };

            postDelayed(mDelayInitRunnable, 100);

            // The cache is built after scheduling, but the runnable cannot run before its 100 ms
            // delay, so the cache exists by its first check.
            mUserSetData = new UserSetData();
        }

    }

    public SplashAdView(Context context) throws Exception {
        this(context, null, 0);
    }

    public SplashAdView(Context context, AttributeSet attrs) throws Exception {
        this(context, attrs, 0);
    }

    /**
     * setAdIds: 设置广告id
     * @param params 广告id参数
     * @param channel 广告渠道
     * @return 设置结果，interface未就绪时为true
     */
    public final boolean setAdIds(Map<String, String> params, String channel) {

        // When no cache exists because the SDK was present but gave no delegate, nothing is stored
        // and true is still returned.
        boolean isSetSuccessfully = true;

        if (mInterface != null) {
            isSetSuccessfully = mInterface.setAdIds(params, channel);
        } else {
            // The cache exists only in the deferred path. Otherwise the value is dropped and only
            // the error below is logged.
            if (mUserSetData != null) {

                mUserSetData.mAdParams = params;
                mUserSetData.mChannel = channel;
            }

            Log.e("Ads", "SplashAdView.setAdIds(), interface is null");
        }

        return isSetSuccessfully;
    }

    /**
     * setAdLoadCallBack: 设置广告加载回调
     * @param callback 回调对象
     */
    public final void setAdLoadCallBack(SplashAdViewCallBack callback) {

        if (mInterface != null) {
            mInterface.setAdLoadCallBack(callback);
        } else {

            // Follows the same caching rule as setAdIds. During replay the callback is installed
            // before the ad ids.
            if (mUserSetData != null) {
                mUserSetData.mCallback = callback;
            }

            Log.e("Ads", "SplashAdView.setAdLoadCallBack(), interface is null");
        }
    }

    /**
     * setAutoDismiss: 是否自动消失
     * @param autodismiss true为是，false为否
     */
    public final void setAutoDismiss(boolean autodismiss) {

        if (mInterface != null) {
            mInterface.setAutoDismiss(autodismiss);
        } else {

            if (mUserSetData != null) {
                mUserSetData.mAutodismiss = autodismiss;
            }

            Log.e("Ads", "SplashAdView.setAutoDismiss(), interface is null");
        }
    }

    /**
     * setAdDetailCloseIntent: 设置广告点击后的关闭intent
     * @param intenturl intent的url
     */
    public final void setAdDetailCloseIntent(String intenturl) {

        if (mInterface != null) {
            try {
                // The method is reached by reflection on the delegate's runtime class, so an SDK
                // without it only produces a logged exception.
                Method methodClose = mInterface.getClass().getDeclaredMethod("setAdDetailCloseIntent", String.class);
                methodClose.setAccessible(true);
                methodClose.invoke(mInterface, intenturl);
            } catch (Exception e) {
                ExceptionLogger.log(e);
                Log.e("Ads", "SplashAdView.setAdDetailCloseIntent(), catch " + e.getMessage());
            }
        } else {

            if (mUserSetData != null) {
                mUserSetData.mIntenturl = intenturl;
            }

            Log.e("Ads", "SplashAdView.setAdDetailCloseIntent(), interface is null");
        }
    }

    /**
     * setAdDetailShowOnLockScreen: 在展开广告时，是否显示在锁屏的上面
     * @param showOnLockScreen true表示显示在锁屏上面，false表示不显示在锁屏上面
     */
    public final void setAdDetailShowOnLockScreen(boolean showOnLockScreen) {

        if (mInterface != null) {
            try {
                // Follows the same reflective pattern as setAdDetailCloseIntent. The primitive
                // boolean.class must match the declared parameter type exactly, or the lookup
                // fails.
                Method methodClose = mInterface.getClass().getDeclaredMethod("setAdDetailShowOnLockScreen", boolean.class);
                methodClose.setAccessible(true);
                methodClose.invoke(mInterface, showOnLockScreen);
            } catch (Exception e) {
                ExceptionLogger.log(e);
                Log.e("Ads", "SplashAdView.setAdDetailShowOnLockScreen(), catch " + e.getMessage());
            }
        } else {

            if (mUserSetData != null) {
                mUserSetData.mShowOnLockScreen = showOnLockScreen;
            }

            Log.e("Ads", "SplashAdView.setAdDetailShowOnLockScreen(), interface is null");
        }
    }

    /**
     * getAdTitle: 获取当前的广告标题。
     * @return String 标题
     */
    public final String getAdTitle() {

        // Returns null when no delegate exists, when the method is missing, or when it returns
        // null. Unlike the setters, a missing delegate is not logged here.
        String title = null;

        if (mInterface != null) {
            try {
                Method methodClose = mInterface.getClass().getDeclaredMethod("getAdTitle");
                methodClose.setAccessible(true);
                Object obj = methodClose.invoke(mInterface);
                if (obj != null) {
                    // A non-String result would throw ClassCastException, which the catch turns
                    // into a logged null.
                    title = (String) obj;
                }
            } catch (Exception e) {
                ExceptionLogger.log(e);
                Log.e("Ads", "SplashAdView.getAdTitle(), catch " + e.getMessage());
            }
        }

        return title;
    }

    /**
     * getAdDescription: 获取当前的广告简介。
     * @return String 描述
     */
    public final String getAdDescription() {

        // Follows the same lookup and null rules as getAdTitle.
        String description = null;

        if (mInterface != null) {
            try {
                Method methodClose = mInterface.getClass().getDeclaredMethod("getAdDescription");
                methodClose.setAccessible(true);
                Object obj = methodClose.invoke(mInterface);
                if (obj != null) {
                    description = (String) obj;
                }
            } catch (Exception e) {
                ExceptionLogger.log(e);
                Log.e("Ads", "SplashAdView.getAdDescription(), catch " + e.getMessage());
            }
        }

        return description;
    }

    /**
     * onStart: 启动广告生命周期
     */
    public final void onStart() {

        // Lifecycle calls made before the delegate exists are not cached, so the deferred replay
        // does not deliver a missed onStart.
        if (mInterface != null) {
            mInterface.onStart();
        } else {
            Log.e("Ads", "SplashAdView.onStart(), interface is null");
        }
    }

    /**
     * onPause: 暂停广告生命周期
     */
    public final void onPause() {

        if (mInterface != null) {
            mInterface.onPause();
        } else {
            Log.e("Ads", "SplashAdView.onPause(), interface is null");
        }
    }

    /**
     * onAttachedToWindow: 当底层组件加入到window中时，关联广告生命周期
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // While the deferred runnable is still polling, the attach event is only logged and is
        // never forwarded later.
        if (mInterface != null) {
            mInterface.onAttachedToWindow();
        } else {
            Log.e("Ads", "SplashAdView.onAttachedToWindow(), interface is null");
        }
    }

    /**
     * onDetachedFromWindow: 当底层组件从window中移除时，关联广告生命周期
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (mInterface != null) {
            mInterface.onDetachedFromWindow();
        } else {
            Log.e("Ads", "SplashAdView.onDetachedFromWindow(), interface is null");
        }
    }

    /**
     * destroy: 释放广告资源，需要在activity的onDestroy中调用
     */
    public final void destroy() {

        // Cancels a still-pending retry, so the runnable stops rescheduling itself once the view
        // is released.
        if (mDelayInitRunnable != null) {
            removeCallbacks(mDelayInitRunnable);
            mDelayInitRunnable = null;
        }

        if (mInterface != null) {
            // The reference is not cleared here, so calls made after destroy() still forward to
            // the delegate.
            mInterface.destroy();
        } else {
            Log.e("Ads", "SplashAdView.destroy(), interface is null");
        }
    }
}
