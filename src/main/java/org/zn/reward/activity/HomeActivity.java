/*
 * Runs the app's three-tab main screen (home, recommend, user) and starts its start-up work.
 * onCreate starts the shared task queue, initializes MainSDK on a pool thread, and builds the tab
 * bar before binding the home fragment. It then starts statistics and the float window service,
 * fires the server requests and sets the notice icon. Tab taps, incoming intents and activity
 * results all go through bindHomeFragment, which shows one fragment, hides the others, updates the
 * header and may trigger a screen-ad dialog. mCurrentPos holds the 1-based tab type while the tab
 * bar uses 0-based indices. The back key goes to the current fragment first, then to a two-press
 * exit that pauses downloads.
 */
package org.zn.reward.activity;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.flyco.tablayout.CommonTabLayout;
import com.lieying.download.core.DownloadInfo;
import com.lieying.download.manager.DownloadMgr;
import com.main.ads.MainSDK;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.tinkerpatch.sdk.TinkerPatch;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.jz.virtual.SpaceApp;
import org.jz.virtual.StatisticsLib;
import org.jz.virtual.StatisticsUtil;
import org.jz.virtual.download.DownloadConstants;
import org.jz.virtual.ly.NetWorkUtils;
import org.jz.virtual.utils.BeanUtil;
import org.jz.virtual.utils.Log;
import org.jz.virtual.utils.PreferanceUtil;
import org.jz.virtual.utils.ThreadPoolUtil;
import org.jz.virtual.utils.TimeHelper;
import org.zn.reward.FloatWindowService;
import org.zn.reward.R;
import org.zn.reward.bean.NoticeBean;
import org.zn.reward.bean.RefreshTokenBean;
import org.zn.reward.bean.ScoreBean;
import org.zn.reward.bean.ScreenAdBean;
import org.zn.reward.bean.UcenterBean;
import org.zn.reward.db.NoticeBeanDBManager;
import org.zn.reward.dialog.DialogUtil;
import org.zn.reward.dialog.LYDialogListener;
import org.zn.reward.fragment.HomeFragment;
import org.zn.reward.fragment.RecommendFragment;
import org.zn.reward.fragment.UserFragment;
import org.zn.reward.model.TabEntity;
import org.zn.reward.net.NetInterfaceManager_reward;
import org.zn.reward.task.TaskQueue;
import org.zn.reward.upgrade.UpgradeManager;
import org.zn.reward.utils.AppShowLoginUtil;
import org.zn.reward.utils.InstallUtil;
import org.zn.reward.utils.LYImageLoader;
import org.zn.reward.utils.Statistics;
import org.zn.reward.utils.Statistics_SDK;
import org.zn.reward.utils.TimeUtils;
import org.zn.reward.utils.ToastN;
import org.zn.reward.utils.UserUtil;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.flyco.tablayout.listener.OnTabSelectListener;
import logging.ExceptionLogger;

/**
 * Main tabbed activity; each fragment is created the first time its tab is bound and afterwards
 * only shown or hidden inside R.id.center_layout.
 */
public class HomeActivity extends BaseActivity {

    private final String TAG = "MainActivity";

    /** 是否在MainActivity里 */
    public static boolean inMainActivity = false;
    /**
     * Static reference to the activity that last ran init; getContext, the ad click handler and
     * the statistics adapter all read it.
     */
    private static Context mContext;
    /**
     * Message.what value that the ad Timer posts and that showScreenAdHandler checks before
     * showing the ad dialog.
     */
    public static final int SHOW_SCREEN_AD_WHAT = 100000;

    /**
     * Tab types are 1-based, so a tab bar index is always the type minus 1 (TYPE_USER 3 is index
     * 2).
     */
    private static final int TYPE_HOME = 1;
    private static final int TYPE_RECOMMEND = 2;
    private static final int TYPE_USER = 3;

    /**
     * Boolean intent extras read by handlerOpen; OPEN_RECOMMEND is checked first and wins if both
     * are set.
     */
    public static final String OPEN_APP = "open_app";
    public static final String OPEN_RECOMMEND = "open_recommend";

    /**
     * Preference keys; noticeClickResult reads NOTICE_STATE_CHANGE and clears it, then picks the
     * message icon from NOT_ALL_NOTICE_READED.
     */
    public static final String NOTICE_STATE_CHANGE = "notice_state_change";
    public static final String NOT_ALL_NOTICE_READED = "not_all_notice_readed";

