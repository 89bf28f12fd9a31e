/*
 * Supplies a max-height list layout to AdapterDialog and passes the theme through unchanged.
 */
package org.zn.reward.dialog;

import android.content.Context;

import org.zn.reward.R;

public class MaxHeightListViewDialog extends AdapterDialog {

    public MaxHeightListViewDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public int inflate() {
        return R.layout.dialog_listview_max_height;
    }
}
