package org.jz.virtual.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jz.virtual.bean.AppInfo;
import org.jz.virtual.db.manager.AppListDBManager;
import org.jz.virtual.policy.UpdateService;
import org.jz.virtual.utils.BeanUtil;
import org.jz.virtual.utils.PreferanceUtil;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import server.ApiServer;
import server.Wait;

@RunWith(RobolectricTestRunner.class)
public class LibServerTest {

    @BeforeClass
    public static void startServer() {
        // Started once for the class; both tests share this server and its data.
        ApiServer.start();
    }

    /**
     * Queries the store on every call, so Wait.until sees rows as they are written.
     */
    private static Map<String, String> apks() {
        Map<String, String> apks = new HashMap<>();
        for (AppInfo app : AppListDBManager.getInstance().selectByFilter(null)) {
            apks.put(app.packageName, app.downloadUrl);
        }
        return apks;
    }

    @Test
    public void appListHoldsBackWifiOnlyAppsOnMobileDataUntilAFetchOnWifi() throws Exception {
        // UpdateService's timed fetch on mobile data: the WiFi-only Weather, second of three, is held back
        Robolectric.buildService(UpdateService.class).create().startCommand(0, 1);
        // Exactly two rows: the held-back app must not be stored yet.
        Wait.until(() -> apks().size() == 2);
        assertEquals("http://api.appserver.example/com.example.notes.apk", apks().get("com.example.notes"));
        assertEquals("http://api.appserver.example/com.example.clock.apk", apks().get("com.example.clock"));
        // Still 0 after the mobile-data fetch; only the WiFi run sets it.
        assertEquals(0L, PreferanceUtil.getNoRecoveryLong("timestamp_applistad"));

        // its next run, three hours on, on WiFi
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The clock moves three hours before the second start, as the next timed run would see it.
        ShadowSystemClock.advanceBy(Duration.ofHours(3));
        // A new service instance with start id 2, now on WiFi.
        Robolectric.buildService(UpdateService.class).create().startCommand(0, 2);
        Wait.until(() -> apks().size() == 3);
        assertEquals("http://api.appserver.example/com.example.weather.apk", apks().get("com.example.weather"));
        // Polled because the timestamp may be written after the list rows.
        Wait.until(() -> PreferanceUtil.getNoRecoveryLong("timestamp_applistad") == 1700000000000L);
    }

    @Test
    public void eventIsPostedAndNotCached() throws Exception {
        StatisticsRequestManager.getInstance().onEventOnLine("com.example.notes", "install", "1");
        // A timestamp above 0 marks the send as done; only then is the cache checked.
        Wait.until(() -> PreferanceUtil.getNoRecoveryLong("timestamp_statistics_open_app") > 0);
        assertNull(BeanUtil.getInstance().getBean("key_statistics_cache_event"));
    }
}
