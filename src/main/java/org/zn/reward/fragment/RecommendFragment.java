/*
 * Shows a pull-to-refresh list of recommended entries that mixes web pages (openType 0) with
 * installable apps (openType 1), and keeps the rows in step with downloads, installs, deletions
 * and network changes. initData checks connectivity and sends the request. processRecommendList
 * runs inside the success callback: it filters and annotates the response, refills recommendList
 * in place, then sends an empty message 201. On that message, mHandler only redraws and picks the
 * list, empty or no-network view. recommendList is the instance the adapter was built with, so
 * every update changes it rather than replacing it, and onDestroy removes the four observers
 * registered in onViewCreated.
 */
package org.zn.reward.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lieying.download.core.DownloadInfo;
import com.lieying.download.manager.DownloadMgr;

import java.util.ArrayList;
import java.util.List;

import org.jz.virtual.bean.AppInfo;
import org.jz.virtual.ly.NetWorkUtils;
import org.jz.virtual.manager.AppManager;
import org.jz.virtual.utils.ThreadPoolUtil;
import org.zn.reward.R;
import org.zn.reward.activity.DetailActivity;
import org.zn.reward.activity.WebViewActivity;
import org.zn.reward.adapter.RecommendAdapter;
import org.zn.reward.db.AppInfoDBManager;
import org.zn.reward.db.LocalAppDBManager;
import org.zn.reward.net.NetInterfaceManager_reward;
import org.zn.reward.utils.AppDeleteObserver;
import org.zn.reward.utils.AppDeleteUtil;
import org.zn.reward.utils.AppInstallUtil;
import org.zn.reward.utils.AppObserver;
import org.zn.reward.utils.AppShowLoginUtil;
import org.zn.reward.utils.NetworkChangeUtil;
import org.zn.reward.utils.NetworkObserver;
import org.zn.reward.utils.Statistics;
import org.zn.reward.utils.ToastN;
import org.zn.reward.views.ProgressWheel;

import logging.ExceptionLogger;

/**
 * Acts as the refresh layout's delegate: a pull-down reloads after a delay, and load-more is
 * turned off.
 */
public class RecommendFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate{

    public final static String TAG = "RecommendFragment";
    public final static String RECOMMEND_DETAIL_POSITION = "recommend_detail_positon";

    /**
     * Shared with the adapter. processRecommendList refills it before sending 201, and the handler
     * only reads it.
     */
    private List<AppInfo> recommendList = new ArrayList<>();

    private ArrayList<AppInfo> installList = new ArrayList<>();

    private ListView mListView;
    
    private RecommendAdapter mAdapter;
    
    private AppManager mAppManager;

