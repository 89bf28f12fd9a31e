package org.zn.reward.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jz.virtual.bean.AppInfo;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import server.ApiServer;

/** Each screen opens from its start, as the app starts it, without a missing view or resource. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void closeScreens() {
        for (int i = screens.size() - 1; i >= 0; i--) screens.get(i).pause().stop().destroy();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ApiServer.start();
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        T activity = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getWindow().getDecorView());
        assertFalse(activity.isFinishing());
        return activity;
    }

    private Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    @Test
    public void splashAndHomeWithItsThreeTabs() {
        open(SplashActivity.class, intent(SplashActivity.class));
        HomeActivity home = open(HomeActivity.class, intent(HomeActivity.class));
        home.bindHomeFragment(2);
        home.bindHomeFragment(3);
        home.bindHomeFragment(1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listAndDetailScreens() {
        open(AddAppActivity.class, intent(AddAppActivity.class));
        AppInfo app = new AppInfo();
        app.name = "Notes";
        app.packageName = "com.example.notes";
        DetailActivity.detailAppInfo = app;
        open(DetailActivity.class, intent(DetailActivity.class));
        open(NoticeActivity.class, intent(NoticeActivity.class));
    }

    @Test
    public void accountAndWebScreens() {
        open(SettingActivity.class, intent(SettingActivity.class));
        open(UcenterRegisterActivity.class, intent(UcenterRegisterActivity.class));
        open(WebViewActivity.class, intent(WebViewActivity.class).setData(Uri.parse("http://h5.reward.example/notice.html")));
    }
}
