package org.zn.reward.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.zn.reward.StartApp.phoneApp;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar;
import com.lody.virtual.client.core.VirtualCore;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jz.virtual.bean.AppInfo;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.zn.reward.R;
import org.zn.reward.adapter.MainAppAdapter;
import org.zn.reward.db.AppInfoDBManager;
import org.zn.reward.db.LocalAppDBManager;
import org.zn.reward.utils.ClickUtil;

import server.ApiServer;

/** Apps listed, downloaded, installed into the virtual space and opened from the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class AppListsTest {
    private Application app;
    private HomeActivity home;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void startHome() throws Exception {
        ApiServer.start();
        Field lastClick = ClickUtil.class.getDeclaredField("sLastClick"); // an earlier test's tap; clocks start over
        lastClick.setAccessible(true);
        lastClick.setLong(null, -1000);
        app = RuntimeEnvironment.getApplication();
        phoneApp("com.example.notes", null, "/data/app/notes.apk");
        phoneApp("com.example.game", null, new File(getClass().getResource("/game.apk").toURI()).getPath());
        phoneApp("com.example.secret", null, "/data/app/secret.apk");
        phoneApp("com.android.camera2", null, "/data/app/camera.apk");
        open(SplashActivity.class, null);
        await(() -> LocalAppDBManager.getInstance().selectByFilter(null).size() == 4);
        home = open(HomeActivity.class, null);
        await(() -> names(grid()).contains("com.example.notes"));
    }

    /** Lets the download manager report, then closes the screens so their observers of it go too. */
    @After
    public void closeScreens() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        return c.get();
    }


    private static void await(BooleanSupplier c) throws InterruptedException {
        boolean ok = false;
        for (int i = 0; i < 300 && !(ok = c.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(ok);
    }

    private List<AppInfo> grid() {
        return ((MainAppAdapter) ((RecyclerView) home.findViewById(R.id.dynamic_grid)).getAdapter()).getmDatas();
    }

    private static List<String> names(List<AppInfo> apps) {
        List<String> l = new ArrayList<>();
        for (AppInfo a : apps) {
            l.add(a.packageName);
        }
        return l;
    }

    private static List<AppInfo> rows(ListView lv) {
        List<AppInfo> l = new ArrayList<>();
        ListAdapter a = lv.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            l.add((AppInfo) a.getItem(i));
        }
        return l;
    }

    private static TextRoundCornerProgressBar button(ListView lv, String pkg) {
        List<AppInfo> rows = rows(lv);
        for (int i = 0; i < rows.size(); i++) {
            if (pkg.equals(rows.get(i).packageName)) {
                return lv.getAdapter().getView(i, null, lv).findViewById(R.id.state);
            }
        }
        throw new AssertionError(pkg + " not in " + names(rows));
    }

    private <T extends Activity> T started(Class<T> type) {
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return open(type, i);
    }

    /** The first add or open of the day while signed out asks to sign in instead; then it goes on. */
    private void press(View v) {
        v.performClick();
        if (shadowOf(app).peekNextStartedActivity() != null) {
            started(UcenterRegisterActivity.class);
            v.performClick();
        }
    }

    private AddAppActivity addApps() {
        home.findViewById(R.id.add).performClick();
        return started(AddAppActivity.class);
    }

    @Test
    public void hotTabDownloadsInstallsAndPutsOnHome() throws Exception {
        ListView hot = addApps().findViewById(R.id.recommend_listview);
        await(() -> rows(hot).size() > 0);
        assertEquals("[com.example.weather, com.example.broken]", names(rows(hot)).toString());
        press(button(hot, "com.example.weather"));
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        await(() -> shadowOf(nm).size() > 0);
        await(() -> app.getString(R.string.open).equals(button(hot, "com.example.weather").getProgressText()));
        assertTrue(VirtualCore.get().isAppInstalled("com.example.weather"));
        assertTrue(names(grid()).contains("com.example.weather"));
        assertEquals("[com.example.weather]", names(AppInfoDBManager.getInstance().selectByFilter("天气")).toString());
        button(hot, "com.example.broken").performClick();
        await(() -> app.getString(R.string.download_fail).equals(button(hot, "com.example.broken").getProgressText()));
    }

    @Test
    public void systemTabImportsAPhoneAppAndOpensIt() throws Exception {
        AddAppActivity add = addApps();
        add.findViewById(R.id.system_apps).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView sys = add.findViewById(R.id.system_app_listview);
        await(() -> rows(sys).size() > 0);
        assertEquals("[com.android.camera2, com.example.game]", new TreeSet<>(names(rows(sys))).toString());
        assertEquals("[com.example.game]", names(LocalAppDBManager.getInstance().selectByFilter("game")).toString());
        assertEquals(app.getString(R.string.open), button(sys, "com.android.camera2").getProgressText());
        button(sys, "com.example.game").performClick();
        await(() -> app.getString(R.string.open).equals(button(sys, "com.example.game").getProgressText()));
        button(sys, "com.example.game").performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("com.example.game", shadowOf(app).getNextStartedActivity().getPackage());
    }

    @Test
    public void recommendTabOpensWebPagesAndDetailPagesThatInstall() throws Exception {
        home.bindHomeFragment(2);
        shadowOf(Looper.getMainLooper()).idle();
        ListView rec = home.findViewById(R.id.recommend_listview);
        await(() -> rows(rec).size() > 0);
        assertEquals("[com.example.weather, , com.example.clock]", names(rows(rec)).toString());
        shadowOf(rec).performItemClick(1);
        assertEquals("http://api.rewardapp.example/notice.html", started(WebViewActivity.class).getIntent().getDataString());
        shadowOf(rec).performItemClick(2);
        DetailActivity detail = started(DetailActivity.class);
        TextRoundCornerProgressBar state = detail.findViewById(R.id.state);
        press(state);
        await(() -> app.getString(R.string.open).equals(state.getProgressText()));
        assertTrue(VirtualCore.get().isAppInstalled("com.example.clock"));
        state.performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("com.example.clock", shadowOf(app).getNextStartedActivity().getPackage());
    }
}
