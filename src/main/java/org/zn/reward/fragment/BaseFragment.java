package org.zn.reward.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.zn.reward.BaseApplicationLike;
import org.zn.reward.R;
import org.zn.reward.views.ProgressWheel;

/**
 * 基类Fragment
 **/

public abstract class BaseFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Set when attached; it is not cleared on detach.
     */
    protected Activity mHostActivity;
    public BGARefreshLayout mRefreshLayout;
    public boolean isFragmentShow = false;
    protected ProgressWheel loadingView;
    protected LinearLayout noNetView;
    protected LinearLayout noContentView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mHostActivity = getActivity();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    protected void initRefreshView(View mRefreshView) {
        mRefreshLayout = mRefreshView.findViewById(R.id.home_refresh_view);
        // Uses the application context, and true enables the holder's load-more view.
        BGANormalRefreshViewHolder viewHolder = new BGANormalRefreshViewHolder(BaseApplicationLike.getInstance(), true);
        viewHolder.setRefreshViewBackgroundColorRes(R.color.refresh);
        mRefreshLayout.setRefreshViewHolder(viewHolder);
        mRefreshLayout.setDelegate(this);

    }

    /**
     * Empty by default; subclasses that call initRefreshView override this to run the refresh.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    /**
     * Returning false means no load-more starts.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    /**
     * @return true 表示已处理
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Returning true tells the host the back press was handled.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * The host activity forwards new intents here; empty by default.
     */
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The loading, no-network and no-content views are optional; each helper does nothing while
     * its view is null.
     */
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

    public void showNoContentView() {
        if (noContentView != null) {
            noContentView.setVisibility(View.VISIBLE);
        }
    }

    public void dismissNoContentView() {
        if (noContentView != null && noContentView.getVisibility() == View.VISIBLE) {
            noContentView.setVisibility(View.GONE);
        }
    }

    public void showNoNetView() {
        if (noNetView != null) {
            noNetView.setVisibility(View.VISIBLE);
        }
    }

    public void dismissNoNetView() {
        if (noNetView != null && noNetView.getVisibility() == View.VISIBLE) {
            noNetView.setVisibility(View.GONE);
        }
    }


    public Intent mStartInent;

    /**
     * Stores the intent the host activity was started with for subclasses to read.
     */
    public void setActivityIntent(Intent startInent) {
        mStartInent = startInent;
    }

}
