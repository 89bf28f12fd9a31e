package org.zn.reward;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.Window;

import com.evbedex.analysissdk.model.OnlineSettings;

import configserver.ConfigServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import fabricnet.FabricNetwork;

import server.ApiServer;

/**
 * The start command (README "Start the app"): the app started from the launcher twice, as a phone
 * with two apps of the white list would; a screenshot of each screen goes to target/screens. The
 * server stand-ins run beside it: the app's (ApiServer), the event SDK's config server and its
 * chain (FabricNetwork).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// the JDK's HttpsServer (the event SDK's config server) fails its handshakes beside Robolectric's Conscrypt provider
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StartApp {
    /**
     * Each built activity's controller, so a later step can pause, stop and destroy exactly that
     * activity.
     */
    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new HashMap<>();

    @Test
    public void start() throws Exception {
        ApiServer.start();
        // Config server on 443, chain on 7051 and 7050; these ports must be free.
        ConfigServer.start(443, new File("stubs/config-server.json"));
        FabricNetwork.start(7051, 7050);
        // a phone has an ANDROID_ID, Robolectric's none
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f00d2c0ffee42");
        // Both apps are installed before the first launch, so the app sees them from its start.
        phoneApp("com.example.notes", "Notes");
        phoneApp("com.example.weather", "Weather");
        Activity a = launch();
        run(1600, () -> false);
        shot(a, "1-guide");
        ViewPager guide = a.findViewById(R.id.splash_viewpager);
        // Jumps to index 2 without animation; the skip button is visible only on that page.
        guide.setCurrentItem(2, false);
        run(300, () -> false);
        shot(a, "2-guide-last");
        // visibleSkip gives null if no page shows the button, and the click then fails.
        visibleSkip(guide).performClick();
        // The guide starts the next screen; next builds it and tears the guide down if it is
        // finishing.
        a = next(a);
        run(3000, () -> false);
        shot(a, "3-home-first-start");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back); // twice quits
        // Controllers never advance on their own, so the quit screen is driven to destroyed before
        // the second launch.
        CONTROLLERS.remove(a).pause().stop().destroy();
        // Second launch, which is expected to show a splash ad instead of the guide.
        a = launch();
        run(1000, () -> false);
        shot(a, "4-splash-ad");
        a = next(a);
        run(3000, () -> false);
        shot(a, "5-home");
        // Screens numbered from 6 are the dialogs still showing over home.
        int n = 6;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                shot(d.getWindow(), n++ + "-home-dialog");
            }
        }
        // Up to 10 s for the event SDK to report a registered user; the result is printed either
        // way.
        run(10000, () -> OnlineSettings.getInstance().getRegisterStatus());
        System.out.println("StartApp: event SDK config version " + OnlineSettings.getInstance().getInitVersion()
                + ", user registered: " + OnlineSettings.getInstance().getRegisterStatus());
    }

    /** Puts a launcher app on the phone, its APK from stubs/www. */
    public static void phoneApp(String pkg, String label) {
        phoneApp(pkg, label, new File("stubs/www/" + pkg + ".apk").getAbsolutePath());
    }

    /** Puts a launcher app on the phone, its APK at sourceDir. */
    public static void phoneApp(String pkg, String label, String sourceDir) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.sourceDir = sourceDir;
        pi.applicationInfo.nonLocalizedLabel = label;
        pm.installPackage(pi);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    /** Starts the app as the launcher does. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        return build(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    static Activity build(Intent intent) throws Exception {
        // asSubclass throws if the launch intent names a class that is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, resume and visible.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup();
        CONTROLLERS.put(c.get(), c);
        return c.get();
    }

    /** Waits (up to 10 s) for the activity that a starts and builds it; a, if finishing, then ends. */
    public static Activity next(Activity a) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // peek leaves the intent in place for getNextStartedActivity below.
        run(10000, () -> shadowOf(app).peekNextStartedActivity() != null);
        Activity b = build(shadowOf(app).getNextStartedActivity());
        // Only a finishing activity is torn down; one still running stays in CONTROLLERS.
        if (a.isFinishing()) {
            CONTROLLERS.remove(a).pause().stop().destroy();
        }
        return b;
    }

    /** The guide's skip button: on its last page only. */
    public static View visibleSkip(ViewPager guide) {
        // Each page has its own skip button, so every child view is searched.
        for (int i = 0; i < guide.getChildCount(); i++) {
            View skip = guide.getChildAt(i).findViewById(R.id.guide_skip);
            if (skip.getVisibility() == View.VISIBLE) {
                return skip;
            }
        }
        return null;
    }

    /** Lets the main looper's clock and real time run together, up to ms or until done. */
    public static void run(long ms, BooleanSupplier done) throws Exception {
        // Each 50 ms step advances the looper and sleeps in real time, so posted tasks and
        // background threads both move. 1600 ms gives 32 steps.
        for (long t = 0; t < ms && !done.getAsBoolean(); t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // A last idle runs what is due at the clock reached, also when done was true at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void shot(Activity a, String name) throws Exception {
        shot(a.getWindow(), name);
    }

    static void shot(Window w, String name) throws Exception {
        View root = w.getDecorView();
        // A fixed 480x800 layout, so every screenshot has the same size whatever the device
        // config.
        root.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        // mkdirs returns false when the folder already exists, so its result is ignored.
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            // PNG is lossless and ignores the quality value.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("StartApp: target/screens/" + name + ".png");
    }
}
