/*
 * Shows a paged list of the stored user's cash payout records, with pull-to-refresh and load-more
 * from a BGARefreshLayout. refresh waits one second, requests page 1 and replaces the list.
 * loadMore requests the page in pageNum and appends it, and the loadMore flag stops a second
 * load-more from starting while one is pending. Both requests share errorListener, which ends
 * every spinner and falls back to the no-network view when there are no rows. Each handler also
 * switches the loading wheel, the no-content view, the no-network view and the refresh layout on
 * or off.
 */
package org.zn.reward.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.jz.virtual.ly.NetWorkUtils;
import org.jz.virtual.utils.BeanUtil;
import org.zn.reward.R;
import org.zn.reward.adapter.CashDetailAdapter;
import org.zn.reward.bean.CashBean;
import org.zn.reward.bean.UcenterBean;
import org.zn.reward.net.NetInterfaceManager_reward;
import org.zn.reward.utils.ToastN;
import org.zn.reward.views.ProgressWheel;

public class CashDetailActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate{
    private TextView mTitle;
    private LinearLayout mBack;

    private ListView cashDetailListView;
    public ProgressWheel loadingView;
    protected LinearLayout noContentView;
    protected LinearLayout noNetView;

    private BGARefreshLayout refreshLayout;

    private CashDetailAdapter cashDetailAdapter;

    private Context context;

    /**
     * Delay in milliseconds between calling refresh and sending the first-page request.
     */
    public static final int DELAY_MILLIS_ONE = 1*1000;
    /**
     * Index of the first page, which refresh always requests.
     */
    public static final int PAGE_NUM_START = 1;

    /**
     * True while a load-more request is pending; cleared in its response handler and in
     * errorListener.
     */
    private boolean loadMore = false;
    /**
     * Next page for loadMore. A non-empty refresh sets it to 2, and each non-empty append adds
     * one. Example: refresh loads page 1 and pageNum becomes 2; load-more returns rows and it
     * becomes 3; an empty page leaves it at 3, so the next load-more asks for that page again.
     */
    private int pageNum = PAGE_NUM_START;

