/*
 * Wraps a native-ad manager obtained from MainSDK.sMainDexInterface and forwards its ad calls to
 * it. The package-private constructor fetches the delegate once, and the public constructors then
 * call its create method with ad ids, channel and count, either directly or, for the String[]
 * form, by reflection. Each forwarding method checks the delegate first. When the SDK was not
 * ready at construction, or after destroy() has run, a call only logs an error and returns 0,
 * false or null.
 */
package com.main.ads.ad;

import android.content.Context;
import android.util.Log;

import com.main.ads.MainSDK;
import com.main.ads.base.AdsManagerListenerBase;
import com.main.ads.base.NativeAdBase;
import com.main.ads.base.NativeAdsManagerBase;
import com.main.ads.dex.NativeAdManagerInterface;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class NativeAdsManager implements NativeAdsManagerBase {
    public static final String TAG = "NativeAdsManager";

    @Override
    public Object getObject() {return this;}

    /**
     * Delegate taken from the SDK. It stays null if the SDK was not initialized at construction
     * and is cleared by destroy(); in both cases the forwarding methods fall back to their default
     * results.
     */
    private NativeAdManagerInterface mInterface = null;

    /**
     * Only fetches the delegate and does not call create, so the public constructors chain here
     * and then create the ads themselves.
     */
    NativeAdsManager(Context context) {

        if (MainSDK.sMainDexInterface != null) {
            mInterface = MainSDK.sMainDexInterface.getNativeAdManagerInterface();
        } else {
            Log.e("Ads", "NativeAdsManager(), sMainDexInterface is null");
        }

    }

    @Override
    public void setListener(AdsManagerListenerBase listener) {
        if (mInterface != null) {
            mInterface.setListener(listener);
        } else {
            Log.e("Ads", "NativeAdsManager.setListener(), mInterface is null");
        }
    }

    public void setChannel(String channel) {
        if (mInterface != null) {
            mInterface.setChannel(channel);
        } else {
            Log.e("Ads", "NativeAdsManager.setChannel(), mInterface is null");
        }
    }

    @Override
    public void requestAdsCoverImageSize(int width, int height) {
        if (mInterface != null) {
            mInterface.requestAdsCoverImageSize(width, height);
        } else {
            Log.e("Ads", "NativeAdsManager.requestAdsCoverImageSize(), mInterface is null");
        }
    }

    @Override
    public int getUniqueNativeAdCount() {
        int count = 0;
        if (mInterface != null) {
            count = mInterface.getUniqueNativeAdCount();
        } else {
            Log.e("Ads", "NativeAdsManager.getUniqueNativeAdCount(), mInterface is null");
        }
        return count;
    }

    @Override
    public boolean isLoaded() {
        boolean isLoaded = false;
        if (mInterface != null) {
            isLoaded = mInterface.isLoaded();
        } else {
            Log.e("Ads", "NativeAdsManager.isLoaded(), mInterface is null");
        }
        return isLoaded;
    }

    @Override
    public void disableAutoRefresh() {
        if (mInterface != null) {
            mInterface.disableAutoRefresh();
        } else {
            Log.e("Ads", "NativeAdsManager.disableAutoRefresh(), mInterface is null");
        }
    }

    @Override
    public void loadAds() {
        if (mInterface != null) {
            mInterface.loadAds();
        } else {
            Log.e("Ads", "NativeAdsManager.loadAds(), mInterface is null");
        }
    }

    @Override
    public NativeAdBase nextNativeAd() {
        // A null result may simply mean no delegate exists, so callers must check it before use.
        NativeAdBase ad = null;
        if (mInterface != null) {
            ad = mInterface.nextNativeAd();
        } else {
            Log.e("Ads", "NativeAdsManager.nextNativeAd(), mInterface is null");
        }
        return ad;
    }

    @Override
    public String getPlacementId() {
        String id = null;
        if (mInterface != null) {
            id = mInterface.getPlacementId();
        } else {
            Log.e("Ads", "NativeAdsManager.getPlacementId(), mInterface is null");
        }
        return id;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (mInterface != null) {
            count = mInterface.getCount();
        } else {
            Log.e("Ads", "NativeAdsManager.getCount(), mInterface is null");
        }
        return count;
    }

    public ArrayList<NativeAdBase> getAllNativeAds() {
        // Returns null rather than an empty list when the delegate is missing.
        ArrayList<NativeAdBase> list = null;
        if (mInterface != null) {
            list = mInterface.getAllNativeAds();
        } else {
            Log.e("Ads", "NativeAdsManager.getAllNativeAds(), mInterface is null");
        }
        return list;
    }

    @Override
    public void destroy() {

        if (mInterface != null) {
            mInterface.destroy();
            // Clearing the reference makes a second destroy() only log, and turns every later call
            // into a logged no-op instead of a call on the destroyed delegate.
            mInterface = null;
        } else {
            Log.e("Ads", "NativeAdsManager.destroy(), mInterface is null");
        }

    }

    @Deprecated
    public NativeAdsManager(Context context, String placement_id, int adCount) {
        // "zkFirst" is passed as the default channel.
        this(context, placement_id, adCount, "zkFirst");
    }

    @Deprecated
    public NativeAdsManager(Context context, String placement_id, int adCount, String channel) {

        this(context);
        // The single placement id is stored under both keys, so both entries carry the same id.
        Map<String, String> params = new HashMap<>();
        params.put("FB_AdID", placement_id);
        params.put("ZK_AdID", placement_id);

        if (mInterface != null) {
            // The delegate takes the channel before adCount, the reverse of this constructor's
            // parameter order.
            mInterface.create(context, params, channel, adCount);
        } else {
            Log.e("Ads", "NativeAdsManager(), interface is null");
        }
    }

    public NativeAdsManager(Context context, Map<String, String> params, int adCount, String channel) {

        this(context);

        if (mInterface != null) {
            mInterface.create(context, params, channel, adCount);
        } else {
            Log.e("Ads", "NativeAdsManager(), interface is null");
        }

    }

    public NativeAdsManager(Context context, String channel, String[] channelAdIds) {

        this(context);

        if (mInterface != null) {
            try {
                // create(Context, String, String[]) is looked up on the delegate's runtime class,
                // so this form works only if that exact signature is declared there. Any lookup or
                // invocation failure is caught and logged, and the constructor still returns
                // normally.
                Method methodClose = mInterface.getClass().getDeclaredMethod("create", Context.class, String.class, String[].class);
                if (methodClose != null) {

                    // setAccessible lets the invocation reach the method even when it is not
                    // public.
                    methodClose.setAccessible(true);
                    methodClose.invoke(mInterface, context, channel, channelAdIds);
                }
            } catch (Exception e) {
                Log.e("Ads", "NativeAdsManager(), create(context, string, string[]) not found!");
            }

        } else {
            Log.e("Ads", "NativeAdsManager(), interface is null");
        }
    }
}
