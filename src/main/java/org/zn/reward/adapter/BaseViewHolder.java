package org.zn.reward.adapter;

import android.content.Context;
import android.view.View;

import org.jz.virtual.bean.AppInfo;

/**
 * Base for list item holders; both hooks are no-ops here, so a subclass must override initHolder
 * to get a usable holder back.
 */
public abstract class BaseViewHolder {

    protected View mView;
    protected Context mContext;

    public interface OnClickListener {
        /**
         * 当条目被点击后的回调事件
         * @param view ：条目
         * @param appInfo ： 条目数据
         */
        void onClick(View view, AppInfo appInfo);
    }

    /**
     * 初始化Holder
     * @param context ：上下文
     * @param view ： 条目
     * @param listener ：条目被点击后的接口回调
     * @return ：ViewHolder
     */
    public BaseViewHolder initHolder(Context context, View view, int nullInt , OnClickListener listener) {
        // The base holder cannot build itself, so callers get null unless a subclass overrides
        // this.
        return null;
    }

    /**
     * 绑定视图数据
     */
    public void bindHolder(int position, AppInfo appInfo, int nullInt) {
    }
}
