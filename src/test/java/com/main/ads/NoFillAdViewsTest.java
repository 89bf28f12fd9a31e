package com.main.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.main.ads.ad.BannerAdView;
import com.main.ads.ad.BannerAdViewCallback;
import com.main.ads.ad.SplashAdView;
import com.main.ads.ad.SplashAdViewCallBack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NoFillAdViewsTest {
    private final List<String> calls = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        // A proxy that logs each call as "name:last argument"; the unchecked cast holds because
        // the proxy implements exactly type.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type},
                (p, m, a) -> {
                    // Every recorded method must take an argument, because a is null for one
                    // without.
                    calls.add(m.getName() + ":" + a[a.length - 1]);
                    // Returning null suits void callbacks only; a primitive return type would fail
                    // on unboxing.
                    return null;
                });
    }

    private HashMap<String, String> ids(String appId, String adId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("ZK_AdID", adId);
        map.put("ZK_AppID", appId);
        return map;
    }

    @After
    public void tearDown() {
        // Both tests call init, so the SDK is torn down after each.
        MainSDK.destroy();
    }

    @Test
    public void splashLoadReportsNoAd() throws Exception {
        MainSDK.init(app);
        SplashAdView view = new SplashAdView(app);
        view.setAdLoadCallBack(recorder(SplashAdViewCallBack.class));
        view.setAdIds(ids("2688", "38789"), "FFL_appstore");
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one callback: the failure, with nothing reported before it.
        assertEquals("[onAdFailed:no ad]", calls.toString());
    }

    @Test
    public void bannerLoadReportsNoAd() throws Exception {
        MainSDK.init(app);
        BannerAdView view = new BannerAdView(app);
        view.setAdLoadCallBack(recorder(BannerAdViewCallback.class));
        view.setAdIds(ids("YOUR_APP_ID", "YOUR_BANNER_ID"), "FFL_appstore", 984, 480);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[onAdFailed:no ad]", calls.toString());
    }
}
