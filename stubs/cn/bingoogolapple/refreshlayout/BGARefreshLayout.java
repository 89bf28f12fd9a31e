package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for BGARefreshLayout (not served for the support library): wraps one content view.
 * Pulling down at its top past the trigger height and letting go starts a refresh; swiping up at
 * its bottom asks the delegate to load more. Each lasts until the matching end call.
 */
public class BGARefreshLayout extends LinearLayout {
    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }

    private BGARefreshLayoutDelegate mDelegate;
    private BGANormalRefreshViewHolder mHolder;
    private TextView mHeader, mFooter;
    private final int mSlop, mTrigger;
    private float mDownY;
    private boolean mRefreshing, mLoadingMore;

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrigger = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    public void setRefreshViewHolder(BGANormalRefreshViewHolder holder) {
        if (mHeader != null) {
            removeView(mHeader);
            removeView(mFooter);
        }
        mHolder = holder;
        ((LayoutParams) getChildAt(0).getLayoutParams()).weight = 1;
        mHeader = holder.newView(getContext());
        addView(mHeader, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        mFooter = holder.newView(getContext());
        mFooter.setText("正在加载…");
        mFooter.setMinHeight(mTrigger);
        mFooter.setVisibility(GONE);
        addView(mFooter);
    }

    private void setHeader(int height, String text) {
        if (mHeader == null) {
            return;
        }
        mHeader.setText(text);
        mHeader.getLayoutParams().height = height;
        mHeader.requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mHeader == null || mRefreshing) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            View content = getChildAt(1);
            float dy = ev.getY() - mDownY;
            if (dy > mSlop && !content.canScrollVertically(-1)) {
                return true;
            }
            if (dy < -mSlop && !content.canScrollVertically(1)) {
                beginLoadingMore();
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mHeader == null || mRefreshing) {
            return super.onTouchEvent(ev);
        }
        int h = (int) (ev.getY() - mDownY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setHeader(Math.max(h, 0), h > mTrigger ? "松开刷新" : "下拉刷新");
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (h > mTrigger) {
                    beginRefreshing();
                } else {
                    setHeader(0, null);
                }
        }
        return true;
    }

    private void beginRefreshing() {
        mRefreshing = true;
        setHeader(mTrigger, "正在刷新…");
        if (mDelegate != null) {
            mDelegate.onBGARefreshLayoutBeginRefreshing(this);
        }
    }

    private void beginLoadingMore() {
        if (!mLoadingMore && !mRefreshing && mHolder.mLoadingMoreEnabled && mDelegate != null
                && mDelegate.onBGARefreshLayoutBeginLoadingMore(this)) {
            mLoadingMore = true;
            mFooter.setVisibility(VISIBLE);
        }
    }

    public void endRefreshing() {
        mRefreshing = false;
        setHeader(0, null);
    }

    public void endLoadingMore() {
        mLoadingMore = false;
        if (mFooter != null) {
            mFooter.setVisibility(GONE);
        }
    }
}
