/*
 * A callback that reports a header flag together with the related view holder.
 */
package org.zn.reward.views.drag;

import android.support.v7.widget.RecyclerView;

public interface ItemInHeaderCallback {
    void onResult(boolean inHeader, RecyclerView.ViewHolder viewHolder);
}
