/*
 * Shows a grid of apps under a banner header and opens, installs or downloads an app when its tile
 * is tapped. initData fills homePageShowApps, which is the adapter's own data list, from the
 * network white list on the first run or from the local database afterwards. It then sorts the
 * list and sends a code to mHandler, which redraws on the handler's thread. The local-app,
 * download, install and network observers change that same list; they are registered in onCreate
 * and onViewCreated and unregistered in onDestroy. A tap flows through handlerApp into the online
 * or system branch, ending in VirtualCore, HomeActivity.taskQueue or DownloadUtil, while the
 * static isOpening flag blocks a second open.
 */
package org.zn.reward.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lieying.download.core.DownloadInfo;
import com.lieying.download.manager.DownloadMgr;
import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.client.ipc.VActivityManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.jz.virtual.bean.AppBitmap;
import org.jz.virtual.bean.AppInfo;
import org.jz.virtual.ly.NetWorkUtils;
import org.jz.virtual.manager.AppManager;
import org.jz.virtual.utils.BeanUtil;
import org.jz.virtual.utils.BytesBitmap;
import org.jz.virtual.utils.Log;
import org.jz.virtual.utils.ThreadPoolUtil;
import org.zn.reward.R;
import org.zn.reward.activity.HomeActivity;
import org.zn.reward.activity.WebViewActivity;
import org.zn.reward.adapter.MainAppAdapter;
import org.zn.reward.adapter.utils.IconUtil;
import org.zn.reward.bean.SplashAdBean;
import org.zn.reward.bean.WhiteListBean;
import org.zn.reward.db.AppInfoDBManager;
import org.zn.reward.db.WhiteListDBManager;
import org.zn.reward.download.DownloadUtil;
import org.zn.reward.guideview.GuideUtil;
import org.zn.reward.manager.BannerViewManager;
import org.zn.reward.manager.ZKBannerViewManager;
import org.zn.reward.net.NetInterfaceManager_reward;
import org.zn.reward.task.BasicTask;
import org.zn.reward.utils.ActiveAppUtil;
import org.zn.reward.utils.AdClickUtil;
import org.zn.reward.utils.AppInstallUtil;
import org.zn.reward.utils.AppObserver;
import org.zn.reward.utils.AppShowLoginUtil;
import org.zn.reward.utils.ClickUtil;
import org.zn.reward.utils.DeleteDownloadFileUtil;
import org.zn.reward.utils.HomeAppInfoComparator;
import org.zn.reward.utils.LocalAppManager;
import org.zn.reward.utils.LocalAppObserver;
import org.zn.reward.utils.NetworkChangeUtil;
import org.zn.reward.utils.NetworkObserver;
import org.zn.reward.utils.PreferanceUtil;
import org.zn.reward.utils.Statistics;
import org.zn.reward.utils.Statistics_SDK;
import org.zn.reward.utils.ToastN;
import org.zn.reward.views.ProgressWheel;
import org.zn.reward.views.drag.BaseRecyclerAdapter;
import org.zn.reward.views.drag.GridItemDecoration;
import org.zn.reward.views.drag.ItemInHeaderCallback;
import org.zn.reward.views.drag.OnStartDragListener;
import org.zn.reward.views.drag.SimpleItemTouchHelperCallback;

import logging.ExceptionLogger;