    private View mView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.recommend_fragment_layout,null);
        isFragmentShow = true;
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isFragmentShow = true;
        // initView comes first because it creates mAdapter, whose observer is registered below,
        // and the views that initData updates.
        initView(view);
        initData();
        // Only the download registration is guarded; if it throws, the exception is logged and the
        // other three observers are still registered.
        try {
            DownloadMgr.getInstance().registerObserver(mAdapter.mObserver);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }

        AppInstallUtil.getInstance().registerObserver(mObserver);
        AppDeleteUtil.getInstance().registerObserver(appDeleteObserver);
        NetworkChangeUtil.getInstance().registerObserver(mNetworkObserver);
        showLoadingView();
    }


    private void initView(View view) {
        initRefreshView(mView);
        loadingView = (ProgressWheel) mView.findViewById(R.id.progress_wheel);
        noContentView = (LinearLayout) mView.findViewById(R.id.no_content_layout);
        noNetView = (LinearLayout) mView.findViewById(R.id.no_net_layout);

        mListView = (ListView) view.findViewById(R.id.recommend_listview);

        mAppManager = new AppManager();

        // Built over recommendList and mHandler, so the adapter sees every in-place change and can
        // post messages back here.
        mAdapter = new RecommendAdapter(mListView, recommendList, getContext(), mHandler, mAppManager,false);
        mListView.setAdapter(mAdapter);
        
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(recommendList.size()!=0) {
                    final AppInfo appInfo = recommendList.get(position);
                    switch (appInfo.openType){
                        case 0:
                            Intent intent = new Intent(getContext(), WebViewActivity.class);
                            intent.putExtra("title_key", appInfo.name);
                            intent.setData(Uri.parse(appInfo.url));
                            getContext().startActivity(intent);
                            // The ad click is logged with a 1-based position, so the first row
                            // reports "1".
                            Statistics.onEvent(getContext(),"home_recommendad_click",position+1+"");
                            
                            break;
                        case 1:
                            Intent intent2 = new Intent();
                            intent2.setClass(getContext(),DetailActivity.class);
                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The entry reaches DetailActivity through the static detailAppInfo
                            // field, which fullInfo sets before the activity starts.
                            fullInfo(position,appInfo);
                            getContext().startActivity(intent2);
                            Statistics.onEvent(getContext(),"recommendpage_appitem_click");
                            break;
                    }
                }
            }
        });
        
        //重新连接网络无可用网络时监听的
        noNetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the no-network screen: hides it, shows the spinner and repeats the
                // request.
                dismissNoNetView();
                showLoadingView();
                initData();
            }
        });
    }

    private void fullInfo(int position, AppInfo appInfo) {
        DetailActivity.detailAppInfo = appInfo;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (what==201) {
                dismissLoadingView();
                dismissNoNetView();
                // After an empty or null response, recommendList was left untouched, so rows from
                // an earlier load stay on screen, and the no-content view shows only if none had
                // been loaded.
                if(recommendList!=null && recommendList.size()!=0){
                    dismissNoContentView();
                    mAdapter.setData(recommendList);
                    mAdapter.notifyDataSetChanged();
                    mListView.setVisibility(View.VISIBLE);
                }else{
                    showNoContentView();
                }
                mRefreshLayout.endRefreshing();
            }else if(what==202){
                if(!AppShowLoginUtil.getInstance().ToastUnLogin()) {
                    ToastN.getInstance();
                    ToastN.showNormalToast(getContext(),R.string.open_app);
                }
            }else if(what==204){
                ToastN.getInstance();
                ToastN.showNormalToast(getContext(),R.string.app_install);
            }else if(what==8888){
                // Redraws rows whose AppInfo objects were changed in place by the observers.
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The reload waits 3000 ms on mHandler, so onDestroy's removeCallbacksAndMessages also
        // cancels a refresh that is still waiting.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        },3000);
    }
    
    private void initData() {
        // Offline, no request is sent, so the refresh spinner has to be stopped here.
        if(!NetWorkUtils.getInstance().isAvailable(getContext())){
            showNoNetView();
            dismissLoadingView();
            dismissNoContentView();
            mRefreshLayout.endRefreshing();
            ToastN.showNormalToast(getContext(),R.string.no_net_title);
        }
        else {
            // processRecommendList runs directly in the success callback on whichever thread
            // delivers it, not on ThreadPoolUtil. The error callback shows the no-network view, so
            // the retry click and the network observer can start a new load.
            NetInterfaceManager_reward.getInstance().requsestRecommendApp(new Response.Listener<List<AppInfo>>() {
                @Override
                public void onResponse(final List<AppInfo> list) {
                    processRecommendList(list);
                }

                // Changes the response list in place with removeAll before copying it into
                // recommendList.
                public void processRecommendList(List<AppInfo> list) {
                    if (list != null && list.size() > 0) {
                        //处理已安装的app是否显示
                        List<AppInfo> localAppList = LocalAppDBManager.getInstance().selectByFilter(null);
                        List<AppInfo> needRemovedList = new ArrayList<>();

                        // Entries are checked for removal only when at least one local app exists;
                        // with none, every entry is kept.
                        if (localAppList.size() > 0) {
                            for (AppInfo localApp : localAppList) {
                                for (AppInfo findRemoveApp : list) {
                                    // An entry is dropped if it has an empty package name with
                                    // openType 1, or if removeFlag finds a local app with the same
                                    // package and the entry has openType 1. Example: local app
                                    // a.x, checked against a.x of type 1, a.x of type 0 and b.z of
                                    // type 1, keeps the last two.
                                    boolean removeFlag = TextUtils.isEmpty(findRemoveApp.packageName) && findRemoveApp.openType == 1;

                                    removeFlag = removeFlag || removeFlag(localApp,findRemoveApp);

                                    if (removeFlag) {
                                        needRemovedList.add(findRemoveApp);
                                    }
                                }
                            }
                        }
                        if (needRemovedList.size() > 0) {
                            list.removeAll(needRemovedList);
                        }
                        //将用户自己添加的热点应用的当前状态同步过来
                        List<AppInfo> hotApps = AppInfoDBManager.getInstance().selectAllUserAddApp();
                        // Copies only state, not display priority, from user-added apps with the
                        // same package; their package names must be non-null.
                        for (AppInfo app : hotApps) {
                            for (AppInfo appInfo : list) {
                                if (app.packageName.equals(appInfo.packageName)) {
                                    appInfo.state = app.state;
                                }
                            }
                        }
                        // Refilled here, before downloads are attached, so the download loop below
                        // writes straight into the shared list's entries.
                        recommendList.clear();
                        recommendList.addAll(list);

                        //设置正在下载的应用信息
                        List<DownloadInfo> uncompletedList = DownloadMgr.getInstance().getUncompletedList();
                        // Each unfinished download is attached to the entry whose netId equals its
                        // downloadId extra read as an int; for example, "87" matches netId 87.
                        // Downloads without the extra are skipped.
                        if (uncompletedList.size() > 0) {
                            for (int i = 0; i < uncompletedList.size(); i++) {
                                DownloadInfo downloadInfo = uncompletedList.get(i);
                                for (int k = 0; k < recommendList.size(); k++) {
                                    AppInfo appInfo = recommendList.get(k);
                                    String downloadId = downloadInfo.getStringExtra("downloadId");
                                    if (!TextUtils.isEmpty(downloadId)) {
                                        if (appInfo.netId == Integer.parseInt(downloadId)) {
                                            recommendList.get(k).downloadInfo = downloadInfo;
                                        }
                                    }
                                }
                            }
                        }
                        // list now holds the same entries as recommendList, so the count matches
                        // what is shown.
                        statisticsAdNum(list);
                        mHandler.sendEmptyMessage(201);
                    } else {
                        // An empty or null response leaves recommendList unchanged and still sends
                        // 201, so the spinner and the refresh stop.
                        mHandler.sendEmptyMessage(201);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    dismissLoadingView();
                    showNoNetView();
                    mRefreshLayout.endRefreshing();
                }
            },false);
        }

    }

    /**
     * Logs how many entries are web ads (openType 0). For example, five entries with two of type 0
     * log "2". If filtering emptied the list, "0" is logged.
     */
    private void statisticsAdNum(List<AppInfo> list) {
        int adCount = 0;
        for(AppInfo appInfo:list){
            if(appInfo.openType == 0){
                adCount ++;
            }
        }
        
        Statistics.onEvent(getContext(),"home_recommendad_show",adCount+"");
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the refresh layout there is nothing more to load, so only
        // pull-down refresh is active.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isFragmentShow = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Under show/hide transactions this callback is the only visibility signal, because hiding
        // a fragment does not call onPause.
        isFragmentShow = !hidden;
    }

    @Override
    public void onPause() {
        super.onPause();
        isFragmentShow = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        isFragmentShow = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops all pending messages and runnables first, including a 201 not yet handled and a
        // delayed refresh.
        mHandler.removeCallbacksAndMessages(null);
        try{
            isFragmentShow = false;
            // Unregisters the same four observers that onViewCreated registered.
            DownloadMgr.getInstance().unregisterObserver(mAdapter.mObserver);
            AppInstallUtil.getInstance().unregisterObserver(mObserver);
            AppDeleteUtil.getInstance().unregisterObserver(appDeleteObserver);
            NetworkChangeUtil.getInstance().unregisterObserver(mNetworkObserver);
        }catch (Exception e){
            ExceptionLogger.log(e);
        }

    }

    public static RecommendFragment newInstance() {
        return new RecommendFragment();
    }

    /**
     * 监听app是否已经安装
     */
    public AppObserver mObserver = new AppObserver() {
        // Left empty; only result updates rows.
        @Override
        public void refresh(AppInfo appInfo) {

        }

        @Override
        public void result(boolean status, final AppInfo appInfo) {
            ThreadPoolUtil.post(new Runnable() {
                @Override
                public void run() {
                    for(AppInfo info:recommendList){
                        if(info.packageName != null && info.packageName.equals(appInfo.packageName)) {
                            info.state = appInfo.state;
                            mHandler.sendEmptyMessage(8888);
                        }
                    }
                }
            });
        }
    };

    /**
     * TextUtils.equals treats two null package names as equal, so a type 1 entry without a package
     * matches a local app that has none; openType 0 entries always give false.
     */
    private boolean removeFlag(AppInfo localApp, AppInfo findRemoveApp) {
        boolean removeFlag = TextUtils.equals(findRemoveApp.packageName, localApp.packageName)
                && findRemoveApp.openType == 1;
        return removeFlag;
    }

    /**
     * Resets the first entry that matches by netId or by package name, clearing its download data
     * and setting state 4; the break stops at that first match. 8888 is sent even when nothing
     * matched.
     */
    private AppDeleteObserver appDeleteObserver = new AppDeleteObserver() {
        @Override
        public void delete(AppInfo appInfo) {
            for(AppInfo info : recommendList){
                if(info.netId == appInfo.netId || (info.packageName != null && info.packageName.equals(appInfo.packageName))){
                    info.downloadInfo = null;
                    info.downloadPath = null;
                    info.state = 4;
                    break;
                }
            }
            mHandler.sendEmptyMessage(8888);
        }
    };

    /**
     * Reloads on a network change only while the no-network view is visible, so a list already on
     * screen is not fetched again.
     */
    private NetworkObserver mNetworkObserver = new NetworkObserver() {
        @Override
        public void autoRefreshView() {
            if(noNetView.getVisibility()==View.VISIBLE) {
                showLoadingView();
                initData();
            }
        }
    };

}
