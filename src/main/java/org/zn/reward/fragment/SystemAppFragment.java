/*
 * Shows the installed apps that may be listed, after a server black list and locally stored hide,
 * white and black lists have filtered and tagged them. initData checks the network and requests
 * the black list. On success, handlerLocalApp merges the lists on a ThreadPoolUtil worker, then
 * hands the result to mHandler. The REFRSH case fills the adapter and swaps the loading view for
 * the list. The no-net view, network changes, pull-to-refresh and app removals each restart or
 * patch this flow, and onDestroy unregisters the observers and drops pending handler work.
 */
package org.zn.reward.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lieying.download.manager.DownloadMgr;

import java.util.ArrayList;
import java.util.List;

import org.jz.virtual.bean.AppInfo;
import org.jz.virtual.ly.NetWorkUtils;
import org.jz.virtual.manager.AppManager;
import org.jz.virtual.utils.ThreadPoolUtil;
import org.zn.reward.R;
import org.zn.reward.adapter.HotAppAdapter;
import org.zn.reward.bean.BlackListBean;
import org.zn.reward.bean.WhiteListBean;
import org.zn.reward.db.AppInfoDBManager;
import org.zn.reward.db.BlackListDBManager;
import org.zn.reward.db.LocalAppDBManager;
import org.zn.reward.db.WhiteListDBManager;
import org.zn.reward.net.NetInterfaceManager_reward;
import org.zn.reward.utils.AppShowLoginUtil;
import org.zn.reward.utils.LocalAppManager;
import org.zn.reward.utils.LocalAppObserver;
import org.zn.reward.utils.NetworkChangeUtil;
import org.zn.reward.utils.NetworkObserver;
import org.zn.reward.utils.ToastN;
import org.zn.reward.views.ProgressWheel;

import logging.ExceptionLogger;

/**
 * As the refresh-layout delegate, a pull reloads the whole list after a delay, and load-more is
 * always refused.
 */
