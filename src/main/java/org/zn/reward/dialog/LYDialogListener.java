package org.zn.reward.dialog;

import android.view.View;

/**
 * Callback holder with empty default methods, so callers override just the variant their dialog
 * fires.
 */
public class LYDialogListener {
    /**
     * 点击事件，返回View
     * @param view
     */
    public void onClick(View view){}

    /**
     * 点击事件，返回View和boolean
     * @param view
     * @param isChecked
     */
    public void onClick(View view, boolean isChecked){}

    /**
     * 条目点击事件，返回int
     * @param which
     */
    public void onItemClick(int which){}

    /**
     * 点击返回事件，返回String
     * @param content
     */
    public void onClick(String content){}

}
