/*
 * Drives a ListView of recommended apps whose rows are built and bound by RecommendViewManager and
 * its holders, chosen by each AppInfo's openType. A tap on a row's state button goes to
 * handerOnlineApp. That method sends openType 0 entries with a URL to WebViewActivity and launches
 * apps installed in VirtualCore. For other apps it checks the download state, starts a download,
 * or installs an existing file on a ThreadPoolUtil task. mObserver receives download updates,
 * attaches each DownloadInfo to the items whose netId matches, and sends message 8888 to the
 * supplied Handler. The static isOpening flag is shared by every instance and is checked before a
 * launch or install.
 */
package org.zn.reward.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.lieying.download.core.DownloadInfo;
import com.lieying.download.manager.IDownloadObserver;
import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.client.ipc.VActivityManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.jz.virtual.SpaceApp;
import org.jz.virtual.bean.AppInfo;
import org.jz.virtual.manager.AppManager;
import org.jz.virtual.utils.ThreadPoolUtil;
import org.zn.reward.R;
import org.zn.reward.activity.WebViewActivity;
import org.zn.reward.download.DownloadUtil;
import org.zn.reward.fragment.HomeFragment;
import org.zn.reward.utils.ActiveAppUtil;
import org.zn.reward.utils.AppInstallUtil;
import org.zn.reward.utils.AppShowLoginUtil;
import org.zn.reward.utils.ClickUtil;
import org.zn.reward.utils.Statistics;
import org.zn.reward.utils.ToastN;

import logging.ExceptionLogger;

public class RecommendAdapter extends BaseAdapter {
    private final String TAG = "RecommendAdapter";
    /**
     * Public and replaceable through setData. getCount, getView and all three observer paths read
     * it, and the success path of onStatusChange changes its items from a ThreadPoolUtil task.
     */
    public List<AppInfo> mDatas;
    public Context mContext;

    protected LayoutInflater mLayoutInflater;
    private DownloadUtil mDownloadUtil;
    private Handler mHandler;
    private AppManager mAppManager;
    /**
     * Set to the AppInfo whose install installSdCardApp started most recently.
     */
    public AppInfo mCurrentAppInfo;
    /**
     * Static, so one flag serves every adapter instance. openApk sets it after a successful start,
     * and it is cleared by mUiCallback, by a launch exception, or by installSdCardApp when it
     * finds the flag already set.
     */
    public static boolean isOpening = false;
    private boolean mInstall = false;
    /**
     * Reused buffer for the success path of onStatusChange, which clears it at the start of each
     * run.
     */
    private ArrayList<AppInfo> downloadSuccessList = new ArrayList<>();
    private ListView mListView;
    /**
     * True while the list is dragged or flung. While it is set, onProgressChange drops the whole
     * batch, including its 8888 message.
     */
    private boolean isListViewScrollTag = false;


    /**
     * Only the view with id state is acted on; a tap on any other view id that reaches this
     * listener is ignored.
     */
    BaseViewHolder.OnClickListener mClickListener = new BaseViewHolder.OnClickListener() {

        @Override
        public void onClick(View view, AppInfo data) {
            switch (view.getId()) {
                case R.id.state:
                    handerOnlineApp(data);
                    Statistics.onEvent(mContext, "apppage_instartbtn_click");
                    break;
            }
        }
    };

    /**
     * Attached to each launch intent in openApk, so the open report clears isOpening and the next
     * launch is allowed.
     */
    private final VirtualCore.UiCallback mUiCallback =
            new VirtualCore.UiCallback() {

                @Override
                public void onAppOpened(String packageName, int userId) {
                    Log.v(TAG, "打开成功 packageName = " + packageName);
                    isOpening = false;
                }
            };

