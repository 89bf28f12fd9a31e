package org.zn.reward.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import org.jz.virtual.utils.BeanUtil;
import org.zn.reward.R;
import org.zn.reward.bean.UcenterBean;
import org.zn.reward.StartApp;
import org.zn.reward.db.NoticeBeanDBManager;
import org.zn.reward.dialog.ScreenAdDialog;
import org.zn.reward.dialog.TextViewDialog;
import org.zn.reward.guideview.GuideUtil;
import org.zn.reward.html.HtmlJSInterface;
import org.zn.reward.net.NetInterfaceManager_reward;
import org.zn.reward.utils.UserUtil;

import server.ApiServer;

/** Account and web screens against the server stand-in; SMS codes are read from the console as a user would. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Holds everything printed; signIn reads the SMS code from it.
     */
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    /**
     * The real stdout, put back in tearDown.
     */
    private final PrintStream out = System.out;

    @Before
    public void setUp() throws Exception {
        ApiServer.start();
        // answers to an earlier test's screens would land in this test's store
        Field queue = NetInterfaceManager_reward.class.getDeclaredField("mQueue");
        // mQueue is private; reflection reaches it so every pending request is cancelled before
        // this test starts.
        queue.setAccessible(true);
        ((RequestQueue) queue.get(NetInterfaceManager_reward.getInstance())).cancelAll(r -> true);
        // Tees stdout to console and to the real output. FilterOutputStream sends array writes
        // through write(int), so that override sees every byte.
        System.setOut(new PrintStream(new FilterOutputStream(out) {
            @Override
            public void write(int b) throws IOException {
                console.write(b);
                super.write(b);
            }
        }, true));
    }

    @After
    public void tearDown() {
        System.setOut(out);
    }

    /**
     * Up to 200 rounds of 25 ms sleep and 25 ms looper time (about 5 s), then asserts done once
     * more so a timeout fails the test.
     */
    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertTrue(done.getAsBoolean());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Picks a tab by its position in tool_layout; idle runs the switch at once.
     */
    static void tab(HomeActivity home, int i) {
        ((ViewGroup) home.findViewById(R.id.tool_layout)).getChildAt(i).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens what {@code from} started last, as the system would, {@code from} going to the back. */
    static <T extends Activity> T next(ActivityController<? extends Activity> from, Class<T> type) {
        // A different target fails here instead of a wrong screen being built.
        Intent i = shadowOf(from.get()).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        // from is stopped as a covered activity would be; back restarts it.
        from.pause().stop();
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /** Back from {@code a} to {@code to}, which started it for a result. */
    static void back(Activity a, ActivityController<? extends Activity> to) throws InterruptedException {
        // Waits for a to finish, then gives its result code and intent to to, as a return would.
        until(a::isFinishing);
        shadowOf(to.get()).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        // restart before resume, because next left to stopped.
        to.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in on the login screen that {@code from} started, with the code the server printed. */
    void signIn(ActivityController<? extends Activity> from, String phone) throws Exception {
        UcenterRegisterActivity reg = next(from, UcenterRegisterActivity.class);
        ((EditText) reg.findViewById(R.id.account_edittext)).setText(phone);
        reg.findViewById(R.id.register).performClick();
        // Registering before asking for a code must show the code error.
        assertEquals(reg.getString(R.string.sms_code_error_2), ShadowToast.getTextOfLatestToast());
        // Cleared before the request, so the code found belongs to this request and not an earlier
        // one.
        console.reset();
        reg.findViewById(R.id.obtain_identify).performClick();
        Pattern sms = Pattern.compile("ApiServer SMS to " + phone + ": (\\d+)");
        until(() -> sms.matcher(console.toString()).find());
        Matcher m = sms.matcher(console.toString());
        // A fresh matcher is needed, because the one in the lambda was not kept.
        m.find();
        ((EditText) reg.findViewById(R.id.identifying_et)).setText(m.group(1));
        reg.findViewById(R.id.register).performClick();
        back(reg, from);
    }

    @Test
    public void signInProfileAndLogoutFromTheUserTab() throws Exception {
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = c.get();
        // Index 2 is the user tab; its login entry starts the register screen that signIn expects.
        tab(home, 2);
        signIn(c, "13800000001");
        // Polled because the profile arrives after sign-in; a new account shows 1 gold and 0
        // score.
        until(() -> text(home, R.id.user_gold_value).equals("1"));
        assertEquals("13800000001", text(home, R.id.nickname));
        assertEquals("0", text(home, R.id.user_score_value));

        home.findViewById(R.id.nickname_layout).performClick();
        UcenterDetailActivity detail = next(c, UcenterDetailActivity.class);
        detail.findViewById(R.id.nickname_layout).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.new_folder_edit)).setText("Ann");
        d.findViewById(R.id.positive).performClick();
        until(() -> ShadowToast.showedToast(detail.getString(R.string.maintain_success)));
        // finish comes first, because back waits for isFinishing.
        detail.finish();
        back(detail, c);
        assertEquals("Ann", text(home, R.id.nickname));
        // A fresh detail screen must read the nickname from the store.
        UcenterDetailActivity again = Robolectric.buildActivity(UcenterDetailActivity.class).setup().get();
        assertEquals("Ann", ((TextView) again.findViewById(R.id.nickname_layout).findViewById(R.id.value)).getText().toString());
        // a stored profile that lacks the nickname takes it from the server, and its completion counts it
        UcenterBean stored = (UcenterBean) BeanUtil.getInstance().getBean("UcenterBean_Data");
        // Only the stored nickname is cleared; the next detail screen must fetch it and report
        // 35%.
        stored.setNickName(null);
        BeanUtil.getInstance().saveBean(stored, "UcenterBean_Data");
        UcenterDetailActivity synced = Robolectric.buildActivity(UcenterDetailActivity.class).setup().get();
        until(() -> text(synced, R.id.maintain_progress_num).equals("35%"));

        ListView rows = home.findViewById(R.id.ucenter_listview);
        // Row 3 of the user list opens the settings.
        rows.performItemClick(null, 3, 3);
        SettingActivity settings = next(c, SettingActivity.class);
        settings.findViewById(R.id.setting_quit).performClick();
        back(settings, c);
        // Quitting signs out and home shows its login entry again.
        assertFalse(UserUtil.getInstance().isLogin());
        assertEquals(View.VISIBLE, home.findViewById(R.id.user_login).getVisibility());

        home.findViewById(R.id.user_login).performClick();
        // The same phone again, so the nickname set above must come back.
        signIn(c, "13800000001");
        until(() -> text(home, R.id.user_gold_value).equals("1"));
        assertEquals("Ann", text(home, R.id.nickname));
        assertEquals("0", text(home, R.id.user_score_value));
    }

    static int res(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    static HtmlJSInterface bridge(WebViewActivity page) {
        return (HtmlJSInterface) shadowOf((WebView) page.findViewById(R.id.webview_detail)).getJavascriptInterface("HtmlJSInterface");
    }

    @Test
    public void noticeOpensItsPageAndTheIconShowsNoUnreadMarkAfter() throws Exception {
        NoticeBeanDBManager.getInstance().clean(); // a fresh install; the store outlives one test here
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = c.get();
        ImageView icon = home.findViewById(R.id.message_icon);
        // The unread mark shows before sign-in, once notices have loaded.
        until(() -> res(icon) == R.drawable.ucenter_has_message);
        tab(home, 2);
        signIn(c, "13800000002");
        icon.performClick();
        NoticeActivity notices = next(c, NoticeActivity.class);
        ListView list = notices.findViewById(R.id.notice_listview);
        until(() -> list.getCount() == 2);
        Intent page = null;
        // Both notices are opened so both are read; page keeps the second one's intent.
        for (int i = 0; i < 2; i++) {
            list.performItemClick(null, i, i);
            page = shadowOf(notices).getNextStartedActivity();
        }
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals("http://api.rewardapp.example/notice.html", shadowOf((WebView) web.findViewById(R.id.webview_detail)).getLastLoadedUrl());
        // onBackPressed finishes the screen, which back waits for.
        notices.onBackPressed();
        back(notices, c);
        assertEquals(R.drawable.ucenter_no_message_selector, res(icon));
    }

    @Test
    public void bridgeToCashSignsInThenWithdrawsWithinTheBalance() throws Exception {
        ActivityController<WebViewActivity> w = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().setData(Uri.parse("https://h5.rewardapp.example/h5/task.html"))).setup();
        // The page's JavaScript bridge, called here as the page's script would call it.
        HtmlJSInterface page = bridge(w.get());
        // While signed out, toCash starts the register screen that signIn expects.
        page.toCash();
        signIn(w, "13800000003");
        // a balance cached before the server's: the page goes by the server's answer
        UcenterBean cached = (UcenterBean) BeanUtil.getInstance().getBean("UcenterBean_Data");
        cached.setUserGold(0);
        BeanUtil.getInstance().saveBean(cached, "UcenterBean_Data");
        // Signed in now, so toCash opens the cash screen.
        page.toCash();
        CashActivity cash = next(w, CashActivity.class);
        // Shows 1 from the server, not the cached 0.
        until(() -> text(cash, R.id.cash_gold).equals("1"));
        // The smallest option fits the balance; confirming must bring the stored gold to 0.
        cash.findViewById(R.id.cash_value_1).performClick();
        ((EditText) cash.findViewById(R.id.account_edittext)).setText("ann@pay.example");
        cash.findViewById(R.id.cash_ok).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        until(() -> ((UcenterBean) BeanUtil.getInstance().getBean("UcenterBean_Data")).getUserGold() == 0);

        cash.findViewById(R.id.app_bar_cash_detail).performClick();
        CashDetailActivity history = Robolectric.buildActivity(CashDetailActivity.class, shadowOf(cash).getNextStartedActivity()).setup().get();
        ListView rows = history.findViewById(R.id.cash_listview);
        // One row, for the withdrawal just made.
        until(() -> rows.getCount() == 1);

        // With the balance now 0, this option must be refused.
        cash.findViewById(R.id.cash_value_30).performClick();
        cash.findViewById(R.id.cash_ok).performClick();
        assertEquals(cash.getString(R.string.not_sufficient_funds),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString());
    }

    @Test
    public void shareReportsTheShareTaskOnceADay() throws Exception {
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = c.get();
        tab(home, 2);
        signIn(c, "13800000004");
        ShareSDK.getPlatform(Wechat.NAME).getDb().put("userID", "wx-13800000004"); // signed in to WeChat
        ((ListView) home.findViewById(R.id.ucenter_listview)).performItemClick(null, 2, 2);
        // Row 2 of the user list opens a web page.
        WebViewActivity web = next(c, WebViewActivity.class);
        // The share task is reported twice on one day; only one may count.
        bridge(web).task(12, "", 0);
        bridge(web).task(12, "", 0);
        web.finish();
        c.restart().resume();
        // Pausing and resuming home each round makes it reload the profile until the score shows
        // 20.
        until(() -> {
            c.pause().resume();
            return text(home, R.id.user_score_value).equals("20");
        });
        // Gold went from 1 to 1.5, so the share counted once.
        assertEquals("1.5", text(home, R.id.user_gold_value));
    }

    @Test
    public void upgradeCheckOffersTheDialogAndDownloadsTheApk() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_upgrade).performClick();
        // The check answers later, so the test waits for the upgrade dialog.
        until(() -> ShadowDialog.getLatestDialog() instanceof TextViewDialog);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("修复已知问题", ((TextView) d.findViewById(R.id.message_confirm)).getText().toString());
        d.findViewById(R.id.positive).performClick();
        ShadowApplication app = shadowOf(settings.getApplication());
        // The install intent is started from the application context once the download ends.
        until(() -> app.peekNextStartedActivity() != null);
        Intent install = app.getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file must be complete, at 527 bytes.
        assertEquals(527, new File(install.getData().getPath()).length());
    }

    @Test
    public void tabSwitchShowsTheScreenAdTheServerSetForIt() throws Exception {
        for (String p : new String[]{"com.example.notes", "com.example.weather"}) { // on the phone and on the server's white list
            // The label is null and no file exists at the path; only the package names matter
            // here.
            StartApp.phoneApp(p, null, "/data/app/" + p + ".apk");
        }
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = c.get();
        // The server's screen ad list must be stored before the guide is dismissed.
        until(() -> BeanUtil.getInstance().getBean("screen_ad_bean_list") != null);
        View decor = home.getWindow().getDecorView();
        until(() -> decor.findViewWithTag(GuideUtil.class) != null);
        // The guide overlay is dismissed before any tab switch.
        decor.findViewWithTag(GuideUtil.class).performClick();
        tab(home, 1);
        // Tab 1 shows its screen ad, and the positive button opens the ad's link.
        until(() -> ShadowDialog.getLatestDialog() instanceof ScreenAdDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        assertEquals("http://api.rewardapp.example/notice.html", shadowOf(home).getNextStartedActivity().getDataString());
        tab(home, 0);
        // Tab 0 must show an ad too, still on screen when the activity is recreated below.
        until(() -> ShadowDialog.getLatestDialog() instanceof ScreenAdDialog && ShadowDialog.getLatestDialog().isShowing());

        // turned: the new screen shows one tab's page at a time
        c.recreate();
        tab(c.get(), 1);
        ViewGroup pages = c.get().findViewById(R.id.center_layout);
        // Counts the visible children of center_layout; after recreation exactly one may be
        // visible.
        int shown = 0;
        for (int i = 0; i < pages.getChildCount(); i++) {
            shown += pages.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(1, shown);
    }
}
