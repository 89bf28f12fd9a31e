package org.zn.reward.views.drag;

import android.support.v7.widget.RecyclerView;

/**
 * Asks the host to start dragging a holder.
 */
public interface OnStartDragListener {
    /**
     * Called with the holder whose drag should begin.
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