    public static final int CODE_OVERLAY_ASSIST = 10;
    /**
     * Request code passed when the message icon opens NoticeActivity for a result.
     */
    public static final int REQUEST_CODE_NOTICE = 2000;
    public static final int RESULT_CODE_NOTICE = 3000;

    /**
     * Window in milliseconds in which a second back press exits instead of showing the toast
     * again.
     */
    private static final int DOUBLE_CLICK_TIME_SPAN = 2000;

    private ImageView mHomeTitle;
    private LinearLayout mSearch;
    private LinearLayout mMoney;
    private TextView mMoneyTv;
    private ImageView messageIcon;
    private FloatingActionButton mAddImage;

    private HomeFragment mHomeFragment;
    private RecommendFragment mRecommendFragment;
    private UserFragment mUserFragment;

    /**
     * Static queue shared with other classes; onCreate starts it and onDestroy stops it.
     */
    public static TaskQueue taskQueue = new TaskQueue(1);

    /**
     * Returns null until some HomeActivity has run init; after that it returns the latest instance
     * even if that one was destroyed.
     */
    public static Context getContext() {
        return mContext;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // mImmersionBar is prepared by the superclass call, so that call must come first; this
        // line switches the status bar to dark font.
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.home_layout;
    }

    private String[] mTitles;
    /**
     * Element i of both icon arrays belongs to tab i in mTitles, so all three arrays must stay the
     * same length and in the same order.
     */
    private int[] mIconUnselectIds = {
            R.drawable.home_unselected, R.drawable.recommend_unselected,
            R.drawable.ucenter_unselected
    };

    private int[] mIconSelectIds = {
            R.drawable.home_selected, R.drawable.recommend_selected,
            R.drawable.ucenter_selected
    };

    private CommonTabLayout mTabLayout;

    /**
     * Filled in init before initView hands it to setTabData; if the order is reversed, the tab bar
     * gets an empty list.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Fragments are not restored from saved state; init binds the home tab on every start.
        super.onCreate(null);

        // The queue is started before any other start-up step runs.
        taskQueue.start(); //start激活队列

        initZKSdk();
        // init must run before initStatistics, which uses mContext, and before
        // handlerNoticeImageState, which uses messageIcon from initView.
        init(savedInstanceState);
        initStatistics();
        initFloatService();
        requestService();
        handlerNoticeImageState();

        // Patch fetching depends on a stored switch; see loadPatch.
        loadPatch();

        AppShowLoginUtil.getInstance().onCreate(this);

        Log.e("Chain", "ZkDataChain Version:1.0");
    }

    /**
     * Ad list loaded by handlerScreenAdBean and scanned by getScreenAdBean; it is reloaded on
     * every call.
     */
    private List<ScreenAdBean> screenAdBeans;

