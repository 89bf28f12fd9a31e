/*
 * Shows the details of one app record, taken from DetailActivity's static detailAppInfo, and
 * drives a single progress button (install) that tracks that record's download and install state.
 * When the button is tapped it opens a web page, launches the app inside VirtualCore, resumes a
 * download, installs an APK already saved on disk, or starts a new download. initView finds the
 * views, then setDetial fills them, and setProgressBar maps the record's download status and state
 * onto the button's text, colour and progress. Download events from DownloadMgr and install
 * results from AppInstallUtil arrive through mObserver and mInstallObserver, registered in
 * onViewCreated and unregistered in onDestroy. These observers update the shared record and the
 * button, partly by posting to mHandler.
 */
package org.zn.reward.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar;
import com.lieying.download.core.DownloadInfo;
import com.lieying.download.manager.DownloadMgr;
import com.lieying.download.manager.IDownloadObserver;
import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.client.ipc.VActivityManager;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.jz.virtual.SpaceApp;
import org.jz.virtual.bean.AppInfo;
import org.jz.virtual.manager.AppManager;
import org.jz.virtual.utils.ThreadPoolUtil;
import org.zn.reward.BaseApplicationLike;
import org.zn.reward.R;
import org.zn.reward.activity.DetailActivity;
import org.zn.reward.activity.WebViewActivity;
import org.zn.reward.db.AppInfoDBManager;
import org.zn.reward.download.DownloadUtil;
import org.zn.reward.utils.ActiveAppUtil;
import org.zn.reward.utils.AppInstallUtil;
import org.zn.reward.utils.AppObserver;
import org.zn.reward.utils.AppShowLoginUtil;
import org.zn.reward.utils.ClickUtil;
import org.zn.reward.utils.LYImageLoader;
import org.zn.reward.utils.StarIconUtil;
import org.zn.reward.utils.Statistics;
import org.zn.reward.utils.ToastN;
import org.zn.reward.views.RoundImageView;
import org.zn.reward.views.ScrollListenerHorizontalScrollView;

import logging.ExceptionLogger;

public class DetailFragment extends BaseFragment {

