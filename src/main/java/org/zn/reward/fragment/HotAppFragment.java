/*
 * Shows a pull-to-refresh list of hot apps fetched over the network, and keeps each row's state in
 * step with downloads, installs and network changes. initData checks connectivity and sends the
 * request. handlerNewHotApp filters and annotates the response on a ThreadPoolUtil worker, then
 * posts message 201 carrying the list. mHandler copies that list into hotAppList, which the
 * adapter shares, and chooses between the list, empty and no-network views. onViewCreated must
 * call initView first, because everything after it uses the adapter, refresh layout and state
 * views built there; onDestroy undoes the three observer registrations made in onViewCreated.
 */
package org.zn.reward.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import org.zn.reward.adapter.HotAppAdapter;
import org.zn.reward.adapter.MainAppAdapter;
import org.zn.reward.db.AppInfoDBManager;
import org.zn.reward.db.LocalAppDBManager;
import org.zn.reward.net.NetInterfaceManager_reward;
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
public class HotAppFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate{

    /**
     * This list instance is shared with the adapter. It is cleared and refilled in place, and
     * redrawn, when message 201 reaches the handler.
     */
    private List<AppInfo> hotAppList = new ArrayList<>();

    private ListView mListView;
    
    private HotAppAdapter mAdapter;
    
    /**
     * Created once in initView and handed to the adapter; this class makes no other use of it.
     */
    private AppManager mAppManager;

    /**
     * Root view inflated in onCreateView; it is the same view that onViewCreated later receives,
     * so initView can look up views in either.
     */
    private View mView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's own layout_ attributes are not applied from
        // any container.
        mView = inflater.inflate(R.layout.recommend_fragment_layout,null);
        isFragmentShow = true;
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isFragmentShow = true;
        // initView must run first: it creates mAdapter, whose observer is registered below, and
        // the views that showLoadingView and initData change.
        initView(view);
        // The spinner is shown before the request, so that the offline branch, the error callback
        // or message 201 can dismiss it.
        showLoadingView();
        initData();
        
        // Only the download registration is guarded; if it throws, the exception is logged and the
        // install and network observers are still registered.
        try {
            DownloadMgr.getInstance().registerObserver(mAdapter.mObserver);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }

