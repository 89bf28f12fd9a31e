package org.jz.virtual.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jz.virtual.bean.AppInfo;
import org.jz.virtual.db.manager.AppListDBManager;
import org.jz.virtual.utils.BeanUtil;
import org.jz.virtual.utils.PreferanceUtil;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.ApiServer;
import server.Wait;

@RunWith(RobolectricTestRunner.class)
public class LibServerTest {

    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    @Test
    public void appListIsParsedAndStored() throws Exception {
        List<List<AppInfo>> got = new ArrayList<>();
        NetInterfaceManager.getInstance().requsestApplistAd(got::add, null, false);
        Wait.until(() -> !got.isEmpty());
        Map<String, String> apks = new HashMap<>();
        for (AppInfo app : AppListDBManager.getInstance().selectByFilter(null)) apks.put(app.packageName, app.downloadUrl);
        assertEquals(2, apks.size());
        assertEquals("http://api.appserver.example/com.example.notes.apk", apks.get("com.example.notes"));
        assertEquals(1700000000000L, PreferanceUtil.getNoRecoveryLong("timestamp_applistad"));
    }

    @Test
    public void eventIsPostedAndNotCached() throws Exception {
        StatisticsRequestManager.getInstance().onEventOnLine("com.example.notes", "install", "1");
        Wait.until(() -> PreferanceUtil.getNoRecoveryLong("timestamp_statistics_open_app") > 0);
        assertNull(BeanUtil.getInstance().getBean("key_statistics_cache_event"));
    }
}