public class SystemAppFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private ListView mAppList;
    private HotAppAdapter adapter;
    /**
     * The adapter is built with this same instance, so it is cleared and refilled in place rather
     * than replaced; the refill happens in a runnable posted to mHandler.
     */
    private List<AppInfo> list;
    /**
     * Sent only after the shared list has been refilled; the handler then pushes the list to the
     * adapter and reveals it.
     */
    public static final int REFRSH = 1;
    private AppManager mAppManager;
    /**
     * 黑名单列表
     */
    private List<BlackListBean> blackList;

    public static SystemAppFragment newInstance() {
        return new SystemAppFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any view exists and unregistered at the end of onDestroy, so the
        // observer spans the whole fragment lifetime.
        LocalAppManager.getInstance().registerObserver(observer);
    }

    /**
     * add is a no-op, so a newly installed app only appears after the next initData. remove
     * deletes the first entry whose packageName matches.
     */
    private LocalAppObserver observer = new LocalAppObserver() {
        @Override
        public void add(AppInfo info) {

        }

        @Override
        public void remove(String packageName) {
            for (AppInfo info : list) {
                if (TextUtils.equals(info.packageName, packageName)) {
                    list.remove(info);
                    // Leaving the loop right after the removal stops the for-each iterator from
                    // advancing over a modified list, which would throw
                    // ConcurrentModificationException. It also means only the first duplicate is
                    // removed.
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.system_app_fragment_layout, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        showLoadingView();
        initData();
        // Must come after initView, because the adapter and its mObserver are created there;
        // onDestroy unregisters the same observer.
        DownloadMgr.getInstance().registerObserver(adapter.mObserver);
    }


    private void initView(View view) {

        //初始化刷新布局
        initRefreshView(view);
        loadingView = (ProgressWheel) view.findViewById(R.id.progress_wheel);
        noContentView = (LinearLayout) view.findViewById(R.id.no_content_layout);
        noNetView = (LinearLayout) view.findViewById(R.id.no_net_layout);
        mAppList = (ListView) view.findViewById(R.id.system_app_listview);
        // Stays hidden until the REFRSH case in mHandler makes it visible.
        mAppList.setVisibility(View.GONE);//默认隐藏listview，等待数据刷新后再显示

        list = new ArrayList<>();
        mAppManager = new AppManager();
        // The adapter receives mHandler, whose switch below also covers codes other than REFRSH.
        adapter = new HotAppAdapter(mAppList, list, getActivity(), mHandler, mAppManager, false);
        mAppList.setAdapter(adapter);

        //注册网络改变的观察者,以便重新加载数据
        NetworkChangeUtil.getInstance().registerObserver(mNetworkObserver);

        // Retry path: it hides the no-net view and reruns the same load as the first display.
        noNetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissNoNetView();
                showLoadingView();
                initData();
            }
        });
    }

    /**
     * 网络监听者
     */
    private NetworkObserver mNetworkObserver = new NetworkObserver() {
        @Override
        public void autoRefreshView() {
            if (noNetView.getVisibility() == View.VISIBLE) {//如果无网络界面显示则刷新界面，屏蔽正常界面下切换网络刷新页面的操作
                showLoadingView();
                initData();
            }
        }
    };

    /**
     * 初始化数据
     */
    private void initData() {
        // When offline, nothing is requested. The no-net view is shown and any running
        // pull-to-refresh spinner is stopped, so the refresh layout is not left spinning.
        if (!NetWorkUtils.getInstance().isAvailable(getContext())) {
            showNoNetView();
            dismissLoadingView();
            dismissNoContentView();
            ToastN.showNormalToast(getContext(), R.string.no_net_title);
            mRefreshLayout.endRefreshing();
            return;
        }
        // Success continues into handlerLocalApp off the main thread. A failure is shown exactly
        // like having no network.
        NetInterfaceManager_reward.getInstance().requestBlackList(new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                @SuppressWarnings("unchecked")
                List<BlackListBean> newList = (List<BlackListBean>) o;
                handlerLocalApp(newList);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoadingView();
                showNoNetView();
                mRefreshLayout.endRefreshing();
            }
        });
    }

    /**
     * 处理本地加载数据
     *
     * @param list 网络返回的黑名单列表
     */
    private void handlerLocalApp(final List<BlackListBean> list) {
        // All database reads and the merge run on a pool thread; only the final list swap is
        // posted back to the main thread. The blackList field is written from this worker.
        ThreadPoolUtil.post(new Runnable() {

            @Override
            public void run() {
                // A non-empty server list fully replaces the stored one: it is cleaned, then each
                // bean is inserted. An empty or null reply keeps the last stored list.
                if (list != null && list.size() != 0) {
                    //黑名单
                    BlackListDBManager.getInstance().clean();
                    for (BlackListBean bean : list) {
                        BlackListDBManager.getInstance().insert(bean);
                    }
                    blackList = list;
                } else {
                    blackList = BlackListDBManager.getInstance().selectByFilter(null);
                }

                //本地数据库
                //originApps--->本地全部已安装的列表
                List<AppInfo> originApps = LocalAppDBManager.getInstance().selectByFilter(null);

                //隐藏掉的app
                List<AppInfo> hideApps = AppInfoDBManager.getInstance().selectByFilter(null);

                //隐藏app里面的存在于originApps的app
                List<AppInfo> hideAppsExitInOriginApps = new ArrayList<>();

                //计算交集
                if (hideApps.size() > 0) {
                    // Collects the originApps instances themselves, not the hideApps copies, so
                    // removeAll below finds them by equals even if AppInfo only has identity
                    // equality.
                    for (AppInfo hideApp : hideApps) {
                        for (AppInfo originApp : originApps) {
                            if (originApp.packageName.equals(hideApp.packageName)) {
                                hideAppsExitInOriginApps.add(originApp);
                            }
                        }
                    }
                }
                if (hideAppsExitInOriginApps.size() > 0) {
                    //全部减掉隐藏库里面的数据
                    originApps.removeAll(hideAppsExitInOriginApps);


                }

                //查询白名单列表
                List<WhiteListBean> whiteList = WhiteListDBManager.getInstance().selectByFilter(null);
                if (whiteList != null && whiteList.size() > 0) {
                    //设置加载方式和权重
                    for (WhiteListBean bean : whiteList) {
                        // Whitelist values are written before the black list pass, so an app on
                        // both lists with a nonzero hideType ends with loadType 2, not the
                        // whitelist's loadType; the whitelist grade is kept.
                        for (AppInfo info : originApps) {
                            if (bean.getPackagename().equals(info.packageName)) {
                                info.loadType = bean.getLoadType();
                                info.grade = bean.getGrade();
                            }
                        }
                    }
                }
                //隐藏黑名单
                if (blackList != null && blackList.size() > 0) {
                    List<AppInfo> hideAppList = new ArrayList<>();
                    for (BlackListBean bean : blackList) {
                        for (AppInfo info : originApps) {
                            if (bean.getPackagename().equals(info.packageName)) {
                                // Example: installed a, b, c; b is in the hide database; c is
                                // blacklisted with hideType 0. The result is only a. With any
                                // other hideType, c would stay, with loadType 2.
                                if (bean.getHideType() == 0) {
                                    //需要隐藏，添加到隐藏列表
                                    hideAppList.add(info);
                                } else {
                                    //如果不需要隐藏,则修改加载方式
                                    info.loadType = 2;
                                }
                            }
                        }
                    }
                    if (hideAppList.size() > 0) {
                        // Matches are gathered first and removed afterwards, because removing from
                        // originApps while looping over it would break the iteration.
                        originApps.removeAll(hideAppList);
                    }
                }
                // The shared list is cleared and refilled on the main thread, through mHandler, so
                // the adapter never sees a partial list.
                final List<AppInfo> result = originApps;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        SystemAppFragment.this.list.clear();
                        SystemAppFragment.this.list.addAll(result);
                        // Queued from inside the posted runnable, after addAll, so handleMessage
                        // always sees the filled list.
                        mHandler.sendEmptyMessage(REFRSH);
                    }
                });

            }
        });

    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRSH:
                    //刷新view
                    adapter.setData(list);
                    adapter.notifyDataSetChanged();
                    dismissNoNetView();
                    dismissLoadingView();
                    mAppList.setVisibility(View.VISIBLE);
                    // Ends refreshing on both the first load and a pull, so every successful path
                    // stops the spinner.
                    mRefreshLayout.endRefreshing();
                    break;
                case 202:
                    // The open_app toast is skipped whenever ToastUnLogin returns true.
                    if (!AppShowLoginUtil.getInstance().ToastUnLogin()) {
                        ToastN.getInstance();
                        ToastN.showNormalToast(getContext(), R.string.open_app);
                    }
                    break;
                case 204:
                    ToastN.getInstance();
                    ToastN.showNormalToast(getContext(), R.string.app_install);
                    break;
                case 8888:
                    // Only redraws rows; the list contents are left unchanged.
                    adapter.notifyDataSetChanged();
                    break;

            }
        }

    };


    @Override
    public void onStop() {
        super.onStop();
        if (adapter != null) {
            // isOpening is static, so clearing it affects every HotAppAdapter, not only this
            // fragment's instance.
            HotAppAdapter.isOpening = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed initData from a pull and any queued REFRSH, so no callback
        // touches the views after destruction.
        mHandler.removeCallbacksAndMessages(null);
        // If the view was never created, adapter is null and the unregister call throws. The catch
        // logs it, so the lines after the try still run.
        try {
            //将fragment显示状态置为false
            isFragmentShow = false;
            //取消注册下载监听
            DownloadMgr.getInstance().unregisterObserver(adapter.mObserver);
            //取消注册网络监听者
            NetworkChangeUtil.getInstance().unregisterObserver(mNetworkObserver);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }

        // Kept outside the try so the local-app observer is always unregistered, even when an
        // earlier unregister throws.
        LocalAppManager.getInstance().unregisterObserver(observer);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Waits 3000 ms and then reloads on mHandler; onDestroy cancels the callback if the
        // fragment is destroyed first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        }, 3000);

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the refresh layout there is nothing more to load.
        return false;
    }

}