    /**
     * setOnScrollListener holds a single listener, so this replaces any scroll listener set
     * earlier on the same list.
     */
    private void addScrollerListener(ListView listView) {
        mListView = listView;
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: {
                        isListViewScrollTag = true;
                        break;
                    }
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING: {
                        //不允许更新
                        isListViewScrollTag = true;
                        break;
                    }
                    // Only the idle state allows progress batches again; onProgressChange applies
                    // nothing it dropped while the flag was true.
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
                        isListViewScrollTag = false;
                        break;
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * The given listView receives this adapter's scroll listener, so the adapter should serve that
     * same list. The handler receives messages 202, 204 and 8888 from launches, installs and
     * download updates.
     */
    public RecommendAdapter(ListView listView, List<AppInfo> list, Context context, Handler handler, AppManager appManager, boolean isInstallPage) {
        this.mDatas = list;
        this.mContext = context;
        mDownloadUtil = new DownloadUtil(this.mContext);
        mHandler = handler;
        mAppManager = appManager;
        mLayoutInflater = LayoutInflater.from(mContext);
        mInstall = isInstallPage;
        addScrollerListener(listView);
    }

    /**
     * Swaps the reference only and does not call notifyDataSetChanged, so the list view is not
     * told about the change here.
     */
    public void setData(List<AppInfo> datas) {
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The list view can ask about a position past the end; such positions fall back to
        // BaseAdapter's type 0. For example, with 3 items, position 3 gives 0. Otherwise openType
        // is used, so it must be 0 or 1 to fit the count of 2 returned below.
        if (position >= mDatas.size()) {
            return super.getItemViewType(position);
        }
        return mDatas.get(position).openType;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder = null;
        AppInfo data = mDatas.get(position);
        // The view type comes from openType. The list view only passes a convertView of the same
        // type, so a recycled view already holds a holder built for that type.
        int type = data.openType;
        if (null == convertView) {
            convertView = RecommendViewManager.getInstance(mContext).createView(data);
            // The holder is stored as the view's tag at creation, and the else branch depends on
            // that tag when the view is reused.
            holder = RecommendViewManager.getInstance(mContext).createHolder(type, convertView, mClickListener);
            convertView.setTag(holder);
        } else {
            holder = RecommendViewManager.getInstance(mContext).getHolderTag(convertView);
        }
        holder.bindHolder(position, data, type);
        return convertView;
    }

    /**
     * 处理推广应用
     */
    public boolean handerOnlineApp(AppInfo appInfo) {
        // Returns true whenever isOnline is 0, even if nothing was started, for example when the
        // network check fails, and returns false only for a nonzero isOnline. Checks run in order:
        // a web entry, an installed app, an existing download state, then a download or an install
        // from a file.
        if (appInfo.isOnline == 0) {
            // Both openType 0 and a non-empty url are required; an openType 0 entry without a url
            // goes on to the install and download logic.
            if (appInfo.openType == 0 && !TextUtils.isEmpty(appInfo.url)) {
                Intent gotoIntent = new Intent(SpaceApp.getInstance(), WebViewActivity.class);
                gotoIntent.setData(Uri.parse(appInfo.url));
                // The intent is started from the application object rather than an Activity, which
                // Android allows only with FLAG_ACTIVITY_NEW_TASK.
                gotoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                SpaceApp.getInstance().startActivity(gotoIntent);
                return true;
            }

            if (VirtualCore.get().isAppInstalled(appInfo.packageName)) {
                openApk(appInfo);
            } else {
                //没有下载
                String name = appInfo.name;
                // 根据下载状态判断是否下载，没有下载再走下载流程
                if (handerDownloadState(appInfo)) {
                    // A true result from DownloadUtil's state check means it has dealt with this
                    // item, so no new download is begun.
                    return true;
                } else {
                    // Extras travel with the download. downloadId holds netId as a string, for
                    // example 42 becomes "42", which mObserver later parses back to match updates
                    // to items. packname gets the suffix "tag".
                    JSONObject jsonobj = new JSONObject();
                    try {
                        jsonobj.put("show_file_dialog", "false");
                        jsonobj.put("packname", appInfo.packageName + "tag");
                        jsonobj.put("name", appInfo.name);
                        jsonobj.put("downloadId", "" + appInfo.netId);
                        jsonobj.put("iconurl", appInfo.mIconUrl);
                    } catch (JSONException e) {
                        // A failed put is only logged; the download still goes ahead with the
                        // fields that were added.
                        ExceptionLogger.log(e);
                    }

                    // With no recorded path, a download starts only when the network check passes
                    // and actionLogin(2) returns false. A true login result, or a failed network
                    // check, ends the call without downloading.
                    if (TextUtils.isEmpty(appInfo.downloadPath)) {
                        if (DownloadUtil.checkNetWorkable()) {
                            boolean action = AppShowLoginUtil.getInstance().actionLogin(2);
                            if (!action) {
                                downloadFile(appInfo, name, jsonobj);
                            } else {
                                return true;
                            }
                        }
                    } else {
                        File file = new File(appInfo.downloadPath);
                        // A file on disk that HomeFragment.getUninatllApkInfo accepts is installed
                        // directly; a rejected or missing file is downloaded again.
                        if (file.exists()) {
                            boolean uninatllPackageName = HomeFragment.getUninatllApkInfo(mContext, appInfo.downloadPath, appInfo, mHandler);
                            if (uninatllPackageName) {
                                installSdCardApp(appInfo);
                            } else {
                                downloadFile(appInfo, name, jsonobj);
                            }
                        } else {
                            downloadFile(appInfo, name, jsonobj);
                        }
                    }
                }

            }
            return true;
        }
        return false;
    }

    private void downloadFile(AppInfo appInfo, String name, JSONObject obj) {
        this.mDownloadUtil.downloadFile(appInfo, name, obj);
    }

    private boolean handerDownloadState(AppInfo appInfo) {
        return this.mDownloadUtil.handerDownloadState(appInfo, mHandler);
    }

    /**
     * 打开程序
     */
    private void openApk(AppInfo appInfo) {
        // Proceeds only if no launch is pending, ClickUtil.isFastClick() returns true and
        // ActiveAppUtil.activeApp returns false for the package. Otherwise the call does nothing
        // at all, including the statistics event.
        if (!isOpening && ClickUtil.isFastClick() && !ActiveAppUtil.activeApp(appInfo.packageName)) {
            String isFromDeveloper = "0";
            try {
                String packageName = appInfo.packageName;
                boolean action = AppShowLoginUtil.getInstance().actionLogin(1);
                // Returning here skips message 202, the launch and the statistics event, because
                // the return sits inside the try block.
                if (action) {
                    return;
                }
                // A grade above zero reports "1" to Statistics; for example, grade 3 gives "1" and
                // grade 0 gives "0".
                if (appInfo.grade > 0) {
                    isFromDeveloper = "1";
                } else {
                    isFromDeveloper = "0";
                }
                mHandler.sendEmptyMessage(202);
                Intent intent = VirtualCore.get().getLaunchIntent(packageName, 0);
                // The callback is attached to the intent before startActivity, so the app's open
                // report reaches mUiCallback for this launch.
                VirtualCore.get().setUiCallback(intent, mUiCallback);
                VirtualCore.get().preOpt(packageName);
                int openResult = VActivityManager.get().startActivity(intent, 0);
                // Set only after startActivity succeeds; mUiCallback clears it once the app reports
                // that it opened.
                isOpening = openResult >= 0;
                org.jz.virtual.utils.Log.v(TAG, "open openResult = " + openResult);
            } catch (Exception e) {
                // Any failure in the launch clears the flag and shows the failure toast on the UI
                // thread. The cast requires mContext to be an Activity.
                isOpening = false;
                org.jz.virtual.utils.Log.v(TAG, "open app exception" + e.toString());
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastN tost=ToastN.getInstance();
                        tost.showNormalToast(mContext, R.string.open_app_fail);
                    }
                });
            }
            // Sent after both a successful launch and an exception, but not after the early return
            // for login.
            Statistics.onEvent(mContext, "app_use_start", isFromDeveloper);
        }
    }


    private void installSdCardApp(final AppInfo appInfo) {
        // The work runs as a ThreadPoolUtil task. If isOpening is already set, the task only sends
        // 204 and clears the flag without installing; otherwise it sets the flag and installs.
        ThreadPoolUtil.post(new Runnable() {
            @Override
            public void run() {
                org.jz.virtual.utils.Log.v(TAG, "Recommend installSdCardApp1 ");
                if (RecommendAdapter.isOpening) {
                    mHandler.sendEmptyMessage(204);
                    RecommendAdapter.isOpening = false;
                } else {
                    org.jz.virtual.utils.Log.v(TAG, "Recommend installSdCardApp2 ");
                    // Set before installPackage, so a request arriving while this one runs takes
                    // the other branch.
                    RecommendAdapter.isOpening = true;
                    mCurrentAppInfo = appInfo;
                    mHandler.sendEmptyMessage(204);
                    try {

                        // The result callback sets state 3 on success and 5 on failure, then tells
                        // AppInstallUtil's observers. RecommendViewHolder shows the install failed
                        // text for state 5.
                        mAppManager.installPackage(appInfo, new AppManager.InstallPackageCallback() {
                            @Override
                            public void result(boolean isSuccess) {
                                if (isSuccess) {
                                    appInfo.state = 3;
                                } else {
                                    appInfo.state = 5;
                                }
                                AppInstallUtil.getInstance().notifyObserver(isSuccess, appInfo);
                            }
                        }, true, 4);
                    } catch (Exception e) {
                        // An exception here is only logged; state is not changed and observers are
                        // not notified.
                        org.jz.virtual.utils.Log.v(TAG, "installPackage Exception e = " + e);
                    }
                }
            }
        });

    }

    /**
     * Every callback compares each DownloadInfo with every item, so its cost grows with downloads
     * times items. An item matches when the downloadId extra, parsed as an int, equals its netId;
     * for example, "42" matches netId 42.
     */
    public IDownloadObserver mObserver = new IDownloadObserver() {

        @Override
        public void onProgressChange(List<DownloadInfo> downloadInfos) {
            // The log reads element 0, so each batch must contain at least one DownloadInfo.
            Log.v(TAG, "onProgressChange" + downloadInfos.get(0).getTitle() + downloadInfos.get(0).getStatus());
            if (!isListViewScrollTag){

                for (int i = 0; i < downloadInfos.size(); i++) {
                    final DownloadInfo downloadInfo = downloadInfos.get(i);
                    // Only entries with status 2 are attached here; any other status in a progress
                    // batch is skipped.
                    if (downloadInfo.getStatus() == 2) {
                        String downloadId = downloadInfo.getStringExtra("downloadId");
                        Log.v(TAG, "downloadid = " + downloadId);

                        for (int j = 0; j < mDatas.size(); j++) {
                            AppInfo item = mDatas.get(j);
                            if (!TextUtils.isEmpty(downloadId) && item.netId == Integer.parseInt(downloadId)) {
                                Log.v(TAG, "downloadInfo = " + downloadId + "  item.netId = " + item.netId + " item.packageName" + item.packageName + ":item.id" + item.id);
                                mDatas.get(j).downloadInfo = downloadInfo;
                            }
                        }
                    }
                }
                // Sent once per batch, whether or not any item matched.
                mHandler.sendEmptyMessage(8888);
            }

        }

        @Override
        public void onStatusChange(List<DownloadInfo> downloadInfos) {
            // Status changes are applied even while the list scrolls. Statuses 1 and 16 attach the
            // info and send 8888 once per matching item, and status 8 moves the work to a
            // ThreadPoolUtil task.
            Log.v(TAG, "onStatusChange" + downloadInfos.get(0).getTitle());
            for (int i = 0; i < downloadInfos.size(); i++) {
                final DownloadInfo downloadInfo = downloadInfos.get(i);
                final String downloadId = downloadInfo.getStringExtra("downloadId");
                Log.v(TAG, "onStatusChange" + downloadInfos.get(0).getTitle() + "info" + downloadInfo.getTitle() +"info.getStatus()" + +downloadInfo.getStatus());
                if (downloadInfo.getStatus() == 1) {
                    for (int j = 0; j < mDatas.size(); j++) {

                        AppInfo item = mDatas.get(j);
                        if (!TextUtils.isEmpty(downloadId) && item.netId == Integer.parseInt(downloadId)) {
                            mDatas.get(j).downloadInfo = downloadInfo;
                            mHandler.sendEmptyMessage(8888);
                        }
                    }
                } else if (downloadInfo.getStatus() == 16) {
                    for (int j = 0; j < mDatas.size(); j++) {


                        AppInfo item = mDatas.get(j);
                        if (!TextUtils.isEmpty(downloadId) && item.netId == Integer.parseInt(downloadId)) {
                            mDatas.get(j).downloadInfo = downloadInfo;
                            mHandler.sendEmptyMessage(8888);
                        }
                    }
                } else if (downloadInfo.getStatus() == 8) {
                    // 在子线程中更新下载成功的条目
                        ThreadPoolUtil.post(new Runnable() {
                            @Override
                            public void run() {
                                // Cleared on each success event, so the list holds only the items
                                // matched by the latest one. Setting state 1 makes
                                // RecommendViewHolder show the installing text for status 8.
                                downloadSuccessList.clear();
                                for (int j = 0; j < mDatas.size(); j++) {
                                    AppInfo item = mDatas.get(j);
                                    Log.v(TAG, "onStatusChange STATUS_SUCCESSFUL downloadInfo = " + downloadId + " item.netId = " + item.netId);
                                    if (!TextUtils.isEmpty(downloadId) && item.netId == Integer.parseInt(downloadId)) {
                                        Log.v(TAG, "onStatusChange STATUS_SUCCESSFUL downloadInfo = " + downloadId);
                                        mDatas.get(j).downloadInfo = downloadInfo;
                                        mDatas.get(j).state = 1;
                                        downloadSuccessList.add(mDatas.get(j));
                                    }
                                }
                                Log.e(TAG, "onStatusChange STATUS_SUCCESSFUL mDatas size = " + mDatas.size());
                                Log.e(TAG, "onStatusChange STATUS_SUCCESSFUL downloadSuccessList size = " + downloadSuccessList.size());
                                Log.e(TAG, "onStatusChange STATUS_SUCCESSFUL remove mDatas size = " + mDatas.size());
                                // Sent once after the scan, even when no item matched.
                                mHandler.sendEmptyMessage(8888);
                            }
                        });

                }
            }

        }

        // Deletions leave mDatas unchanged, so items keep the DownloadInfo they last received.
        @Override
        public void onDelete(List<DownloadInfo> downloadInfos) {

        }

    };
}
