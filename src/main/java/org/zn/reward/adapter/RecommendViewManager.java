/*
 * Builds recommendation list rows for an AppInfo and attaches a RecommendViewHolder to each row. A
 * caller takes the shared instance, inflates a row with createView, binds a holder with
 * createHolder, and on reuse gets that holder back from the view's tag with getHolderTag. Because
 * of that, createHolder must run on a view before getHolderTag is called on it.
 */
package org.zn.reward.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import org.jz.virtual.bean.AppInfo;
import org.zn.reward.R;

public class RecommendViewManager {
    private static RecommendViewManager sInstance;
    private Context mContext;
    private LayoutInflater mInflater;

    private RecommendViewManager(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Creates the single instance on first use and keeps the first caller's context; the context
     * passed on later calls is ignored.
     */
    public static RecommendViewManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new RecommendViewManager(context);
        }
        return sInstance;
    }

    /**
     * openType 1 gets the download layout with its divider hidden; 0 and any other value get the
     * URL layout.
     */
    public View createView(AppInfo appInfo) {
        int type = appInfo.openType;
        View view = null;
        switch (type) {
            case 0:
                view = mInflater.inflate(R.layout.recommend_item_url_type, null);
                break;
            case 1:
                view = mInflater.inflate(R.layout.recommend_item_download_type, null);
                View divider = view.findViewById(R.id.item_divider);
                divider.setVisibility(View.GONE);
                break;
            default:
                view = mInflater.inflate(R.layout.recommend_item_url_type, null);
                break;
        }
        return view;
    }

    public BaseViewHolder createHolder(int type, View view, BaseViewHolder.OnClickListener onClickListener) {
        BaseViewHolder holder;
        holder = new RecommendViewHolder();
        holder.initHolder(mContext, view, type, onClickListener);
        view.setTag(holder);
        return holder;
    }

    /**
     * Expects a tag that createHolder set; any other tag object fails the cast.
     */
    public BaseViewHolder getHolderTag(View view) {
        return (RecommendViewHolder) view.getTag();
    }
}