public class HomeFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private static final String  TAG        = "HomeFragment";
    /**
     * Static, so every instance shares it. It is set true after a virtual launch returns a code of
     * 0 or more, and cleared by mUiCallback, onResume, onStop and a failed launch. openApk returns
     * at once while it is true.
     */
    public static        boolean isOpening  = false;
    private              View    mView;
    private              Context mContext;
    private View             mHeader;
    private RecyclerView     mRecyclerView;
    private MainAppAdapter   mAdapter;
    private ItemTouchHelper  mItemTouchHelper;
    private DownloadUtil     mDownloadUtil;
    /**
     * Span count handed to the GridLayoutManager in initView, so each row holds four cells.
     */
    private int              mColumnCount = 4;
    private RecyclerView.LayoutManager mLayoutManager;
    private AppManager mAppManager;

    /**
     * Applied in initData, in exitChooseMode and after a first-run load, so the displayed order
     * and the order saved to the database come from one rule.
     */
    private HomeAppInfoComparator appInfoComparator = new HomeAppInfoComparator();
    /**
     * Read and written only through mAdOpenCallback, which initAd passes to AdClickUtil.
     */
    public boolean  isAdOpening;
    /**
     * Holds the same list object the adapter draws from, bound in initView from getmDatas. Any
     * change to it must be followed by a notify or a handler message, or the grid shows stale
     * rows.
     */
    private List<AppInfo> homePageShowApps;
    /**
     * Read once from preferences in onViewCreated. It picks both the header layout and the banner
     * manager in initView and initBanner.
     */
    public boolean  showZKBanner;

    /**
     * Registered in onCreate. Only removals matter: the first entry whose package name matches is
     * dropped and the grid is redrawn, while add ignores new local apps.
     */
    private LocalAppObserver observer = new LocalAppObserver() {
        @Override
        public void add(AppInfo vAppInfo) {

        }

        @Override
        public void remove(String packageName) {

            boolean needRefresh = false;
            // The break right after remove is required, since advancing this for-each loop after a
            // structural change would throw ConcurrentModificationException.
            for (AppInfo appInfo : homePageShowApps) {
                if (TextUtils.equals(appInfo.packageName, packageName)) {
                    homePageShowApps.remove(appInfo);
                    needRefresh = true;
                    break;
                }
            }
            if (needRefresh) {
                mAdapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * Reloads on a network change only while the no-network view is visible, so a change during
     * normal display does not trigger a reload.
     */
    private NetworkObserver mNetworkObserver = new NetworkObserver() {
        @Override
        public void autoRefreshView() {
            if (noNetView.getVisibility() == View.VISIBLE) {
                showLoadingView();
                // An empty list means the first load never finished, so the reload uses code 201.
                // That path also shows the guide overlay. Otherwise UPDATA_REFRESH only refreshes
                // the list and hides the status views.
                if (homePageShowApps.size() == 0) {
                    initData(201);
                } else {
                    initData(MainAppAdapter.UPDATA_REFRESH);
                }
            }
        }
    };
    /**
     * Install results are ignored here. refresh puts a newly reported app at the head of the grid.
     */
    public  AppObserver          mObserver            = new AppObserver() {
        @Override
        public void result(boolean isSuccess, AppInfo appInfo) {

        }

        @Override
        public void refresh(AppInfo appInfo) {
            // The new app goes to the front of the list. It is skipped if it is null, has an empty
            // package name, or is already present by equals. Message UPDATA_REFRESH then shows the
            // list and ends any pull-to-refresh.
            if (appInfo != null && !homePageShowApps.contains(appInfo)) {
                if (!TextUtils.isEmpty(appInfo.packageName)) {
                    homePageShowApps.add(0, appInfo);
                    mHandler.sendEmptyMessage(MainAppAdapter.UPDATA_REFRESH);
                }
            }
        }
    };
    /**
     * Lets AdClickUtil record and query whether a splash ad is opening, through isAdOpening.
     */
    public  org.zn.reward.utils.AdClickUtil.AdOpenCallback mAdOpenCallback  = new AdClickUtil.AdOpenCallback() {
        @Override
        public void openState(boolean isOpen) {
            isAdOpening = isOpen;
        }

        @Override
        public boolean getOpenState() {
            return isAdOpening;
        }
    };
    /**
     * 定义Handler
     */
    @SuppressLint("HandlerLeak") private Handler mHandler       = new Handler() {
        // A no-argument Handler is bound to the looper of the thread that builds the fragment.
        // Background tasks in this class send codes here so that view changes happen on that
        // thread.
        @Override
        public void handleMessage(Message msg) {
            // Message codes used here are: UPDATA to redraw the whole list; 201 for the first load,
            // which also shows the guide; UPDATA_REFRESH for a later reload; UPDATA_ITEM to redraw
            // one item at arg1; 1 and 204 for the install toast; and 202 for the open toast unless
            // the login prompt takes over.
            switch (msg.what) {
                case MainAppAdapter.UPDATA:
                    mAdapter.notifyDataSetChanged();
                    break;
                case 201:
                    mAdapter.notifyDataSetChanged();
                    mRecyclerView.setVisibility(View.VISIBLE);
                    dismissNoNetView();
                    dismissLoadingView();
                    showGuideView();
                    mRefreshLayout.endRefreshing();
                    break;
                case MainAppAdapter.UPDATA_REFRESH:
                    mRecyclerView.setVisibility(View.VISIBLE);
                    dismissNoNetView();
                    dismissLoadingView();
                    mAdapter.notifyDataSetChanged();
                    mRefreshLayout.endRefreshing();
                    break;
                case MainAppAdapter.UPDATA_ITEM:
                    // Any exception from notifying position arg1 is logged and the message is
                    // dropped, so a bad position does not crash the screen.
                    try {
                        int position = msg.arg1;
                        mAdapter.notifyItemChanged(position);
                    } catch (Exception e) {
                        ExceptionLogger.log(e);
                    }

                    break;
                case 204:
                    ToastN.getInstance();
                    ToastN.showNormalToast(getContext(), R.string.app_install);
                    break;
                case 1:
                    ToastN.getInstance();
                    ToastN.showNormalToast(getContext(), R.string.app_install);
                    break;
                case 202:
                    if (!AppShowLoginUtil.getInstance().ToastUnLogin()) {
                        ToastN.getInstance();
                        ToastN.showNormalToast(getContext(), R.string.open_app);
                    }
                    break;
            }
        }
    };
    /**
     * 虚拟引擎UI回调
     */
    private final VirtualCore.UiCallback mUiCallback        = new VirtualCore.UiCallback() {

        // Set on each launch intent in openApk. Once the virtual engine reports the app opened,
        // isOpening clears so later taps can open apps again.
        @Override
        public void onAppOpened(String packageName, int userId) {
            isOpening = false;
        }
    };
    /**
     * The adapter calls this to start a drag, so mItemTouchHelper must already exist, which
     * initView ensures before any item can be touched.
     */
    private OnStartDragListener          mOnStartDragListener = new OnStartDragListener() {

        @Override
        public void onStartDrag(RecyclerView.ViewHolder holder) {
            mItemTouchHelper.startDrag(holder);
        }
    };

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * Registers the local-app observer before any view exists; onDestroy unregisters it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalAppManager.getInstance().registerObserver(observer);
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout parameters are not resolved against a
        // container.
        mView = inflater.inflate(R.layout.home_fragment_layout, null);
        isFragmentShow = true;
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.v(TAG, "HomeFragment onView Created");
        isFragmentShow = true;
        mContext = getContext();
        mDownloadUtil = new DownloadUtil(mContext);
        mAppManager = new AppManager();
        showZKBanner = PreferanceUtil.bannerSwitchOpen();
        initView();
        // The adapter's download observer is registered only when initView produced an adapter; a
        // registration exception is logged and setup continues.
        if (mAdapter != null) {
            try {
                DownloadMgr.getInstance().registerObserver(mAdapter.mObserver);
            } catch (Exception e) {
                ExceptionLogger.log(e);
            }
        }
        AppInstallUtil.getInstance().registerObserver(mObserver);
        NetworkChangeUtil.getInstance().registerObserver(mNetworkObserver);
        // Uses the host activity's intent, so a splash ad passed at launch is handled once the
        // view exists.
        initAd(mHandler);
        showLoadingView();
        initData(201);
    }

    /**
     * Builds the grid, the header, the adapter and the drag helper in one pass. The list field is
     * bound to the adapter's data here, so nothing may touch homePageShowApps before this runs.
     */
    private void initView() {

        initRefreshView(mView);
        loadingView = (ProgressWheel) mView.findViewById(R.id.progress_wheel);
        noContentView = (LinearLayout) mView.findViewById(R.id.no_content_layout);
        noNetView = (LinearLayout) mView.findViewById(R.id.no_net_layout);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.dynamic_grid);
        mLayoutManager = new GridLayoutManager(mContext, mColumnCount);
        mRecyclerView.setLayoutManager(mLayoutManager);
        //设置动画
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.getItemAnimator().setChangeDuration(0); // 取消局部刷新时item的闪烁动画
        GridItemDecoration decoration = new GridItemDecoration(mContext, true);
        mRecyclerView.addItemDecoration(decoration);
        // The banner switch read in onViewCreated decides which header layout is inflated.
        int layoutId = showZKBanner ? R.layout.zk_banner_layout : R.layout.onlineapp_header;
        // attachToRoot is false because the adapter places the header inside the grid itself.
        mHeader = LayoutInflater.from(mContext).inflate(layoutId, mRecyclerView, false);
        mAdapter = new MainAppAdapter(mRecyclerView, mContext, mOnStartDragListener, mHandler);
        // From here on, homePageShowApps and the adapter share one list object.
        homePageShowApps = mAdapter.getmDatas();
        mRecyclerView.setAdapter(mAdapter);
        setHeaderView(mRecyclerView);
        // Runs after the header is inflated, because both banner managers are built around
        // mHeader.
        initBanner();
        // The drag callback works on the adapter. The header callback tells the adapter whether
        // the dragged item is over the header and which holder is being dragged.
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(mAdapter);
        callback.setItemInHeaderCallback(new ItemInHeaderCallback() {
            @Override
            public void onResult(boolean isItemInHead, RecyclerView.ViewHolder holder) {
                mAdapter.setItemInHeader(isItemInHead);
                mAdapter.setViewHolder(holder);
            }
        });
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
        setListener();
    }

    /**
     * The ZK manager is only constructed with the header and host activity. Otherwise the banner
     * list cached in BeanUtil under "banner_ad_bean_list" is passed, with mHandler, to a
     * BannerViewManager that also holds the adapter.
     */
    private void initBanner() {
        if (showZKBanner) {
            ZKBannerViewManager bannerViewManager = new ZKBannerViewManager(mHeader, mHostActivity);
        } else {
            ArrayList bannerAdList = (ArrayList) BeanUtil.getInstance().getBean("banner_ad_bean_list");
            BannerViewManager bannerManager = new BannerViewManager(mAdapter, mHeader, mHostActivity);
            bannerManager.setBannerAd(bannerAdList, mHandler);
        }

    }

    /**
     * Only a SplashAdBean stored under "key_adBean" in the host activity's intent triggers ad
     * handling; a missing intent or extra does nothing.
     */
    private void initAd(Handler handler) {
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            SplashAdBean adBean = (SplashAdBean) intent.getSerializableExtra("key_adBean");
            if (adBean != null) {
                AdClickUtil adClickUtil = new AdClickUtil(mAdOpenCallback);
                adClickUtil.handleSplashAd(getActivity(), adBean, handler);
            }
        }
    }

    /**
     * 添加头部
     */
    private void setHeaderView(RecyclerView view) {
        // Hands the inflated header to the adapter and makes it visible; the RecyclerView argument
        // is not read.
        mAdapter.setHeaderView(mHeader);
        mHeader.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Hiding the fragment while in choose mode exits it, which also saves the current order to the
     * database.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        isFragmentShow = !hidden;
        if (!isFragmentShow && isChooseMode()) {
            exitChooseMode();
        }
    }

    /**
     * Clearing isOpening on return lets taps open apps again even if no open callback arrived for
     * the last launch.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.v(TAG, "HomeFragment onResume");
        isFragmentShow = true;

        isOpening = false;
    }

    /**
     * Leaving the screen always ends choose mode, so the edited order is sorted and saved.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.v(TAG, "HomeFragment onPause");
        exitChooseMode();
        isFragmentShow = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.v(TAG, "HomeFragment onStop");
        isFragmentShow = false;
        isOpening = false;
    }

    /**
     * Pending messages and runnables, including a delayed pull-to-refresh reload, are removed
     * first so none of them touch views after destruction. The observers are then unregistered
     * inside one try block; an exception there is logged and the steps after it are skipped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        Log.v(TAG, "HomeFragment onDestroy");
        try {
            if (mAdapter != null) {
                DownloadMgr.getInstance().unregisterObserver(mAdapter.mObserver);
            }
            AppInstallUtil.getInstance().unregisterObserver(mObserver);
            NetworkChangeUtil.getInstance().unregisterObserver(mNetworkObserver);
            isFragmentShow = false;
            exitChooseMode();
            LocalAppManager.getInstance().unregisterObserver(observer);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * The guide is shown only while the preference "key_guide_01_firsttime" is still true; showing
     * it clears that preference.
     */
    public void showGuideView() {
        //如果第1次运行
        boolean is_guid_01_first_time = org.jz.virtual.utils.PreferanceUtil.getNoRecoveryBoolean("key_guide_01_firsttime", true);
        // Posting waits until the grid has laid out its children. If the second child or its icon
        // view is missing, nothing is shown and the preference stays true, so a later 201 load
        // tries again.
        if (is_guid_01_first_time) {
            //向下传第2个view
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    View childAt = mRecyclerView.getChildAt(1);
                    if (childAt != null) {
                        View viewById = childAt.findViewById(R.id.online_app_gridview_item_icon);
                        if (viewById != null) {
                            GuideUtil guideUtil = GuideUtil.getInstance(getActivity());
                            guideUtil.show(viewById);
                            org.jz.virtual.utils.PreferanceUtil.saveNoRecoveryBoolean("key_guide_01_firsttime", false);
                        }
                    }
                }
            });
        }
    }

    /**
     * 设置短按,长按,触摸监听
     */
    private void setListener() {

        // Taps are ignored in edit mode. Otherwise showType is 8, or 40 for a fastOpen app, and
        // handlerApp passes it on to installSystemApp.
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object object) {
                handleItemClick(position, (AppInfo) object);
            }

            public void handleItemClick(int position, final AppInfo data) {
                if (!mAdapter.isEditMode()) {
                    int showType = 8;
                    if (data.fastOpen) {
                        showType = 40;
                    }

                    handlerApp(position, data, showType);
                }
            }

            @Override
            public void onItemLongClick(int position) {
            }
        });

        // Returning false leaves each touch to the RecyclerView's own handling, including drags.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_UP:
                        if (mAdapter.isEditMode()) {
                        }
                        break;
                }
                return false;
            }
        });

        // Retrying after a failed load uses the first-load code, so a successful retry also shows
        // the guide.
        noNetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissNoNetView();
                showLoadingView();
                initData(201);
            }
        });
    }

    /**
     * 处理APP,不管是已经下载的,还是在线的
     */
    public boolean handlerApp(int position, final AppInfo data, int showType) {
        Log.v("AppManager", "11111111111111");

        boolean result = true;
        if (data.state == 1) {
            mHandler.sendEmptyMessage(1);
        } else if (data.isOnline == 0) {
            result = handlerOnlineApp(position, data);
        } else {
            handlerSystemApp(data, showType);
        }

        return result;
    }

    /**
     * With loadType 2 the app starts through the phone's own launch intent, and a missing intent
     * shows a failure toast. Otherwise it opens in the virtual engine if installed there, or is
     * installed into it first. The method returns true for loadType 2 and false for every other
     * app.
     */
    private boolean handlerSystemApp(AppInfo data, int showType) {
        boolean result = true;
        // loadType 为 2 时直接用系统启动
        boolean canOpen = data.loadType == 2;
        if (canOpen) {
            Intent systemLaunchIntent = mContext.getPackageManager().getLaunchIntentForPackage(data.packageName);
            if (systemLaunchIntent == null) {
                ToastN.showNormalToast(mContext, R.string.open_app_fail);
                return true;
            }
            mContext.startActivity(systemLaunchIntent);
            return true;
        }

        // result is still true here, so this block always runs for apps whose loadType is not 2.
        if (result) {
            Log.v("AppManager", "handerOnlineApp 1");
            if (VirtualCore.get().isAppInstalled(data.packageName)) {
                openApk(data);
            } else {
                Log.v("AppManager", "handerOnlineApp 2");
                installSystemApp(data, showType);
            }
            result = false;
        }
        return result;
    }

    /**
     * Checks run in order. An openType 0 entry with a URL opens in WebViewActivity. An app already
     * in the virtual engine has its leftover download task deleted and is opened. Otherwise
     * DownloadUtil may handle an existing download, and only if it does not is the APK installed
     * from a valid saved file or downloaded again.
     */
    private boolean handlerOnlineApp(int position, final AppInfo data) {
        if (data.openType == 0 && !TextUtils.isEmpty(data.url)) {
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.setData(Uri.parse(data.url));
            getActivity().startActivity(intent);
            return true;
        } else if (VirtualCore.get().isAppInstalled(data.packageName)) {
            deleteDownloadInfo(data);
            openApk(data);
            return true;
        }

        final String title = data.name;

        // A true result means DownloadUtil already acted on the app's current download state, so
        // nothing more is done here.
        final boolean downloadAlready = handerDownloadState(position, data);
        if (!downloadAlready) {
            // Extras stored with the download. downloadId holds netId as a string, which
            // getAppFromDB later parses to attach unfinished downloads to list entries.
            JSONObject eprops = new JSONObject();
            Log.v("AppManager", "2222222222222");
            try {
                eprops.put("show_file_dialog", "false");
                eprops.put("packname", data.packageName);
                eprops.put("name", data.name);
                eprops.put("downloadId", data.netId + "");
                eprops.put("iconurl", data.mIconUrl);
            } catch (JSONException e) {
                ExceptionLogger.log(e);
            }

            // An empty downloadPath means no file was saved, so the APK is downloaded directly.
            if (TextUtils.isEmpty(data.downloadPath)) {

                downloadFile(data, title, eprops);
            } else {
                File file = new File(data.downloadPath);
                boolean fileExist = file.exists();
                boolean isEffect = false;
                if (fileExist) {
                    // A file that exists but cannot be parsed is deleted by this call and the app
                    // is downloaded again.
                    isEffect = getUninatllApkInfo(this.getContext(), data.downloadPath, data, mHandler);
                }
                if (isEffect) {
                    installSdCardApp(data);
                } else {
                    downloadFile(data, title, eprops);
                }
            }
        }
        return true;
    }

    /**
     * 获取未安装的APP信息
     *
     * @param archiveFilePath apk的本地路径
     */
    public static boolean getUninatllApkInfo(Context context, String archiveFilePath, AppInfo data, Handler handler) {
        boolean isEffect = true;
        try {
            PackageManager pm = context.getPackageManager();
            Log.e("archiveFilePath", archiveFilePath);
            PackageInfo info = pm.getPackageArchiveInfo(archiveFilePath, PackageManager.GET_ACTIVITIES);
            if (info == null) {
                isEffect = false;
            }
        } catch (Exception e) {
            Log.e(TAG, "*****  \u89e3\u6790\u672a\u5b89\u88c5\u7684 apk \u51fa\u73b0\u5f02\u5e38 *****" + e.getMessage());
            isEffect = false;
        }

        if (!isEffect) {
            DeleteDownloadFileUtil.getInstance().deleteFile(archiveFilePath);
            if (data != null) {
                data.state = 5;
                AppInfoDBManager.getInstance().update(data);
                if (handler != null) {
                    handler.sendEmptyMessage(8888);
                }
            }
        }
        return isEffect;
    }

    /**
     * Removes the app's download task from DownloadMgr only when an entry is attached to the app.
     */
    private void deleteDownloadInfo(AppInfo data) {
        if (data.downloadInfo != null) {
            DownloadMgr.getInstance().deleteTask(data.downloadInfo.getDownId(), true);
        }
    }

    /**
     * 安装系统APP
     */
    private void installSystemApp(final AppInfo data, final int showType) {

        data.state = 1;
        mHandler.sendEmptyMessage(MainAppAdapter.UPDATA);
        HomeActivity.taskQueue.add(new BasicTask() {
            @Override
            public void run() {
                Statistics.onEvent(mContext, "app_instart_start");
                //使用sdk提供的接口
                Statistics_SDK.statisticsInstall(data.packageName);
                mAppManager.installPackage(data, new AppManager.InstallPackageCallback() {

                    @Override
                    public void result(boolean isSuccess) {
                        Log.v("AppManager", "handerOnlineApp 444444444444444");
                        // Success opens the app only when the database update changed at least one
                        // row. With zero rows the state becomes 4, and the app is uninstalled from
                        // the virtual engine and its row deleted, with no redraw. A failed install
                        // sets state 5 and redraws.
                        if (isSuccess) {
                            int update = AppInfoDBManager.getInstance().update(data);
                            if (update > 0) // 更新成功
                            {
                                data.state = 3;
                                mHandler.sendEmptyMessage(MainAppAdapter.UPDATA);
                                openApk(data);
                            } else // 更新失败
                            {
                                data.state = 4;
                                mAppManager.uninstallPackage(data.packageName);
                                AppInfoDBManager.getInstance().delete(data);
                            }
                            Statistics.onEvent(mContext, "app_instart_end", "1");
                        } else {
                            data.state = 5;
                            mHandler.sendEmptyMessage(MainAppAdapter.UPDATA);
                        }
                    }
                }, false, showType);
            }
        });
    }

    /**
     * 下载应用文件
     */
    private void downloadFile(final AppInfo data, String title,
                              JSONObject eprops) {
        mDownloadUtil.mainDownloadFile(data, title, eprops);
    }

    /**
     * 处理应用下载状态
     */
    private boolean handerDownloadState(int position, AppInfo data) {
        return mDownloadUtil.handerDownloadState(data, mHandler);
    }

    /**
     * Shows the no-network toast when no network is available and returns whether one is.
     */
    private boolean checkNetWorkable() {
        boolean isAvailable = NetWorkUtils.getInstance().isAvailable(getContext());
        if (!isAvailable) {
            ToastN.showNormalToast(getContext(), R.string.no_net_title);
        }
        return isAvailable;
    }

    /**
     * 安装sd卡应用
     */
    private void installSdCardApp(final AppInfo data) {
        Log.v("AppManager", "3333333333333");
        data.state = 1;
        mHandler.sendEmptyMessage(MainAppAdapter.UPDATA);
        HomeActivity.taskQueue.add(new BasicTask() {

            @Override
            public void run() {
                try {
                    mAppManager.installPackage(data, new AppManager.InstallPackageCallback() {

                        @Override
                        public void result(boolean isSuccess) {
                            if (isSuccess) {
                                data.state = 3;
                            } else {
                                data.state = 5;
                            }
                            mHandler.sendEmptyMessage(MainAppAdapter.UPDATA);
                            AppInstallUtil.getInstance().notifyObserver(isSuccess, data);
                        }
                    }, true, 4);
                } catch (Exception e) {
                    data.state = 5;
                    mHandler.sendEmptyMessage(MainAppAdapter.UPDATA);
                }
            }
        });
    }

    /**
     * 使用虚拟引擎打开apk
     *
     * @param appInfo
     */
    private void openApk(final AppInfo appInfo) {

        if (isOpening) {
            Log.v("AppManager", "openApk 11111111");
            return;
        }

        if (!ClickUtil.isFastClick()) {
            return;
        }
        if (ActiveAppUtil.activeApp(appInfo.packageName)) {
            return;
        }

        ThreadPoolUtil.post(new Runnable() {
            @Override
            public void run() {
                // A true result ends the task before any launch, toast or statistics event.
                boolean canContinue = AppShowLoginUtil.getInstance().actionLogin(1);
                if (canContinue) {
                    return;
                }
                String extr1 = "0";
                try {
                    String pkg = appInfo.packageName;
                    // extr1 records whether the app has a positive grade and is sent with the
                    // app_use_start event, which is also sent after a failed launch.
                    if (appInfo.grade > 0) {
                        extr1 = "1";
                    } else {
                        extr1 = "0";
                    }
                    mHandler.sendEmptyMessage(202);
                    // The launch intent is for virtual user 0, and mUiCallback is attached to that
                    // intent so onAppOpened can clear isOpening.
                    Intent launchIntent = VirtualCore.get().getLaunchIntent(pkg, 0);
                    // 注册回调接口
                    VirtualCore.get().setUiCallback(launchIntent, mUiCallback);
                    VirtualCore.get().preOpt(pkg);
                    // 启动虚拟应用
                    int openResult = VActivityManager.get().startActivity(launchIntent, 0);
                    // isOpening is set only after startActivity returns a success code. Two taps
                    // that both pass the checks before this point can each start an open.
                    isOpening = openResult >= 0;
                    Log.v("AppManager", "openApk 333333");
                } catch (Exception e) {
                    isOpening = false;
                    Log.v(TAG, "open app exception" + e.toString());
                    Log.v("AppManager", "openApk 4444444");
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastN.getInstance();
                            ToastN.showNormalToast(mContext, R.string.open_app_fail);

                        }

                    });
                }
                Log.v("AppManager", "openApk 5555555");
                Statistics.onEvent(mContext, "app_use_start", extr1);
            }
        });

    }

    /**
     * 拦截返回键,处于编辑模式时退出编辑模式
     */
    @Override
    public boolean onBackPressed() {
        boolean result = false;
        // 退出编辑模式
        if (isChooseMode()) {
            exitChooseMode();
            result = true;
        }
        return result;
    }

    /**
     * 进入选择模式;开始长按时,进入选择模式
     */
    private void enterChooseMode(int arg1) {

        mAdapter.setEditMode(true);
        mAdapter.setHeadVisibily(View.VISIBLE);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 退出选择模式
     */
    public boolean exitChooseMode() {
        boolean result = false;
        if (isChooseMode()) {
            mAdapter.setHeadVisibily(View.VISIBLE);
            ThreadPoolUtil.post(new Runnable() {
                @Override
                public void run() {
                    Collections.sort(homePageShowApps, appInfoComparator);
                    for (int j = 0; j < homePageShowApps.size(); j++) {
                        AppInfoDBManager.getInstance().update(homePageShowApps.get(j));
                    }
                    mHandler.sendEmptyMessage(MainAppAdapter.UPDATA);
                    mAdapter.setEditMode(false);
                }
            });

            result = true;
        }
        return result;
    }

    /**
     * 是否处于选择模式
     */
    private boolean isChooseMode() {
        boolean result = false;
        try {
            result = mAdapter.isEditMode();
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        return result;
    }

    /**
     * 初始化数据
     */
    private void initData(final int refreshUiType) {
        boolean netAvailable = NetWorkUtils.getInstance().isAvailable(getContext());
        if (!netAvailable) {
            showNoNetView();
            dismissLoadingView();
            dismissNoContentView();
            mRefreshLayout.endRefreshing();
            ToastN.showNormalToast(getContext(), R.string.no_net_title);
        } else {
            // The first-run flag is cleared only inside a successful response, so after a request
            // error the next load takes the network path again.
            boolean is_first_request_net = org.jz.virtual.utils.PreferanceUtil.getNoRecoveryBoolean("key_home_is_firtst_request_net", true);
            if (is_first_request_net) {
                AppShowLoginUtil.getInstance().saveTime();
                NetInterfaceManager_reward.getInstance().requestWhiteList(new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        List<WhiteListBean> whiteListBeans = (List<WhiteListBean>) response;
                        handleWhiteList(whiteListBeans);
                    }

                    public void handleWhiteList(final List<WhiteListBean> list) {
                        ThreadPoolUtil.post(new Runnable() {
                            @Override
                            public void run() {
                                org.jz.virtual.utils.PreferanceUtil.saveNoRecoveryBoolean("key_home_is_firtst_request_net", false);
                                handlerDefaultStarIcon();
                                // A null or empty white list leaves the stored white list and the
                                // grid entries unchanged, but the list is still sorted and the UI
                                // message sent.
                                if (list != null && list.size() > 0) {
                                    WhiteListDBManager.getInstance().clean();
                                    WhiteListDBManager.getInstance().insert(list);
                                    handlerConfigApp(list);
                                }
                                Collections.sort(homePageShowApps, appInfoComparator);
                                mHandler.sendEmptyMessage(refreshUiType);
                            }
                        });
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoadingView();
                        showNoNetView();
                        mRefreshLayout.endRefreshing();
                    }
                });
            } else {
                // Runs on the handler's thread, so the database reads and the list changes happen
                // on the same thread that redraws the grid.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getAppFromDB();
                        filterUninstallThirdApp();
                        Collections.sort(homePageShowApps, appInfoComparator);
                        mHandler.sendEmptyMessage(refreshUiType);
                    }
                });
            }
        }

    }

    /**
     * 处理用于给首页banner滑块提供默认icon 避免由于迟滞导致icon 无法显示
     */
    private void handlerDefaultStarIcon() {
        // Each default banner icon address is written only where the server's icon (fetched by
        // the splash screen) is not stored yet, before the white list is handled.
        if (TextUtils.isEmpty(org.jz.virtual.utils.PreferanceUtil.getNoRecoveryString("key_star_icon_slope_1"))) {
            org.jz.virtual.utils.PreferanceUtil.saveNoRecoveryString("key_star_icon_slope_1", "http://static.example/banner/star_icon_1.png");
        }
        if (TextUtils.isEmpty(org.jz.virtual.utils.PreferanceUtil.getNoRecoveryString("key_star_icon_slope_2"))) {
            org.jz.virtual.utils.PreferanceUtil.saveNoRecoveryString("key_star_icon_slope_2", "http://static.example/banner/star_icon_2.png");
        }
        if (TextUtils.isEmpty(org.jz.virtual.utils.PreferanceUtil.getNoRecoveryString("key_star_icon_slope_3"))) {
            org.jz.virtual.utils.PreferanceUtil.saveNoRecoveryString("key_star_icon_slope_3", "http://static.example/banner/star_icon_3.png");
        }
    }

    /**
     * Walks the white list from last to first and adds an entry only for packages found among the
     * phone's installed apps, so unmatched packages are skipped. For example, three listed
     * packages with two installed yield two new entries, in reverse list order. The matches are
     * appended to the grid and inserted into the database together.
     */
    private void handlerConfigApp(List<WhiteListBean> list) {
        List<AppInfo> cacheList = new ArrayList<>();
        List<PackageInfo> systemAllPackageInfo = mAppManager.getAllApp(getContext());
        List<AppInfo> cloneAppInfos = mAppManager.convertPackageInfoToAppData(getContext(), systemAllPackageInfo, true);
        for (int i = list.size() - 1; i >= 0; i--) {
            AppInfo appinfo = new AppInfo();
            for (AppInfo appInfo : cloneAppInfos) {
                if (list.get(i).getPackagename().equals(appInfo.packageName)) {
                    appinfo.packageName = appInfo.packageName;
                    appinfo.fastOpen = appInfo.fastOpen;
                    appinfo.path = appInfo.path;
                    try {
                        // The icon is decoded, reformatted by IconUtil and encoded again; if that
                        // fails the error is logged and the new entry keeps no icon.
                        Bitmap bitmap = BytesBitmap.getBitmap(appInfo.icon.getBitmapBytes());
                        bitmap = IconUtil.formatIconBitmap(bitmap);
                        appinfo.icon = new AppBitmap(BytesBitmap.getBytes(bitmap));
                    } catch (Exception e) {
                        ExceptionLogger.log(e);
                    }
                    appinfo.name = appInfo.name;
                    appinfo.intro = appInfo.packageName;
                    appinfo.cloneCount = appInfo.cloneCount;
                    appinfo.loadType = list.get(i).getLoadType();
                    appinfo.grade = list.get(i).getGrade();
                    // An item value of 1 gives sourceType 1, and every other value, including 0,
                    // gives sourceType 0.
                    switch(list.get(i).getItem()) {
                        case 0:
                            appinfo.sourceType = 0;
                            break;
                        case 1:
                            appinfo.sourceType = 1;
                            break;
                        default:
                            appinfo.sourceType = 0;
                            break;
                    }
                    org.jz.virtual.utils.PreferanceUtil.saveAutoDisplayPriority(appinfo.mDisplayPriority = org.jz.virtual.utils.PreferanceUtil.getAutoDisplayPriority());
                    cacheList.add(appinfo);
                }
            }
        }
        if (cacheList.size() > 0) {
            homePageShowApps.addAll(cacheList);
            AppInfoDBManager.getInstance().insert(cacheList);
        }
    }

    /**
     * Database rows replace the list only when at least one row comes back, so an empty database
     * keeps the current entries.
     */
    private void getAppFromDB() {
        List<AppInfo> selectByFilter = AppInfoDBManager.getInstance().selectByFilter(null);
        if (selectByFilter != null && selectByFilter.size() > 0) {
            homePageShowApps.clear();
            homePageShowApps.addAll(selectByFilter);
        }

        List<DownloadInfo> downloadInfoList = DownloadMgr.getInstance().getUncompletedList();
        // Each unfinished download is attached to every entry whose netId equals its downloadId
        // extra parsed as an int. For example, an extra of "57" matches netId 57. Downloads with
        // no such extra are skipped.
        if (downloadInfoList.size() > 0) {
            for (int i = 0; i < downloadInfoList.size(); i++) {
                DownloadInfo downloadInfo = downloadInfoList.get(i);
                for (int j = 0; j < homePageShowApps.size(); j++) {
                    AppInfo appInfo = homePageShowApps.get(j);
                    String downloadId = downloadInfo.getStringExtra("downloadId");
                    if (!TextUtils.isEmpty(downloadId) && appInfo.netId == Integer.parseInt(downloadId)) {
                        homePageShowApps.get(j).downloadInfo = downloadInfo;
                    }
                }
            }
        }
    }

    /**
     * Only entries with sourceType 1 or 4 are checked. One is dropped, from the database at once
     * and from the list after the loop, when it is neither in the virtual engine nor among the
     * phone's packages. Removing after the loop avoids changing the list while it is being
     * iterated.
     */
    private void filterUninstallThirdApp() {
        if (homePageShowApps.size() == 0) {
            return;
        }
        List<PackageInfo> systemAllPackageInfo = mAppManager.getAllApp(getContext());
        List<AppInfo> needDeleteList = new ArrayList<>();

        for (AppInfo appInfo : homePageShowApps) {
            if (appInfo.sourceType == 1 || appInfo.sourceType == 4) {
                boolean notInVirtualSpace = !VirtualCore.get().isAppInstalled(appInfo.packageName);
                if (notInVirtualSpace) {
                    boolean notOnPhone = true;
                    for (int j = 0; j < systemAllPackageInfo.size(); j++) {

                        if (appInfo.packageName.equals(systemAllPackageInfo.get(j).packageName)) {
                            notOnPhone = false;
                        }
                    }
                    if (notOnPhone) {
                        needDeleteList.add(appInfo);
                        AppInfoDBManager.getInstance().delete(appInfo);
                    }

                }
            }
        }
        if (needDeleteList.size() > 0) {
            homePageShowApps.removeAll(needDeleteList);
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // A pull to refresh reloads after a fixed 3000 ms delay. UPDATA_REFRESH hides the
        // no-network and loading views and ends the refresh animation.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData(MainAppAdapter.UPDATA_REFRESH);
            }
        }, 3000);
    }

    /**
     * Returning false turns off load-more, so the grid only supports pull-to-refresh.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        return false;
    }
}
