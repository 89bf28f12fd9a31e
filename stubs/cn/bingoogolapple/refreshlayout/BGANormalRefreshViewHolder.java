package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for BGARefreshLayout's BGANormalRefreshViewHolder (not served for the support library):
 * makes the text header and footer that a BGARefreshLayout shows.
 */
public class BGANormalRefreshViewHolder {
    final boolean mLoadingMoreEnabled;
    private int mBgRes;

    public BGANormalRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        mLoadingMoreEnabled = isLoadingMoreEnabled;
    }

    public void setRefreshViewBackgroundColorRes(int colorRes) {
        mBgRes = colorRes;
    }

    TextView newView(Context context) {
        TextView v = new TextView(context);
        v.setGravity(Gravity.CENTER);
        if (mBgRes != 0) {
            v.setBackgroundResource(mBgRes);
        }
        return v;
    }
}
