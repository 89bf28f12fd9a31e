/*
 * Adapter hooks for moving an item between positions and dismissing one; BaseRecyclerAdapter
 * implements them.
 */
package org.zn.reward.views.drag;

public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