    /**
     * Created while the activity is built on the main thread, so handleMessage runs there; the
     * Timer thread in handlerScreenAdBean posts here so the dialog is shown on the UI thread.
     */
    private Handler showScreenAdHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SHOW_SCREEN_AD_WHAT) {
                Log.d("", "screenad 10");
                final ScreenAdBean screenAdBean = (ScreenAdBean) msg.obj;
                DialogUtil.showScreenAdDialog(HomeActivity.this, new LYDialogListener() {
                    @Override
                    public void onClick(View view) {
                        super.onClick(view);
                        // A click on the ad opens WebViewActivity with the ad's URL as the intent
                        // data.
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.setData(Uri.parse(screenAdBean.getUrl()));
                        mContext.startActivity(intent);
                    }
                }, screenAdBean.getImage());
            }
        }
    };

    /**
     * Decides whether to show the screen ad whose condition type equals pos (0 home, 1 recommend,
     * 2 user). It needs a network, a cached ad list and a matching bean with image and URL. For
     * the same pos it needs at least an hour since the last show today, and a daily count below
     * the bean's showTimes. Example: limit 3, shown twice today, last show 90 minutes ago, so the
     * count becomes 3 and the image loads. A try 30 minutes later stops at the hour check.
     */
    private void handlerScreenAdBean(final int pos) {
        if (!NetWorkUtils.getInstance().isAvailable(mContext)) {
            Log.d("", "screenad 0");
            return;
        }
        screenAdBeans = (List<ScreenAdBean>) BeanUtil.getInstance().getBean("screen_ad_bean_list");
        if (screenAdBeans == null || screenAdBeans.size() == 0) {
            Log.d("", "screenad 1");
            return;
        }
        final ScreenAdBean screenAdBean = getScreenAdBean(pos);
        if (screenAdBean == null || TextUtils.isEmpty(screenAdBean.getImage()) || TextUtils.isEmpty(screenAdBean.getUrl())) {
            Log.d("", "screenad 2");
            return;
        }
        // The home ad is held back while the first-time guide flag is still true, and an unset
        // flag counts as true.
        boolean isFirstTime = PreferanceUtil.getNoRecoveryBoolean("key_guide_01_firsttime", true);
        if (pos == 0 && isFirstTime) {
            Log.d("", "screenad 3");
            return;
        }
        // Timestamp and counter keys are suffixed with pos, so each tab has its own daily limit
        // and hourly gap.
        long lastShowTimestamp = org.zn.reward.utils.PreferanceUtil.getNoRecoveryLong("key_screen_ad_show_timestamp" + pos);
        Date date = new Date();
        // A timestamp from another day resets the counter for this pos. A negative value is
        // replaced by now, so it counts as today, and the hour check then passes because the
        // difference is huge.
        if (!TimeUtils.isToday(lastShowTimestamp >= 0 ? TimeUtils.millis2Date(lastShowTimestamp) : date)) {
            org.zn.reward.utils.PreferanceUtil.saveNoRecoveryInt("key_screen_ad_show_times" + pos, 0);
            Log.d("", "screenad 4");
        } else {
            // 3600000 ms is one hour; a second show for the same pos on the same day must be more
            // than that after the last.
            if (System.currentTimeMillis() - lastShowTimestamp <= 3600000) {
                Log.d("", "screenad 5");
                return;
            }
            Log.d("", "screenad 6");
        }
        int showTimes = org.zn.reward.utils.PreferanceUtil.getNoRecoveryInt("key_screen_ad_show_times" + pos);
        // Once today's count reaches the bean's showTimes, nothing more is shown for this pos
        // until the date changes.
        if (showTimes >= screenAdBean.getShowTimes()) {
            Log.d("", "screenad 7");
            return;
        }
        Log.d("", "screenad 8");
        // Count and timestamp are saved before the image loads, so a failed or cancelled load
        // still uses up one show.
        org.zn.reward.utils.PreferanceUtil.saveNoRecoveryInt("key_screen_ad_show_times" + pos, ++showTimes);
        org.zn.reward.utils.PreferanceUtil.saveNoRecoveryLong("key_screen_ad_show_timestamp" + pos, System.currentTimeMillis());
        LYImageLoader.getInstance(mContext).loadImage(screenAdBean.getImage(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                Log.d("", "screenad 9_1");
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                Log.d("", "screenad 9_2");
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // After the image is cached, a 200 ms Timer delay runs on a Timer thread, which
                // then hands the bean to showScreenAdHandler.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Log.d("", "screenad 9_3");
                        Message message = new Message();
                        message.what = SHOW_SCREEN_AD_WHAT;
                        message.obj = screenAdBean;
                        showScreenAdHandler.sendMessage(message);
                    }
                }, 200);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                Log.d("", "screenad 9_4");
            }
        });

    }

    /**
     * Returns the first cached bean whose condition type equals pos, or null if none matches;
     * screenAdBeans must already be loaded and non-null.
     */
    private ScreenAdBean getScreenAdBean(int pos) {
        for (ScreenAdBean screenAdBean : screenAdBeans) {
            if (pos == screenAdBean.getConditionType()) {
                return screenAdBean;
            }
        }
        return null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        Log.d(TAG, "onSaveInstanceState ");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // mCurrentPos is 1-based, so the restored tab index is mCurrentPos - 1 (home, 1, gives
        // index 0).
        mTabLayout.setCurrentTab(mCurrentPos - 1);
    }

    /**
     * MainSDK.init runs on a pool thread so start-up is not blocked; its result is only logged,
     * and onDestroy calls MainSDK.destroy.
     */
    private void initZKSdk() {
        ThreadPoolUtil.post(new Runnable() {
            @Override
            public void run() {
                android.util.Log.d(TAG, "init---zk sdk = " + MainSDK.init(getApplication()));
            }
        });
    }

    /**
     * Starts the upgrade check and the server requests. refreshGold only sends its request when a
     * user is logged in.
     */
    private void requestService() {
        UpgradeManager.getInstance().startUpgradeAuto(this);
        NetInterfaceManager_reward.getInstance().requestSwitch();
        NetInterfaceManager_reward.getInstance().getSpecialApp();
        uploadFloatWindowTask();
        NetInterfaceManager_reward.getInstance().requestSplashAD();
        NetInterfaceManager_reward.getInstance().requestScreenAd();
        NetInterfaceManager_reward.getInstance().requestActiveApp();
        refreshGold();
    }

    /**
     * Posts float-window task 11 only if overlay permission is held: Settings.canDrawOverlays on
     * Android M and above, UserUtil.getAppOps below it.
     */
    private void uploadFloatWindowTask() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                UserUtil.getInstance().postFloatWindowTask(11);
            }
        } else {
            if (UserUtil.getInstance().getAppOps(this)) {
                UserUtil.getInstance().postFloatWindowTask(11);
            }
        }

    }

    public void loadPatch() {
        Log.v(TAG,"loadPatch 1" + org.zn.reward.utils.PreferanceUtil.tinkerSwitchOpen());
        // TinkerPatch is asked for a patch update only when the stored tinker switch is open.
        if (org.zn.reward.utils.PreferanceUtil.tinkerSwitchOpen()) {
            Log.v(TAG,"loadPatch 2");
            TinkerPatch.with().fetchPatchUpdate(true);
        }
    }

    private void init(Bundle savedInstanceState) {
        // mContext is set first because later steps in start-up, such as statistics and the
        // screen-ad check, read it.
        mContext = this;
        inMainActivity = true;

        mTitles = new String[]{
                getResources().getString(R.string.tab_home),
                getResources().getString(R.string.tab_recommend),
                getResources().getString(R.string.tab_user)
        };

        // Builds one TabEntity per title with the matching selected and unselected icons, before
        // initView passes the list to the tab bar.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        initView();//界面view控件初始化
        // Saved fragments are not restored, so the home tab is bound on every start.
        bindHomeFragment(TYPE_HOME);
        // A launch intent carrying OPEN_RECOMMEND can switch away from home right after it is
        // bound.
        if (getIntent() != null) {
            handlerOpen(getIntent());
        }
    }

    @Override
    public void initView() {
        // Looks up the tab bar and header views; the three click targets share onClickListener,
        // which dispatches on view id.
        mTabLayout = (CommonTabLayout) findViewById(R.id.tool_layout);
        mTabLayout.setTabData(mTabEntities);

        mTabLayout.setOnTabSelectListener(mOnTabSelectListener);

        mSearch = (LinearLayout) findViewById(R.id.search);
        mMoney = (LinearLayout) findViewById(R.id.money);
        mMoneyTv = (TextView) findViewById(R.id.tv_money);
        mHomeTitle = (ImageView) findViewById(R.id.home_title);
        messageIcon = (ImageView) findViewById(R.id.message_icon);
        mAddImage = (FloatingActionButton) findViewById(R.id.add);

        mMoney.setOnClickListener(onClickListener);
        messageIcon.setOnClickListener(onClickListener);
        mAddImage.setOnClickListener(onClickListener);

    }

    private void initStatistics() {
        Statistics.init(mContext);
        StatisticsUtil.getInstance().setStatisticsLib(mStatisticsLib);
        Statistics_SDK.init(mContext, "0");          //统计初始化
    }

    private void initFloatService() {
        startService(new Intent(this, FloatWindowService.class));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles extras delivered to the already running activity, the same way as the launch
        // intent.
        if (intent != null) {
            handlerOpen(intent);
        }
    }

    /**
     * Recommend has priority: if both extras are true, only the recommend tab opens, and if
     * neither is set nothing changes. Each branch binds the fragment and then moves the tab bar to
     * the matching 0-based index.
     */
    private void handlerOpen(Intent extra) {
        boolean openRecommend = extra.getBooleanExtra(OPEN_RECOMMEND, false);
        boolean openPlugin = extra.getBooleanExtra(OPEN_APP, false);

        if (openRecommend) {           //打开推荐页
            bindHomeFragment(TYPE_RECOMMEND);
            mTabLayout.setCurrentTab(1);
        } else if (openPlugin) {        //跳转到插件列表点击
            bindHomeFragment(TYPE_HOME);
            mTabLayout.setCurrentTab(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restored here because onPause clears it.
        inMainActivity = true;
        noticeClickResult();
        refreshToken();
    }

    /**
     * 通知详情页返回回来的MainActivity
     */
    private void noticeClickResult() {
        // The flag is reset right after reading, so the icon is updated once per notice state
        // change.
        boolean noticeChanged = org.zn.reward.utils.PreferanceUtil.getNoRecoveryBoolean(NOTICE_STATE_CHANGE, false);
        if (noticeChanged) {
            org.zn.reward.utils.PreferanceUtil.saveNoRecoveryBoolean(NOTICE_STATE_CHANGE, false);
            boolean hasUnReadNotice = org.zn.reward.utils.PreferanceUtil.getNoRecoveryBoolean(NOT_ALL_NOTICE_READED, false);
            if (hasUnReadNotice) {
                messageIcon.setImageResource(R.drawable.ucenter_has_message_selector);
            } else {
                messageIcon.setImageResource(R.drawable.ucenter_no_message_selector);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.v(TAG, "onPause");
        // Marks that this activity is no longer in the foreground.
        inMainActivity = false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.v(TAG, "onStop");
        AppShowLoginUtil.getInstance().onStop();
    }

    private long mExitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always returns true, so the default back handling never runs from here. Other keys
        // go to the superclass.
        boolean result = true;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The current fragment gets the first chance; only if it is null or does not consume
            // the press does the two-press exit run.
            if ((baseFragment == null) || (!baseFragment.onBackPressed())) {
                doubleClickQuitBrowser();
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    /**
     * 连按两次退出浏览器
     */
    public void doubleClickQuitBrowser() {
        // Example: mExitTime 0, first press at 10000 ms, so the difference is greater than 2000,
        // the toast shows and mExitTime becomes 10000. A press at 11500 has a difference of 1500,
        // so the app exits. A gap of exactly 2000 also exits.
        if ((System.currentTimeMillis() - mExitTime) > DOUBLE_CLICK_TIME_SPAN) {
            ToastN.showNormalToast(this, getResources().getString(R.string.double_click_quit));
            mExitTime = System.currentTimeMillis();
        } else {
            android.util.Log.v("ActionReceiver", "isSystem:" + InstallUtil.isSystemApp(mContext));
            // Only when running as a system app, the UpgradeService component is started by its
            // explicit name before exiting.
            if (InstallUtil.isSystemApp(mContext)) {
                Intent intent = new Intent();
                ComponentName cn = new ComponentName("org.zn.reward", "org.zn.reward.UpgradeService");
                intent.setComponent(cn);
                startService(intent);
            }
            // Downloads are paused on a pool thread, and onBackPressed then closes the activity.
            pasueDownloadTasy();
            onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("YYTT", "HomeActivity:onActivityResult---requestCode = " + requestCode + "; resultCode = " + resultCode);
        // After registration returns success, the user tab is bound and the tab bar moves to index
        // 2.
        if (requestCode == UserFragment.REQUEST_CODE_REGISTER && resultCode == UserFragment.RESULT_CODE_REGISTER) {
            bindHomeFragment(TYPE_USER);
            mTabLayout.setCurrentTab(2);
        }
    }

    /**
     * 1-based type of the tab that is shown. It is 0 until the first bind, so the first
     * bindHomeFragment call always runs.
     */
    private int mCurrentPos;

    OnTabSelectListener mOnTabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // The listener gets a 0-based index, which is turned into a 1-based tab type.
            int pos = position + 1;
            android.util.Log.v(TAG, "pos = " + pos + " mOnTabSelectListener1" + "mCurrentPos" + mCurrentPos);
            // The user tab needs a login: the tab bar goes back to the current tab and login
            // starts, and no fragment changes.
            if (pos == TYPE_USER && !UserUtil.getInstance().isLogin()) {
                {
                    android.util.Log.v(TAG, "pos = " + pos + " mOnTabSelectListener2" + "mCurrentPos" + mCurrentPos);
                    mTabLayout.setCurrentTab(mCurrentPos - 1);
                    UserUtil.getInstance().login(HomeActivity.this);
                }
            } else {
                android.util.Log.v(TAG, "pos = " + pos + " mOnTabSelectListener3" + "mCurrentPos" + mCurrentPos);
                bindHomeFragment(pos);
            }
        }

        @Override
        public void onTabReselect(int position) {
        }
    };

    /**
     * Does nothing if pos is already shown or is not one of the three types. Otherwise it creates
     * the fragment on first use, or shows it, and hides the other two. It then sets baseFragment
     * for back handling, updates mCurrentPos and the header, and calls handlerScreenAdBean with
     * condition type pos - 1.
     */
    public void bindHomeFragment(int pos) {
        if (pos != mCurrentPos) {
            switch (pos) {
                case TYPE_HOME:
                    if (mHomeFragment == null) {
                        mHomeFragment = HomeFragment.newInstance();
                        addFragment(R.id.center_layout, mHomeFragment);
                    } else {
                        showFragment(mHomeFragment);
                    }
                    hideFragment(mRecommendFragment);
                    hideFragment(mUserFragment);
                    baseFragment = mHomeFragment;
                    mCurrentPos = pos;
                    mHomeTitle.setImageResource(R.drawable.tab_home_top_icon);
                    mMoney.setVisibility(View.VISIBLE);
                    mSearch.setVisibility(View.GONE);
                    messageIcon.setVisibility(View.GONE);
                    mAddImage.setVisibility(View.VISIBLE);
                    // Only the home tab shows the gold view, so only this case fills it from the
                    // cached user data.
                    setUserGold();
                    handlerScreenAdBean(0);
                    //statistics
                    Statistics.onEvent(mContext, "mainbtn_home_click");
                    break;
                case TYPE_RECOMMEND:
                    if (mRecommendFragment == null) {
                        mRecommendFragment = RecommendFragment.newInstance();
                        addFragment(R.id.center_layout, mRecommendFragment);
                    } else {
                        showFragment(mRecommendFragment);
                    }
                    hideFragment(mHomeFragment);
                    hideFragment(mUserFragment);
                    baseFragment = mRecommendFragment;
                    mCurrentPos = pos;
                    mHomeTitle.setImageResource(R.drawable.tab_recommend_top_icon);
                    mMoney.setVisibility(View.GONE);
                    mSearch.setVisibility(View.GONE);
                    messageIcon.setVisibility(View.GONE);
                    mAddImage.setVisibility(View.GONE);
                    handlerScreenAdBean(1);
                    //statistics
                    Statistics.onEvent(mContext, "mainbtn_recommend_click");
                    break;
                case TYPE_USER:
                    if (mUserFragment == null) {
                        mUserFragment = UserFragment.newInstance();
                        addFragment(R.id.center_layout, mUserFragment);
                    } else {
                        showFragment(mUserFragment);
                    }
                    hideFragment(mHomeFragment);
                    hideFragment(mRecommendFragment);
                    baseFragment = mUserFragment;
                    mCurrentPos = pos;
                    mHomeTitle.setImageResource(R.drawable.tab_mine_top_icon);
                    mMoney.setVisibility(View.GONE);
                    mSearch.setVisibility(View.GONE);
                    messageIcon.setVisibility(View.VISIBLE);
                    mAddImage.setVisibility(View.GONE);
                    handlerScreenAdBean(2);
                    //statistics
                    Statistics.onEvent(mContext, "mainbtn_personal_click");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * When logged in, shows the cached gold if the bean exists and the gold is not negative;
     * otherwise the text is left as it was. When logged out, it shows the gold_null string.
     */
    private void setUserGold() {
        if (UserUtil.getInstance().isLogin()) {
            UcenterBean ucenterBean = (UcenterBean) BeanUtil.getInstance().getBean("UcenterBean_Data");
            if (null != ucenterBean && ucenterBean.getUserGold() >= 0) {
                mMoneyTv.setText(UserUtil.getInstance().subZeroAndDot(ucenterBean.getUserGold()));
            }
        } else {
            mMoneyTv.setText(R.string.gold_null);
        }
    }

    /**
     * Requests the score using the openId and access token of the cached user bean. The response
     * either clears the cached user or updates score and gold in that same bean and saves it.
     */
    private void refreshGold() {
        if (UserUtil.getInstance().isLogin()) {
            final UcenterBean ucenterBean = (UcenterBean) BeanUtil.getInstance().getBean("UcenterBean_Data");
            NetInterfaceManager_reward.getInstance().requestScore(new Response.Listener<ScoreBean>() {
                @Override
                public void onResponse(ScoreBean response) {
                    handleScore(response);
                }

                public void handleScore(ScoreBean bean) {
                    int errCode = bean.getCode();
                    // 这些返回码表示登录已失效
                    boolean loggedOut = (errCode == UserUtil.USER_NOT_EXIST || errCode == UserUtil.TOKEN_NOT_EXIST || errCode == UserUtil.REFRESH_TOKEN_NOT_EXIST || errCode == UserUtil.TOKEN_OUT_DATE);
                    // These codes mean the login is no longer valid: a toast shows and the cached
                    // user is replaced by an empty UcenterBean.
                    if (loggedOut) {
                        ToastN.showNormalToast(mContext, R.string.logout_msg);
                        BeanUtil.getInstance().saveBean(new UcenterBean(), "UcenterBean_Data");
                    } else {
                        //获取积分值
                        double userScore = bean.getScore();
                        ucenterBean.setUserScore(userScore);
                        //获取金币值
                        double userGold = bean.getGold();
                        ucenterBean.setUserGold(userGold);
                        // The displayed gold is updated together with the saved bean, so
                        // setUserGold shows the same value later.
                        mMoneyTv.setText(UserUtil.getInstance().subZeroAndDot(userGold));
                        //更新用户数据
                        BeanUtil.getInstance().saveBean(ucenterBean, "UcenterBean_Data");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network error shows the gold_null string instead of a stale amount.
                    mMoneyTv.setText(R.string.gold_null);
                }
            }, ucenterBean.getOpenId(), ucenterBean.getAccessToken());
        }
    }

    /**
     * Any local notice with isRead 0 shows the unread icon at once. Only when none are unread is
     * the server asked, and any non-empty reply also shows that icon. An empty reply leaves the
     * icon unchanged.
     */
    private void handlerNoticeImageState() {
        List<NoticeBean> noticeBeanList = NoticeBeanDBManager.getInstance().selectByFilter(null);
        boolean showUnReadImage = false;
        if (noticeBeanList != null && noticeBeanList.size() > 0) {
            for (NoticeBean noticeBean : noticeBeanList) {
                if (noticeBean.isRead() == 0) {
                    showUnReadImage = true;
                    break;
                }
            }
        }
        if (showUnReadImage) {
            messageIcon.setImageResource(R.drawable.ucenter_has_message);
        } else {
            //请求服务器公告
            NetInterfaceManager_reward.getInstance().requestNotice(new Response.Listener<List<NoticeBean>>() {
                @Override
                public void onResponse(List<NoticeBean> response) {
                    handleNotices(response);
                }

                public void handleNotices(List<NoticeBean> lists) {
                    if (lists != null && lists.size() > 0) {
                        messageIcon.setImageResource(R.drawable.ucenter_has_message);
                    }
                }
            }, null);
        }
    }

    /**
     * Refreshes tokens at most once per day: it runs only when the stored refresh time is not
     * today. The cached user must have msg "success" and a non-empty openId.
     */
    private void refreshToken() {
        long refreshTime = org.zn.reward.utils.PreferanceUtil.getRefreshTokenTime();
        if (!TimeHelper.IsToday(refreshTime)) {
            final UcenterBean ucenterBean = (UcenterBean) BeanUtil.getInstance().getBean("UcenterBean_Data");
            if (ucenterBean == null || !"success".equals(ucenterBean.getMsg()) || TextUtils.isEmpty(ucenterBean.getOpenId())) {
                //无效用户
                return;
            }
            NetInterfaceManager_reward.getInstance().requestRefreshToken(new Response.Listener<RefreshTokenBean>() {
                @Override
                public void onResponse(RefreshTokenBean response) {
                    handleRefreshToken(response);
                }

                public void handleRefreshToken(RefreshTokenBean refreshTokenBean) {
                    boolean valid = refreshTokenBean != null && !TextUtils.isEmpty(refreshTokenBean.getRefreshToken()) && !TextUtils.isEmpty(refreshTokenBean.getAccessToken());
                    // Only a reply with both tokens updates the bean and records the time. Any
                    // other reply leaves the time unchanged, so the next onResume tries again.
                    if (valid) {
                        org.zn.reward.utils.PreferanceUtil.setRefreshTokenTime(System.currentTimeMillis());
                        ucenterBean.setRefreshToken(refreshTokenBean.getRefreshToken());
                        ucenterBean.setAccessToken(refreshTokenBean.getAccessToken());
                        ucenterBean.setExpiresIn(refreshTokenBean.getExpiressIn());
                        BeanUtil.getInstance().saveBean(ucenterBean, "UcenterBean_Data");
                    }
                }
            }, null, ucenterBean.getOpenId(), ucenterBean.getRefreshToken());

        }
    }

    private View mView;

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.add:
                    startActivity(new Intent(HomeActivity.this, AddAppActivity.class));
                    //statistics
                    Statistics.onEvent(mContext, "home_addbtn_click");
                    break;
                case R.id.money:
                    if (UserUtil.getInstance().isLogin()) {
                        UserUtil.getInstance().enterGoldActivity(HomeActivity.this);
                    } else {
                        UserUtil.getInstance().login(HomeActivity.this);
                    }
                    //statistics
                    Statistics.onEvent(mContext, "home_gold_click");
                    break;
                case R.id.message_icon:
                    // NoticeActivity is started from the application context with
                    // FLAG_ACTIVITY_NEW_TASK and REQUEST_CODE_NOTICE.
                    Intent intent = new Intent(SpaceApp.getInstance(), NoticeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivityForResult(intent, REQUEST_CODE_NOTICE);
                    //statistics
                    Statistics.onEvent(mContext, "personal_notifybtn_click");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the static queue and destroys MainSDK; an exception from either is logged instead
        // of crashing teardown.
        try {
            taskQueue.stop();       //激活结束
            MainSDK.destroy();
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    private void cancelAllNotifi() {
    }

    /**
     * On a pool thread, pauses every unfinished download with a reason taken from the active
     * network. Mobile gives PAUSE_CANCLE_NETWORK, wifi gives PAUSE_CANCLE_WIFI and any other type
     * gives -1. If there is no active network, nothing is paused.
     */
    private void pasueDownloadTasy() {
        Log.v("HomeFragment", "pasueDownloadTasy");
        ThreadPoolUtil.post(new Runnable() {
            @Override
            public void run() {
                //暂停所有下载
                List<DownloadInfo> downloadInfos = DownloadMgr.getInstance().getUncompletedList();
                Log.v("HomeFragment", "pasueDownloadTasy" + downloadInfos.size());
                ConnectivityManager connManager = (ConnectivityManager) HomeActivity.this
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
                if (networkInfo != null) {
                    int type = networkInfo.getType();
                    int reason = -1;
                    if (type == ConnectivityManager.TYPE_MOBILE) {
                        reason = DownloadConstants.PAUSE_CANCLE_NETWORK;
                    } else if (type == ConnectivityManager.TYPE_WIFI) {
                        reason = DownloadConstants.PAUSE_CANCLE_WIFI;
                    }
                    Log.v("HomeFragment", "pasueDownloadTasy reason = " + reason);
                    for (DownloadInfo info : downloadInfos) {
                        // An item that already carries reason PAUSE_USER keeps that reason when it
                        // is paused.
                        DownloadMgr.getInstance().pauseTask(info.getDownId(), info.getReason() == DownloadConstants.PAUSE_USER ? DownloadConstants.PAUSE_USER : reason);
                    }
                    cancelAllNotifi();
                }
            }
        });
    }

    /**
     * Adapter registered with StatisticsUtil in initStatistics; each overload forwards to
     * Statistics and uses mContext when the caller passes a null context.
     */
    StatisticsLib mStatisticsLib = new StatisticsLib() {
        @Override
        public void onEvent(Context context, String event) {
            Statistics.onEvent(context == null ? mContext : context, event);
        }

        @Override
        public void onEvent(Context context, String event, String label) {
            Statistics.onEvent(context == null ? mContext : context, event, label);
        }

        @Override
        public void onEvent(Context context, String event, Map<String, String> map) {
            Statistics.onEvent(context == null ? mContext : context, event, map);
        }
    };
}
