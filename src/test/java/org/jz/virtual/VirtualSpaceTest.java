package org.jz.virtual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jz.virtual.bean.AppInfo;
import org.jz.virtual.bean.AppUpItem;
import org.jz.virtual.manager.AppManager;
import org.jz.virtual.net.parser.AppUpJsonParserUtils;
import org.jz.virtual.upgrade.UpgradeCallBack;
import org.jz.virtual.utils.DensityUtil;
import org.jz.virtual.utils.IconUtils;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VirtualSpaceTest {
    private static final String GAME = "com.example.game";
    private Application app;
    private final AppManager manager = new AppManager();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BrowserApp.init(app);
    }

    /**
     * Calls c up to 100 times, 50 ms apart (about 5 s), and returns the first non-null result, or
     * null if none came.
     */
    private static <T> T await(Callable<T> c) throws Exception {
        T t = null;
        for (int i = 0; i < 100 && (t = c.call()) == null; i++) {
            Thread.sleep(50);
        }
        return t;
    }

    @Test
    public void installsAndOpensAnApk() throws Exception {
        AppInfo apk = new AppInfo();
        // Going through the URI turns escaped characters such as spaces back into a usable file
        // path.
        apk.path = new File(getClass().getResource("/game.apk").toURI()).getPath();
        final boolean[] ok = new boolean[1];
        // ok[0] is read right after the call, so the result callback has to fire before
        // installPackage returns.
        manager.installPackage(apk, result -> ok[0] = result, false, 8);
        assertTrue(ok[0]);
        List<AppInfo> apps = manager.getVPInstallAppData(app);
        assertEquals("Game", apps.get(0).name);
        manager.openApk(apps.get(0));
        // Polled because the launch intent may be recorded after openApk returns.
        Intent started = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(GAME, started.getPackage());
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void phoneLauncherAppsComeBackWithIcons() {
        // An installed package with a MAIN/LAUNCHER filter on one activity, as a launcher-visible
        // app would have.
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo pi = new PackageInfo();
        pi.packageName = "com.example.notes";
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pi.packageName;
        // No file exists at this path; an icon must still come back.
        pi.applicationInfo.sourceDir = "/data/app/notes.apk";
        pi.applicationInfo.nonLocalizedLabel = "Notes";
        pm.installPackage(pi);
        ComponentName main = new ComponentName(pi.packageName, "com.example.notes.Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);

        List<AppInfo> apps = manager.convertPackageInfoToAppData(app, manager.getThirdApp(app), false);
        assertEquals("the host app is left out", 1, apps.size());
        assertEquals("Notes", apps.get(0).name);
        assertEquals("/data/app/notes.apk", apps.get(0).path);
        assertNotNull(apps.get(0).icon);
    }

    @Test
    public void iconIsComposedAtTheSetSize() {
        // A 30x30 solid blue source; the result must be a 61 dp square, blue at its centre.
        Bitmap icon = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.BLUE);
        Bitmap out = IconUtils.formatIconBitmap(icon);
        // 61 dp converted at the test device's density.
        int size = DensityUtil.dip2px(app, 61);
        assertEquals(size, out.getWidth());
        assertEquals(size, out.getHeight());
        assertEquals(Color.BLUE, out.getPixel(size / 2, size / 2));
    }

    @Test
    public void upgradeStateOneGivesTheItemAndTellsTheCallback() throws Exception {
        final UpgradeCallBack.UpgradeState[] state = new UpgradeCallBack.UpgradeState[1];
        AppUpJsonParserUtils parser = AppUpJsonParserUtils.getInstance();
        parser.setUpgradeCallback(new UpgradeCallBack() {
            public void stateChanged(UpgradeState s) {
                state[0] = s;
            }

            public void update(int fileSize, int finishedSize) {
            }

            public void error(int errorCode) {
            }
        });
        // state 1 is expected to give HAS_NEW_VERSION; versioncode arrives as a string and must
        // come out as the int 12.
        List<AppUpItem> items = parser.parseJson("{\"success\":true,\"data\":{\"state\":1,\"list\":"
                + "[{\"versioncode\":\"12\",\"apk_url\":\"http://up.example/a.apk\"}]}}");
        assertEquals(UpgradeCallBack.UpgradeState.HAS_NEW_VERSION, state[0]);
        assertEquals(12, items.get(0).getVersionCode());
        assertEquals("http://up.example/a.apk", items.get(0).getApkUrl());
    }
}
