package org.zn.reward.views.drag;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

/**
 * Drag (and, in a list, swipe) handling for a BaseRecyclerAdapter: moves go to onItemMove, swipes
 * to onItemDismiss; the header is never dragged or dropped on. When a drag ends it reports whether
 * the item was last over the header.
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final BaseRecyclerAdapter mAdapter;
    private ItemInHeaderCallback mItemInHeaderCallback;
    private boolean mInHeader;

    public SimpleItemTouchHelperCallback(BaseRecyclerAdapter adapter) {
        mAdapter = adapter;
    }

    public void setItemInHeaderCallback(ItemInHeaderCallback callback) {
        mItemInHeaderCallback = callback;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return mAdapter.isLongPressDragEnabled();
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return mAdapter.isItemViewSwipeEnabled();
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        // A header-type holder is locked only when the adapter really has a header view.
        if (holder.getItemViewType() == BaseRecyclerAdapter.TYPE_HEADER && mAdapter.getHeaderView() != null) {
            return 0;
        }
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // In a grid, items drag in four directions and can't be swiped.
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }
        // In a list, items drag up and down and swipe to either side.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Only holders of the same view type swap, so an item is never dropped on the header. The
        // adapter may still refuse the move.
        return source.getItemViewType() == target.getItemViewType()
                && mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
        mAdapter.onItemDismiss(holder.getAdapterPosition());
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder holder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, holder, dX, dY, actionState, isCurrentlyActive);
        View header = mAdapter.getHeaderView();
        // Updated only while the finger drags, so the settle animation after release can't change
        // the result.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && isCurrentlyActive) {
            // In the header when the item's vertical centre (top plus dY plus half the height) is
            // above the header's bottom, and only while the header is attached to this list.
            mInHeader = header != null && header.getParent() == recyclerView
                    && holder.itemView.getTop() + dY + holder.itemView.getHeight() / 2f < header.getBottom();
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
        super.onSelectedChanged(holder, actionState);
        // instanceof also rules out a null holder.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && holder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) holder).onItemSelected();
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        super.clearView(recyclerView, holder);
        if (holder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) holder).onItemClear();
        }
        if (mItemInHeaderCallback != null) {
            // Reported after every drag or swipe ends; a swipe reports false.
            mItemInHeaderCallback.onResult(mInHeader, holder);
        }
        // Reset so the next drag starts outside the header.
        mInHeader = false;
    }
}
