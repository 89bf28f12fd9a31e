/*
 * Hooks a view holder implements to react when it is selected and when it is cleared.
 */
package org.zn.reward.views.drag;

public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}