        AppInstallUtil.getInstance().registerObserver(mObserver);
        NetworkChangeUtil.getInstance().registerObserver(mNetworkObserver);
    }


    private void initView(View view) {
        // Assigned here because initData, its error callback and message 201 all call
        // endRefreshing on it.
        mRefreshLayout = (BGARefreshLayout) mView.findViewById(R.id.home_refresh_view);
        initRefreshView(mView);
        loadingView = (ProgressWheel) mView.findViewById(R.id.progress_wheel);
        noContentView = (LinearLayout) mView.findViewById(R.id.no_content_layout);
        noNetView = (LinearLayout) mView.findViewById(R.id.no_net_layout);

        mListView = (ListView) view.findViewById(R.id.recommend_listview);
        
        mAppManager = new AppManager();
        
        // The adapter gets this same hotAppList instance and mHandler, so it sees in-place changes
        // to the list and can post messages back to this fragment.
        mAdapter = new HotAppAdapter(mListView, hotAppList, getContext(), mHandler, mAppManager,false);
        mListView.setAdapter(mAdapter);
        
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getContext(),DetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fullInfo(position);
                getActivity().startActivity(intent);
                Statistics.onEvent(getContext(),"apppage_hotapp_click");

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

    private void fullInfo(int position) {
        AppInfo appInfo = hotAppList.get(position);
        DetailActivity.detailAppInfo = appInfo;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (what==201) {
                // A 201 without obj comes from an empty or null response. hotAppList is then left
                // as it was, so rows from an earlier load stay on screen, and the no-content view
                // appears only if nothing had been loaded before.
                if(msg.obj!=null){
                    hotAppList.clear();
                    hotAppList.addAll((List<AppInfo>) msg.obj);
                }
                dismissLoadingView();
                dismissNoNetView();
                mRefreshLayout.endRefreshing();
                if(hotAppList!=null && hotAppList.size()!=0){
                    dismissNoContentView();
                    mAdapter.setData(hotAppList);
                    mAdapter.notifyDataSetChanged();
                    mListView.setVisibility(View.VISIBLE);
                }else{
                    showNoContentView();
                }
            }else if(what==202){
                if(!AppShowLoginUtil.getInstance().ToastUnLogin()) {
                    ToastN.getInstance();
                    ToastN.showNormalToast(getContext(),R.string.open_app);
                }
            }else if(what==204){
                ToastN.getInstance();
                ToastN.showNormalToast(getContext(),R.string.app_install);
            }else if(what==8888){
                // Redraws rows whose AppInfo objects were changed in place, without changing which
                // entries the list holds.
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

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the refresh layout there is nothing more to load, so only
        // pull-down refresh is active.
        return false;
    }

    private void initData() {
        // Offline, no request is sent, so the refresh spinner has to be stopped here because no
        // response will arrive to stop it.
        if(!NetWorkUtils.getInstance().isAvailable(getContext())){
            showNoNetView();
            dismissLoadingView();
            dismissNoContentView();
            ToastN.showNormalToast(getContext(),R.string.no_net_title);
            mRefreshLayout.endRefreshing();
        }else{
            // On failure, the callback shows the same no-network view as the offline branch, so
            // its retry click and the network observer can start a new load.
            NetInterfaceManager_reward.getInstance().requsestHotApp(new Response.Listener<List<AppInfo>>() {
                @Override
                public void onResponse(final List<AppInfo> list) {
                   handlerNewHotApp(list);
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
     * The response list is changed in place on a pool thread and reaches the handler's thread only
     * through message 201, so hotAppList itself is written only by the handler.
     */
    private void handlerNewHotApp(final List<AppInfo> list) {
        ThreadPoolUtil.post(new Runnable() {
            @Override
            public void run() {
                if(list!=null && list.size()!=0) {
                    //处理已安装的app是否显示
                    List<AppInfo> localAppList = LocalAppDBManager.getInstance().selectByFilter(null);
                    List<AppInfo> needRemovedList = new ArrayList<>();
                    //在本地的应用则在网络上移除
                    if(localAppList.size()>0){
                        for(AppInfo localApp:localAppList){
                            for(AppInfo findRemoveApp:list){
                                // An entry is dropped if it has an empty package name with
                                // openType 1, or if its package matches any local app whatever its
                                // openType. Example: local apps a.x and a.y, checked against
                                // entries a.x, b.z and a type 1 entry without a package, leave
                                // only b.z. The same entry may be added once per local app;
                                // removeAll handles the repeats.
                                boolean removeFlag = TextUtils.isEmpty(findRemoveApp.packageName)&&findRemoveApp.openType== 1;

                                removeFlag = removeFlag || (findRemoveApp.packageName != null && findRemoveApp.packageName.equals(localApp.packageName));
                                if(removeFlag){
                                    needRemovedList.add(findRemoveApp);
                                }
                            }
                        }
                    }
                    if(needRemovedList.size()>0){
                        list.removeAll(needRemovedList);
                    }
                    //将用户自己添加的热点应用的当前状态同步过来
                    List<AppInfo> hotApps = AppInfoDBManager.getInstance().selectAllUserAddApp();
                    // Copies state and display priority from each user-added app with the same
                    // package. app.packageName is dereferenced, so these records must carry a
                    // package name.
                    for(AppInfo app:hotApps){
                        for(AppInfo appInfo:list){
                            if(app.packageName.equals(appInfo.packageName)) {
                                appInfo.state = app.state;
                                appInfo.mDisplayPriority = app.mDisplayPriority;
                            }
                        }
                    }

                    // Handed to hotAppList through message 201 only after filtering, so the field
                    // never holds entries that are due to be removed.

                    //设置正在下载的应用信息
                    List<DownloadInfo> uncompletedList = DownloadMgr.getInstance().getUncompletedList();
                    // Links each unfinished download to the entry whose netId equals its
                    // downloadId extra read as an int; for example, extra "1523" matches netId
                    // 1523. Downloads without the extra are skipped, and the extra must parse as
                    // an int.
                    if(uncompletedList.size() > 0){
                        for(int i = 0 ; i < uncompletedList.size() ; i ++){
                            DownloadInfo downloadInfo = uncompletedList.get(i);
                            for(int k = 0 ; k < list.size() ; k ++){
                                AppInfo appInfo = list.get(k);
                                String downloadId = downloadInfo.getStringExtra("downloadId");
                                if(!TextUtils.isEmpty(downloadId)){
                                    if(appInfo.netId == Integer.parseInt(downloadId)){
                                        list.get(k).downloadInfo = downloadInfo;
                                    }
                                }
                            }
                        }
                    }

                    //处理打开、安装应用的状态
                    for(AppInfo appInfo:list){
                        // Runs after the user-added sync, so the app currently being installed
                        // overrides the database state for its package. An exception for one entry
                        // is logged, and the loop continues with the next entry.
                        try {
                            if(null != MainAppAdapter.installingAppInfo && MainAppAdapter.installingAppInfo.packageName.equals(appInfo.packageName)){
                                appInfo.state = MainAppAdapter.installingAppInfo.state;
                                appInfo.mDisplayPriority = MainAppAdapter.installingAppInfo.mDisplayPriority;
                            }
                        } catch (Exception e) {
                            ExceptionLogger.log(e);
                        }
                    }
                    // The filtered list object itself travels as msg.obj; the handler copies its
                    // elements into hotAppList.
                    mHandler.obtainMessage(201, list).sendToTarget();
                }else{
                    // Empty or null responses still send 201 so that the spinner and the refresh
                    // stop.
                    mHandler.sendEmptyMessage(201);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        isFragmentShow = true;
        // Each of these lifecycle callbacks resets the static HotAppAdapter.isOpening flag, so the
        // flag does not carry over when the fragment is shown again, hidden, paused or stopped.
        HotAppAdapter.isOpening = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Under show/hide transactions this callback is the only visibility signal, because hiding
        // a fragment does not call onPause.
        isFragmentShow = !hidden;
        HotAppAdapter.isOpening = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isFragmentShow = false;
        HotAppAdapter.isOpening = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        isFragmentShow = false;
        HotAppAdapter.isOpening = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops all pending messages and runnables first, including a 201 not yet handled and a
        // delayed refresh.
        mHandler.removeCallbacksAndMessages(null);
        try{
            isFragmentShow = false;
            // Unregisters the same three observers that onViewCreated registered.
            DownloadMgr.getInstance().unregisterObserver(mAdapter.mObserver);
            AppInstallUtil.getInstance().unregisterObserver(mObserver);
            NetworkChangeUtil.getInstance().unregisterObserver(mNetworkObserver);
        }catch (Exception e){
            ExceptionLogger.log(e);
        }
    }

    public static HotAppFragment newInstance() {
        return new HotAppFragment();
    }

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
            // Runs on the handler's thread, and one 8888 redraw is posted for each matching row.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    for(AppInfo info:hotAppList){
                        if(info.packageName != null && info.packageName.equals(appInfo.packageName)) {
                            info.state = appInfo.state;
                            mHandler.sendEmptyMessage(8888);
                        }
                    }
                }
            });
        }
    };

}