    /**
     * The same list instance goes to the adapter in initView, and the handlers only clear it and
     * add to it before notifying the adapter.
     */
    private ArrayList<CashBean> coupons = new ArrayList<CashBean>();
    private UcenterBean mUcenterBean;
    private Handler mHandler = new Handler();

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.cash_details_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initData();
    }

    @Override
    public void initView() {
        // Kept for the network checks and toasts run inside the callbacks.
        context = this;
        canSlipFinish = true;
        mTitle = (TextView) findViewById(R.id.app_bar_title);
        mTitle.setText(R.string.cash_details);
        mBack = (LinearLayout) findViewById(R.id.app_bar_title_parent);

        cashDetailListView = (ListView)findViewById(R.id.cash_listview);

        loadingView = (ProgressWheel) findViewById(R.id.progress_wheel);
        noContentView = (LinearLayout)findViewById(R.id.no_content_layout);
        noNetView = (LinearLayout)findViewById(R.id.no_net_layout);

        refreshLayout = (BGARefreshLayout)findViewById(R.id.refresh_listview);
        refreshLayout.setDelegate(this);
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        cashDetailAdapter = new CashDetailAdapter(this,coupons);
        cashDetailListView.setAdapter(cashDetailAdapter);

        mBack.setOnClickListener(clickListener);
        noNetView.setOnClickListener(clickListener);
        // Runs before initData, so the list is still empty here: the wheel is shown if the network
        // is up, otherwise the no-network view.
        handlerLoadingView();
    }

    private void initData(){
        // With no user data stored under this key, refresh sends no request and the list stays empty.
        mUcenterBean = (UcenterBean) BeanUtil.getInstance().getBean("UcenterBean_Data");
        refresh();
    }

    private void handlerLoadingView(){
        // coupons is built with the activity and never reassigned, so in practice only the size
        // test decides the branch.
        if(coupons!=null && coupons.size()==0) {
            if (NetWorkUtils.getInstance().isAvailable(context)) {
                showLoadingView();
                dismissNoNetView();
            } else {
                dismissLoadingView();
                showNoNetView();
            }
        }else{
            dismissLoadingView();
            dismissNoNetView();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        refresh();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        loadMore();
        // Returning true keeps the footer in its loading state until endLoadingMore is called in
        // the response or error handler; without user data no request is sent.
        return mUcenterBean != null;
    }

    /**
     * Handles the back area and the no-network view; a tap on the latter hides the list area,
     * shows the wheel and retries refresh.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.app_bar_title_parent:
                    finish();
                    break;
                case R.id.no_net_layout:
                    refreshLayout.setVisibility(View.GONE);
                    dismissNoNetView();
                    showLoadingView();
                    refresh();
                    break;
                default:
                    break;
            }
        }
    };

    private void refresh(){
        if(mUcenterBean!=null) {
            // The request is posted through mHandler, so it starts DELAY_MILLIS_ONE ms after
            // refresh is called.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    NetInterfaceManager_reward.getInstance().postCashPayDetail(new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            handleCashDetails((List<CashBean>) response);
                        }

                        public void handleCashDetails(List<CashBean> cashDetails) {
                            // Both ends are called so that a pull-down header or a pending footer
                            // stops, whichever started this request.
                            refreshLayout.endRefreshing();
                            refreshLayout.endLoadingMore();

                            refreshLayout.setVisibility(View.VISIBLE);
                            dismissLoadingView();
                            dismissNoNetView();

                            // A null or empty first page shows the no-content view but keeps the
                            // current rows and pageNum.
                            if (cashDetails != null && cashDetails.size() > 0) {
                                dismissNoContentView();
                                // Page 1 is now loaded, so the next load-more asks for page 2.
                                pageNum = 2;
                                // Clearing before adding makes a refresh replace the rows instead
                                // of duplicating them.
                                coupons.clear();
                                coupons.addAll(cashDetails);
                                cashDetailAdapter.notifyDataSetChanged();
                            } else {
                                showNoContentView();
                            }
                        }
                    }, errorListener, mUcenterBean.getOpenId(), mUcenterBean.getAccessToken(), PAGE_NUM_START);
                }
            }, DELAY_MILLIS_ONE);
        } else {
            // Without user data no request is sent, so the header and the wheel are stopped at
            // once.
            refreshLayout.endRefreshing();
            dismissLoadingView();
        }
    }

    private void loadMore(){
        // A call made while a request is pending is ignored, and the footer keeps waiting for that
        // request's reply.
        if(!loadMore && mUcenterBean != null) {
            loadMore = true;

            NetInterfaceManager_reward.getInstance().postCashPayDetail(new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    appendCashDetails((List<CashBean>) response);
                }

                public void appendCashDetails(List<CashBean> cashDetails) {
                    refreshLayout.endLoadingMore();
                    // Cleared before the data check, so the next load-more can run whether or not
                    // rows came back.
                    loadMore = false;

                    dismissNoNetView();

                    // An empty page leaves pageNum and the rows unchanged and only shows a toast.
                    if (cashDetails != null && cashDetails.size() > 0) {
                        pageNum++;
                        coupons.addAll(cashDetails);
                        cashDetailAdapter.notifyDataSetChanged();
                    } else {
                        ToastN.showNormalToast(context, R.string.load_more_no_cash);
                    }
                }

            }, errorListener, mUcenterBean.getOpenId(), mUcenterBean.getAccessToken(), pageNum);
        }
    }

    /**
     * Shared by the refresh and load-more requests, so it resets the loadMore flag and ends both
     * layout states.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError arg0) {
            loadMore = false;
            refreshLayout.endRefreshing();
            refreshLayout.endLoadingMore();

            dismissLoadingView();
            // Offline gives the no-network toast; online with an empty list gives the server-error
            // toast; online with rows shows no toast.
            if(!NetWorkUtils.getInstance().isAvailable(context)) {
                ToastN.showNormalToast(context,R.string.no_network);
            }else if(coupons == null || coupons.size() == 0){
                ToastN.showNormalToast(context,R.string.server_error);
            }

            // With no rows, the list area is replaced by the no-network view, and a tap on it
            // retries through clickListener.
            if(coupons == null || coupons.size() == 0){
                refreshLayout.setVisibility(View.GONE);
                dismissLoadingView();
                showNoNetView();
            }
        }
    };

    public void showLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void dismissLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public void showNoContentView(){
        if(noContentView!=null){
            noContentView.setVisibility(View.VISIBLE);
        }
    }

    public void dismissNoContentView(){
        // Hiding checks the current visibility first; showing sets VISIBLE without a check.
        if(noContentView!=null && noContentView.getVisibility() == View.VISIBLE){
            noContentView.setVisibility(View.GONE);
        }
    }

    public void showNoNetView(){
        if(noNetView!=null){
            noNetView.setVisibility(View.VISIBLE);
        }
    }

    public void dismissNoNetView(){
        if(noNetView!=null && noNetView.getVisibility() == View.VISIBLE ){
            noNetView.setVisibility(View.GONE);
        }
    }
}
