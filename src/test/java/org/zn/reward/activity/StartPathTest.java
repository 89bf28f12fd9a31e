package org.zn.reward.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.zn.reward.StartApp.launch;
import static org.zn.reward.StartApp.next;
import static org.zn.reward.StartApp.phoneApp;
import static org.zn.reward.StartApp.run;
import static org.zn.reward.StartApp.visibleSkip;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.lody.virtual.client.core.VirtualCore;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jz.virtual.bean.AppInfo;
import org.jz.virtual.utils.BeanUtil;
import org.jz.virtual.utils.ImageCacheUtil;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.zn.reward.R;
import org.zn.reward.adapter.MainAppAdapter;
import org.zn.reward.bean.SplashAdBean;
import org.zn.reward.db.AppInfoDBManager;
import org.zn.reward.guideview.GuideUtil;
import org.zn.reward.utils.StarIconUtil;

import server.ApiServer;

/** The start path from the launcher against the server stand-in: guide or splash ad, then the home grid. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ApiServer.start();
    }

    private Activity throughGuide() throws Exception {
        Activity splash = launch();
        // Waits for the guide to show; this is only a first start, so there is no splash ad yet.
        run(1600, () -> false);
        ViewPager guide = splash.findViewById(R.id.splash_viewpager);
        assertEquals(3, guide.getAdapter().getCount());
        // Jumps to the last of the three pages without a scroll animation, so the skip button
        // shows at once.
        guide.setCurrentItem(2, false);
        run(100, () -> false);
        visibleSkip(guide).performClick();
        assertTrue(splash.isFinishing());
        // Returns the screen the splash started next.
        return next(splash);
    }

    @Test
    public void guideOnFirstStartThenCachedSplashAdOrNoAdLeadHome() throws Exception {
        assertTrue(throughGuide() instanceof HomeActivity);
        // home's start requests fetch the splash ads and cache their images
        run(10000, () -> {
            List<?> ads = (List<?>) BeanUtil.getInstance().getBean("ad_bean_list");
            // Null until home's requests store the list.
            SplashAdBean ad = ads == null ? null : (SplashAdBean) ads.get(0);
            // The image counts as cached only once its file's MD5 matches the ad's, that is, after
            // a full download. Hex case may differ.
            return ad != null && ad.getMd5().equalsIgnoreCase(ImageCacheUtil.getFileMD5(ImageCacheUtil.getSplashADImagePath(ad.getImage())));
        });

        // Second start: no guide, and the cached ad shows.
        Activity splash = launch();
        run(1000, () -> false);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_ad_skip).getVisibility());
        assertNotNull(splash.findViewById(R.id.splash_ad_iamge).getBackground());
        assertNull("the countdown still runs", shadowOf(app).peekNextStartedActivity());
        assertTrue(next(splash) instanceof HomeActivity);

        // An empty ad list takes the no-ad path.
        BeanUtil.getInstance().saveBean(new ArrayList<>(), "ad_bean_list");
        splash = launch();
        run(500, () -> false);
        assertTrue("no ad: home at once", splash.isFinishing());
        assertTrue(next(splash) instanceof HomeActivity);
    }

    private List<String> names(List<AppInfo> apps) {
        List<String> names = new ArrayList<>();
        for (AppInfo a : apps) {
            names.add(a.name);
        }
        return names;
    }

    private View item(RecyclerView grid, int position) {
        // The position must be laid out, or RecyclerView gives a null holder.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private void touch(RecyclerView grid, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down and event time are the same, and no meta keys are held.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void homeGridOpensDragsAndDeletesWhiteListedPhoneApps() throws Exception {
        phoneApp("com.example.notes", "Notes");
        phoneApp("com.example.weather", "Weather");
        phoneApp("com.example.game", "Game");
        Activity home = throughGuide();
        RecyclerView grid = home.findViewById(R.id.dynamic_grid);
        MainAppAdapter adapter = (MainAppAdapter) grid.getAdapter();
        // the first load ends with the guide overlay on the grid
        run(5000, () -> home.getWindow().getDecorView().findViewWithTag(GuideUtil.class) != null);
        // Game is a phone app too, yet it stays off the grid.
        assertEquals(List.of("Notes", "Weather"), names(adapter.getmDatas()));
        // the cells' stars are the server's, fetched by the splash screen, not the defaults
        assertEquals("http://api.rewardapp.example/star_slope_3.png", StarIconUtil.getInstance().getSlopeStarUrl(3));

        // a tap installs the app into the virtual space; the day's first open asks for a login
        item(grid, 2).performClick();
        run(5000, () -> shadowOf(app).peekNextStartedActivity() != null);
        assertTrue(VirtualCore.get().isAppInstalled("com.example.weather"));
        assertEquals(UcenterRegisterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        run(1100, () -> false);
        item(grid, 2).performClick();
        run(3000, () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("com.example.weather", shadowOf(app).getNextStartedActivity().getPackage());

        // long press: edit mode; drag Notes past Weather; back saves the order
        item(grid, 1).performLongClick();
        run(100, () -> false);
        View notes = item(grid, 1), weather = item(grid, 2);
        // Starts at the centre of Notes' cell.
        float x = notes.getX() + notes.getWidth() / 2f, y = notes.getY() + notes.getHeight() / 2f;
        touch(grid, MotionEvent.ACTION_DOWN, x, y);
        // Moves right in 20 px steps, pausing 20 ms each, up to 1.4 cell widths, well past
        // Weather's centre.
        for (float dx = 1; dx < 1.4f * weather.getWidth(); dx += 20) {
            touch(grid, MotionEvent.ACTION_MOVE, x + dx, y);
            run(20, () -> false);
        }
        touch(grid, MotionEvent.ACTION_UP, x + 1.4f * weather.getWidth(), y);
        run(500, () -> false);
        // Back leaves edit mode and saves the new order.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        run(3000, () -> !adapter.isEditMode());
        assertEquals(List.of("Weather", "Notes"), names(AppInfoDBManager.getInstance().selectByFilter(null)));

        // long press, ✕ on Weather, confirm: gone from the grid, the list and the virtual space
        item(grid, 1).performLongClick();
        run(100, () -> false);
        // After the reorder, position 1 is Weather.
        item(grid, 1).findViewById(R.id.online_app_gridview_item_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        // Waits for the delete to reach the table.
        run(3000, () -> AppInfoDBManager.getInstance().selectByFilter(null).size() == 1);
        assertEquals(List.of("Notes"), names(adapter.getmDatas()));
        assertEquals(List.of("Notes"), names(AppInfoDBManager.getInstance().selectByFilter(null)));
        assertFalse(VirtualCore.get().isAppInstalled("com.example.weather"));
    }
}