    private static final String TAG = "DetailFragment";
    /**
     * The record every button update is drawn from; it is the same object
     * DetailActivity.detailAppInfo refers to, and the observers and installSdCardApp write its
     * downloadInfo and state in place.
     */
    private AppInfo mDetialAppInfo;
    private Context mContext;
    /**
     * setDetial fills these slots in order, one per ad image URL; slots past the list's length are
     * not touched.
     */
    private ImageView[] images = new ImageView[5];
    private TextView title;
    private TextView sub;
    private TextView titleBar;
    private TextView version;
    private TextView description;
    private LinearLayout back;
    private RoundImageView icon;
    private TextRoundCornerProgressBar install;
    /**
     * True pairs with the three-line collapsed description; checkNotice flips it and applies the
     * matching line limit.
     */
    private boolean noticeIsChecked = true;
    private ScrollListenerHorizontalScrollView mScrollView;
    private View descriptionLayout;
    private ImageView star;
    /**
     * Static, so it is shared by every instance. It is set when a launch starts or a local install
     * begins, and cleared by mUiCallback, a failed launch or the end of a local install; while it
     * is true, openApk does nothing.
     */
    public static boolean isOpening = false;
    /**
     * Message code that makes mHandler relabel the button as "open"; mInstallObserver sends it
     * after a successful install of this record's package.
     */
    private final int OPEN = 0x404;
    /**
     * Has to be set through setOnScrollStateChangedListener before initView runs, because initView
     * hands its current value to the scroll view only once.
     */
    private ScrollListenerHorizontalScrollView.ScrollViewListener scrollViewListener;
    private AppManager mAppManager;
    private DownloadUtil mDownloadUtil;
    private View mView;
    private CheckBox openOrClose;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 201:
                    setDetial();
                    break;
                case 202:
                    // The "opening app" toast appears only when ToastUnLogin returns false.
                    if (!AppShowLoginUtil.getInstance().ToastUnLogin()) {
                        ToastN.getInstance().showNormalToast(getContext(), R.string.open_app);
                    }
                    break;
                case 1:
                    ToastN.getInstance().showNormalToast(getContext(), R.string.app_install);
                    break;
                case OPEN:
                    install.setTextProgressColor(getContext().getResources().getColor(R.color.install_color));
                    install.setProgressText(getString(R.string.open));
                    break;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getIntent();
        // The record comes from a static on DetailActivity, so it must be set before this fragment
        // is created. If it is null, handlerInstall does nothing, initView skips the star, and
        // setDetial's exception is swallowed, leaving the views unfilled.
        mDetialAppInfo = DetailActivity.detailAppInfo;
        Statistics.onEvent(getContext(), "appdetails_show");
        mDownloadUtil = new DownloadUtil(getContext());
    }

    /**
     * A single listener for the back bar, the progress button, the checkbox and the description;
     * tapping the description toggles it exactly as tapping the checkbox does.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.app_bar_title_parent:
                    getActivity().finish();
                    break;
                case R.id.state:
                    handlerInstall();
                    break;
                case R.id.detail_open_or_close:
                case R.id.detail_description:
                    checkNotice();
                    break;
            }
        }
    };

    /**
     * Copies the record into the views. Any exception, such as a null record, a null ad list or
     * more than five ad images, is swallowed, so views filled before the failure keep their values
     * and the rest stay as laid out.
     */
    private void setDetial() {
        try {
            titleBar.setText(R.string.detail_title);
            title.setText(mDetialAppInfo.name);
            sub.setText(mDetialAppInfo.intro);
            version.setText(getText(R.string.version) + mDetialAppInfo.app_ver_name);
            description.setText(mDetialAppInfo.description);
            // The button is set before the images load, so a failure among the images still leaves
            // the button in the right state.
            setProgressBar(mDetialAppInfo);
            LYImageLoader.getInstance(getActivity()).displayIconImage(mDetialAppInfo.mIconUrl, icon, mDetialAppInfo);
            List<String> adList = mDetialAppInfo.adImages;
            int len = adList.size();
            for (int i = 0; i < len; i++) {
                images[i].setVisibility(View.VISIBLE);
                LYImageLoader.getInstance(getActivity()).displayCornerImage(adList.get(i), images[i]);
            }
        } catch (Exception e) {
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root element's layout_ attributes get no
        // LayoutParams to apply to.
        mView = inflater.inflate(R.layout.detail_fragment_layout, null);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because setDetial writes into the views it looks up.
        initView(view);
        setDetial();
        try {
            // The observers are registered only after the views exist, because their callbacks
            // write to the button. A failure here is logged, and the install observer is still
            // registered.
            DownloadMgr.getInstance().registerObserver(mObserver);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        AppInstallUtil.getInstance().registerObserver(mInstallObserver);
    }

    private void initView(View view) {
        // mContext is kept for string lookups and toasts, and is cast to Activity in openApk's
        // error path.
        mContext = getContext();
        mScrollView = (ScrollListenerHorizontalScrollView) view.findViewById(R.id.detail_scrollview);
        titleBar = (TextView) view.findViewById(R.id.app_bar_title);
        title = (TextView) view.findViewById(R.id.detail_title);
        sub = (TextView) view.findViewById(R.id.detail_sub);
        star = (ImageView) view.findViewById(R.id.star);
        version = (TextView) view.findViewById(R.id.detail_version);
        descriptionLayout = view.findViewById(R.id.description_layout);
        description = (TextView) view.findViewById(R.id.detail_description);
        back = (LinearLayout) view.findViewById(R.id.app_bar_title_parent);
        icon = (RoundImageView) view.findViewById(R.id.detail_icon);
        images[0] = (ImageView) view.findViewById(R.id.detail_image1);
        images[1] = (ImageView) view.findViewById(R.id.detail_image2);
        images[2] = (ImageView) view.findViewById(R.id.detail_image3);
        images[3] = (ImageView) view.findViewById(R.id.detail_image4);
        images[4] = (ImageView) view.findViewById(R.id.detail_image5);
        openOrClose = (CheckBox) view.findViewById(R.id.detail_open_or_close);
        install = (TextRoundCornerProgressBar) view.findViewById(R.id.state);
        install.setOnClickListener(onClickListener);
        mAppManager = new AppManager();
        back.setOnClickListener(onClickListener);
        openOrClose.setOnClickListener(onClickListener);
        description.setOnClickListener(onClickListener);
        mScrollView.setHandler(new Handler());
        mScrollView.setOnScrollStateChangedListener(scrollViewListener);
        // The star image URL is derived from the record's grade through StarIconUtil.
        if (mDetialAppInfo != null) {
            String url = StarIconUtil.getInstance().getSlopeStarUrl(mDetialAppInfo.grade);
            LYImageLoader.getInstance(mContext).displayCornerImage(url, star);
        }
    }

    public void setOnScrollStateChangedListener(
            ScrollListenerHorizontalScrollView.ScrollViewListener mScrollViewListener) {
        this.scrollViewListener = mScrollViewListener;
    }

    /**
     * The button's click handler; with no record it does nothing.
     */
    private void handlerInstall() {
        if (mDetialAppInfo != null) {
            handerOnlineApp(mDetialAppInfo);
        }
    }

    // download status: 1 pending, 2 running, 4 paused, 8 successful, 16 failed
    // app state: 1 installing, 3 installed, 5 install failed
    private void setProgressBar(AppInfo data) {
        // With no download record, "open" needs both a VirtualCore install and at least one row
        // for the package in AppInfoDBManager. Otherwise the label follows state: for example,
        // state 1 gives "installing", 5 gives "install failed", and anything else gives "add".
        if (data.downloadInfo == null) {
            install.setTextProgressColor(getContext().getResources().getColor(R.color.install_color));
            install.setProgress(0.0F);
            if (VirtualCore.get().isAppInstalled(data.packageName) &&
                    AppInfoDBManager.getInstance().selectByPackName(data.packageName).size() > 0) {
                install.setProgressText(getString(R.string.open));
            } else {
                if (data.state == 1) {
                    install.setProgressText(getString(R.string.installing));
                } else if (data.state == 5) {
                    install.setProgressText(getString(R.string.install_fail));
                } else {
                    install.setProgressText(getString(R.string.add));
                }
            }
        } else {
            Log.v(TAG, "setProgressBar data.id = " + data.id + " mDetialAppInfo.getProgress()=" + data.downloadInfo.getProgress());
            // Paused: the bar keeps the partial progress and shows the pause label.
            if (data.downloadInfo.getStatus() == 4) {
                // The percentage is truncated: 3,500,000 of 10,000,000 gives (int) 35.0 = 35. A
                // total of 0 gives NaN (cast to 0) when progress is also 0, and Integer.MAX_VALUE
                // otherwise.
                int progress = (int) (data.downloadInfo.getProgress() * 100.0 / data.downloadInfo.getTotal());
                install.setTextProgressColor(getContext().getResources().getColor(R.color.downloading_color));
                install.setProgress(progress);
                install.setProgressText(mContext.getString(R.string.pasuse));
            } else if (data.downloadInfo.getStatus() == 2) {
                int progress = (int) (data.downloadInfo.getProgress() * 100.0 / data.downloadInfo.getTotal());
                install.setTextProgressColor(getContext().getResources().getColor(R.color.downloading_color));
                install.setProgressText(progress + "%");
                install.setProgress(progress);
            } else if (data.downloadInfo.getStatus() == 8) {
                if (data.state == 1) {
                    install.setProgressText(mContext.getString(R.string.installing));
                } else if (data.state == 3) {
                    install.setProgressText(mContext.getString(R.string.open));
                } else if (data.state == 5) {
                    install.setProgressText(mContext.getString(R.string.install_fail));
                } else {
                    install.setProgressText(mContext.getString(R.string.add));
                }
                install.setProgress(0.0F);
                install.setTextProgressColor(BaseApplicationLike.getInstance().getApplicationContext().getResources().getColor(R.color.install_color));
            } else if (data.downloadInfo.getStatus() == 1) {
                install.setTextProgressColor(getContext().getResources().getColor(R.color.install_color));
                install.setProgress(0.0F);
                install.setProgressText(mContext.getString(R.string.waiting));
            } else if (data.downloadInfo.getStatus() == 16) {
                install.setProgress(0.0F);
                install.setTextProgressColor(BaseApplicationLike.getInstance().getApplicationContext().getResources().getColor(R.color.download_fail));
                install.setProgressText(mContext.getString(R.string.download_fail));
            }
        }
    }

    /**
     * Decides what a tap does, checking in order: installing, web link, installed, resumable
     * download, file on disk, new download. It returns false only when isOnline is not 0; every
     * other path returns true, including paths that end up doing nothing.
     */
    public boolean handerOnlineApp(final AppInfo item) {
        boolean result = true;
        // While state is 1 (installing), a tap only shows a toast.
        if (item.state == 1) {
            mHandler.sendEmptyMessage(1);
        } else if (item.isOnline == 0) {
            // An openType of 0 with a non-empty url opens WebViewActivity. FLAG_ACTIVITY_NEW_TASK
            // is needed because the activity is started from the application context.
            if (item.openType == 0 && !TextUtils.isEmpty(item.url)) {
                Intent mIntent = new Intent(SpaceApp.getInstance(), WebViewActivity.class);
                mIntent.setData(Uri.parse(item.url));
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                SpaceApp.getInstance().startActivity(mIntent);
            } else if (VirtualCore.get().isAppInstalled(item.packageName)) {
                openApk(item);
            } else {
                // The name, not a link, is what downloadFile receives as its url argument.
                String url = item.name;
                // True means DownloadUtil dealt with an existing download for the item, so the
                // button only needs redrawing.
                if (handerDownloadState(item)) {
                    setProgressBar(item);
                } else {
                    // These extras travel with the download. downloadId is netId turned into a
                    // string, which mObserver later parses back and compares with netId to
                    // recognise this record.
                    JSONObject jobj = new JSONObject();
                    try {
                        jobj.put("show_file_dialog", "false");
                        jobj.put("packname", item.packageName);
                        jobj.put("name", item.name);
                        jobj.put("downloadId", "" + item.netId);
                        jobj.put("iconurl", item.mIconUrl);
                    } catch (JSONException e) {
                        ExceptionLogger.log(e);
                    }

                    // With no saved path, a download starts only when the network check passes and
                    // actionLogin(2) returns false.
                    if (TextUtils.isEmpty(item.downloadPath)) {
                        if (DownloadUtil.checkNetWorkable() && !
                                AppShowLoginUtil.getInstance().actionLogin(2)) {
                            downloadFile(item, url, jobj);
                        }
                    } else {
                        // A saved file that getUninatllApkInfo accepts is installed directly. A
                        // rejected file, or a path with no file behind it, leads to a fresh
                        // download.
                        File file = new File(item.downloadPath);
                        if (file.exists()) {
                            if (HomeFragment.getUninatllApkInfo(mContext, item.downloadPath, item, mHandler)) {
                                installSdCardApp(item);
                            } else {
                                downloadFile(item, url, jobj);
                            }
                        } else {
                            downloadFile(item, url, jobj);
                        }
                    }
                }
            }
        } else {
            result = false;
        }
        return result;
    }

    private void downloadFile(final AppInfo item, final String url, final JSONObject jobj) {
        // The "1" label marks a download start; installSdCardApp sends the same event with "0" for
        // a local install.
        Statistics.onEvent(mContext, "appdetails_installbtn_click", "1");
        mDownloadUtil.downloadFile(item, url, jobj);
    }

    private boolean handerDownloadState(final AppInfo item) {
        return mDownloadUtil.handerDownloadState(item, mHandler);
    }

    /**
     * Launches the app only when no open is in progress, ClickUtil.isFastClick returns true and
     * ActiveAppUtil.activeApp returns false. The steps run in order: toast, launch intent, UI
     * callback, preOpt, start.
     */
    private void openApk(final AppInfo item) {
        if (!isOpening && ClickUtil.isFastClick() && !ActiveAppUtil.activeApp(item.packageName)) {
            String isGrade = "0";
            try {
                String packageName = item.packageName;
                // When actionLogin(2) returns true, the method returns early and also skips the
                // statistics event at its end.
                if (AppShowLoginUtil.getInstance().actionLogin(2)) {
                    return;
                }
                // "1" for any positive grade, "0" otherwise; sent with the app_use_start event.
                isGrade = item.grade > 0 ? "1" : "0";
                mHandler.sendEmptyMessage(202);
                // 获取应用程序的启动Intent
                Intent intent = VirtualCore.get().getLaunchIntent(packageName, 0);
                // 设置回调接口，在开启应用程序时会回调onAppOpened方法
                VirtualCore.get().setUiCallback(intent, mUiCallback);
                VirtualCore.get().preOpt(packageName);
                int openResult = VActivityManager.get().startActivity(intent, 0);
                // A negative result leaves the flag clear, so a later tap can retry. A
                // non-negative one keeps openApk blocked until mUiCallback or an install result
                // clears the flag.
                isOpening = openResult >= 0;
                org.jz.virtual.utils.Log.v(TAG, "open openResult = " + openResult);
            } catch (final Exception e) {
                isOpening = false;
                org.jz.virtual.utils.Log.v(TAG, "open app exception" + e.toString());
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastN.getInstance().showNormalToast(mContext, R.string.open_app_fail);
                    }
                });
            }
            // The event is sent after both a successful and a failed start.
            Statistics.onEvent(mContext, "app_use_start", isGrade);
        }
    }

    /**
     * Runs on a pool thread. The callback touches the button directly, so whether it is safe
     * depends on which thread AppManager calls back on. isOpening is set here and cleared when the
     * install ends.
     */
    private void installSdCardApp(final AppInfo item) {
        ThreadPoolUtil.post(new Runnable() {
            @Override
            public void run() {
                // State 1 is set before the install, so a tap during the install reaches
                // handerOnlineApp's first branch and only shows a toast.
                item.state = 1;
                isOpening = true;
                try {
                    Statistics.onEvent(mContext, "appdetails_installbtn_click", "0");
                    mAppManager.installPackage(item, new AppManager.InstallPackageCallback() {
                        @Override
                        public void result(boolean success) {
                            isOpening = false;
                            if (success) {
                                item.state = 3;
                                install.setProgressText(getString(R.string.open));
                            } else {
                                item.state = 5;
                                install.setProgressText(getString(R.string.install_fail));
                            }
                            install.setTextProgressColor(getContext().getResources().getColor(R.color.install_color));
                            install.setProgress(0.0f);
                            // Passes the outcome and the record to AppInstallUtil, where
                            // mInstallObserver is also registered.
                            AppInstallUtil.getInstance().notifyObserver(success, item);
                        }
                    }, true, 4);
                } catch (Exception e) {
                    // On an exception the flag is cleared, but item.state stays at 1.
                    isOpening = false;
                    Log.v(TAG, "installPackage Exception e = " + e);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Both observers are unregistered inside one try, so if the first call throws, the second
        // is skipped and only logged.
        super.onDestroy();
        try {
            DownloadMgr.getInstance().unregisterObserver(mObserver);
            AppInstallUtil.getInstance().unregisterObserver(mInstallObserver);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * Switches between a three-line and a hundred-line description. The checkbox is set explicitly
     * because a tap on the description also lands here.
     */
    private void checkNotice() {
        noticeIsChecked = !noticeIsChecked;
        openOrClose.setChecked(noticeIsChecked);
        if (noticeIsChecked) {
            description.setMaxLines(3);
        } else {
            description.setMaxLines(100);
        }
    }

    /**
     * Matches each DownloadInfo to the shown record through its "downloadId" extra, parsed as an
     * int and compared with netId.
     */
    public IDownloadObserver mObserver = new IDownloadObserver() {
        @Override
        public void onProgressChange(List<DownloadInfo> downloadInfo) {
            Log.v(TAG, "onProgressChange" + downloadInfo.get(0).getTitle() + downloadInfo.get(0).getStatus());
            for (int i = 0; i < downloadInfo.size(); i++) {
                final DownloadInfo item = downloadInfo.get(i);
                // Only running entries are handled. Unlike onStatusChange, the button is redrawn
                // directly on whichever thread DownloadMgr calls back on.
                if (item.getStatus() == 2) {
                    String id = item.getStringExtra("downloadId");
                    Log.v(TAG, "downloadid = " + id);
                    if (mDetialAppInfo != null && !TextUtils.isEmpty(id) && mDetialAppInfo.netId == Integer.parseInt(id)) {
                        Log.v(TAG, "mDetialAppInfo.id = " + id);
                        mDetialAppInfo.downloadInfo = item;
                        setProgressBar(mDetialAppInfo);
                    }
                }
            }
        }

        @Override
        public void onStatusChange(List<DownloadInfo> downloadInfo) {
            for (int i = 0; i < downloadInfo.size(); i++) {
                Log.v(TAG, "DetailFragment onStatusChange" + downloadInfo.get(i).getTitle() + "getStatus = " + downloadInfo.get(i).getStatus());
                final DownloadInfo item = downloadInfo.get(i);
                final String downloadId = item.getStringExtra("downloadId");
                // On success the state is marked "installing" at once, before the install can end,
                // and the button through the handler. The log line below tolerates a null
                // mDetialAppInfo.
                if (downloadInfo.get(i).getStatus() == 8) {
                    // On success, matching runs on a pool thread. It sets state 1 so the next tap
                    // only shows the "installing" toast, and the button change is posted back
                    // through mHandler.
                    ThreadPoolUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            Log.v(TAG, "onStatusChange STATUS_SUCCESSFUL downloadInfo = " + downloadId + " item.netId = " + (mDetialAppInfo == null ? "null" : String.valueOf(mDetialAppInfo.netId)));
                            if (mDetialAppInfo != null && !TextUtils.isEmpty(downloadId) && mDetialAppInfo.netId == Integer.parseInt(downloadId)) {
                                Log.v(TAG, "onStatusChange STATUS_SUCCESSFUL downloadInfo = " + downloadId);
                                mDetialAppInfo.downloadInfo = item;
                                mDetialAppInfo.state = 1;
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        install.setProgress(0.0f);
                                        install.setTextProgressColor(getContext().getResources().getColor(R.color.install_color));
                                        install.setProgressText(getString(R.string.installing));
                                    }
                                });
                            }
                        }
                    });
                } else if (downloadInfo.get(i).getStatus() == 1) {
                    // Pending: the record takes the new DownloadInfo and a redraw is posted, which
                    // shows the "waiting" label.
                    if (mDetialAppInfo != null && !TextUtils.isEmpty(downloadId) && mDetialAppInfo.netId == Integer.parseInt(downloadId)) {
                        mDetialAppInfo.downloadInfo = item;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                setProgressBar(mDetialAppInfo);
                            }
                        });
                    }
                } else if (downloadInfo.get(i).getStatus() == 16) {
                }
            }
        }

        @Override
        public void onDelete(List<DownloadInfo> downloadInfo) {

        }
    };

    public AppObserver mInstallObserver = new AppObserver() {
        @Override
        public void result(boolean success, AppInfo info) {
            // Only a successful install of the same package relabels the button; failures leave it
            // unchanged here.
            if (mDetialAppInfo != null && info.packageName.equals(mDetialAppInfo.packageName)) {
                if (success) {
                    mHandler.sendEmptyMessage(OPEN);
                }
            }
        }

        @Override
        public void refresh(AppInfo info) {

        }
    };

    /**
     * Clears isOpening when VirtualCore reports the launched app as open. openApk attaches it to
     * the launch intent before starting.
     */
    private final VirtualCore.UiCallback mUiCallback = new VirtualCore.UiCallback() {
        @Override
        public void onAppOpened(String packageName, int userId) {
            Log.v(TAG, "打开成功 packageName = " + packageName);
            isOpening = false;
        }
    };

}
