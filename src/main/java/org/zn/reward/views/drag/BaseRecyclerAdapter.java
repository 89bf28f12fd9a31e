/*
 * A generic RecyclerView adapter over mDatas that can show an optional header at position 0.
 * Subclasses build and bind the data rows through onCreate and onBind, and every data index is
 * shifted by one when a header is set. When a click listener is set, each bound row gets click,
 * long-click and touch listeners. A long press outside edit mode turns edit mode on and records
 * the pressed item. A move gesture in edit mode records the touched item in currentItem and
 * currentPosition and asks mDragStartListener to start a drag.
 */
package org.zn.reward.views.drag;

import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.jz.virtual.bean.AppInfo;
import org.jz.virtual.utils.Log;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;
    /**
     * The backing list is public and changed in place. addDatas replaces its contents but does not
     * notify the adapter.
     */
    public ArrayList<T> mDatas = new ArrayList<>();
    private OnItemClickListener mListener;
    public RecyclerView mRecyclerView;
    public OnStartDragListener mDragStartListener;
    private View mHeaderView;
    private boolean mIsEditMode = false;
    /**
     * Every touch on the header sets this to false, and the long-click path sets it back to true
     * through setDragable.
     */
    private boolean mLongPressDragEnabled = true;//是否开启拖拽
    private boolean mItemViewSwipeEnabled = true;//是否开启滑动删除

    /**
     * Only stored by setViewHolder and returned by getCurrentViewHolder, like mItemInHeader, with
     * no logic here reading them.
     */
    private RecyclerView.ViewHolder mViewHolder;
    private boolean mItemInHeader = false;
    private T currentItem;
    private int currentPosition;

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * The header's touch listener returns false, so the header still gets its normal touch
     * handling while long-press drag is switched off. A null header skips the insert notification.
     */
    public void setHeaderView(View headerView) {
        this.mHeaderView = headerView;
        if (mHeaderView!=null){
            headerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    Log.v("OnlineAppTabCell", "mHeaderView OnTouchListener"+motionEvent);
                    mLongPressDragEnabled = false;
                    return false;
                }
            });
            notifyItemInserted(0);
        }
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * Clears the list and copies in the new items without notifying. The caller must call a notify
     * method afterwards, and a null list makes addAll throw.
     */
    public void addDatas(ArrayList<T> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
    }

    public ArrayList<T> getmDatas() {
        return mDatas;
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new Holder(mHeaderView);
        }
        return onCreate(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Header rows need no binding because the header view is supplied fully built.
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // Uses the layout position minus one when there is a header. For example, with a header,
        // layout position 3 maps to mDatas index 2.
        final int realPosition = getRealPosition(holder);
        final T item = mDatas.get(realPosition);
        onBind(holder, realPosition, item);
        if (mListener != null) {
            // The long press listener keeps the bind-time adapter position and the touch listener
            // reads the holder's layout position; both subtract 1 only when a header is present.
            holder.itemView.setOnLongClickListener(new LongClickListener(position));
            holder.itemView.setOnTouchListener(new TouchListener(position, holder));
            // The click reports realPosition and item as they were when the row was bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(realPosition,item);
                }
            });
        }
    }

    private boolean isAddBtn(int position) {
        return position == mDatas.size();
    }

    /**
     * Switches long-press drag and swipe together.
     */
    private void setDragable(boolean bol) {
        mLongPressDragEnabled = bol;
        mItemViewSwipeEnabled = bol;
    }

    @Override
    public void onItemDismiss(int position) {

    }

    /**
     * In a grid, the header spans every column while data rows take one cell. With a span count of
     * 4, the header gets 4 and each row gets 1.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_HEADER ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * In a staggered grid, whatever sits at layout position 0 is made full-span, whether or not a
     * header is set.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams
                && holder.getLayoutPosition() == 0) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }
    }

    public abstract RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType);

    public abstract void onBind(RecyclerView.ViewHolder holder, int position, T item);

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        return true;
    }

    /**
     * Uses the holder's current layout position, so the result follows rows that have moved since
     * they were bound.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    /**
     * Adds one slot for the header. For example, 5 items with a header give a count of 6.
     */
    @Override
    public int getItemCount() {
        return mHeaderView == null ? mDatas.size() : mDatas.size() + 1;
    }

    public boolean isEditMode() {
        return mIsEditMode;
    }

    public void setEditMode(boolean editMode) {
        mIsEditMode = editMode;
    }

    public boolean isLongPressDragEnabled() {
        return mLongPressDragEnabled;
    }

    public void setLongPressDragEnabled(boolean longPressDragEnabled) {
        mLongPressDragEnabled = longPressDragEnabled;
    }

    public boolean isItemViewSwipeEnabled() {
        return mItemViewSwipeEnabled;
    }

    public void setItemViewSwipeEnabled(boolean itemViewSwipeEnabled) {
        mItemViewSwipeEnabled = itemViewSwipeEnabled;
    }

    public void setHeadVisibily(int view) {
        if (mHeaderView != null) {
            mHeaderView.setVisibility(view);
        }
    }
    public void setItemInHeader(boolean mItemInHeader) {
        this.mItemInHeader = mItemInHeader;
    }

    public void setViewHolder(RecyclerView.ViewHolder mViewHolder) {
        this.mViewHolder = mViewHolder;
    }

    public boolean isItemInHeader() {
        return mItemInHeader;
    }

    public RecyclerView.ViewHolder getCurrentViewHolder(){
        return mViewHolder;
    }

    public T getCurrentItem(){
        return currentItem;
    }

    public int getCurrentPosition(){
        return currentPosition;
    }

    public void setCurrentItem(T item){
        currentItem = item;
    }

    /**
     * Wraps the header view. Its selection hooks do nothing.
     */
    public class Holder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        public void onItemSelected() {

        }

        @Override
        public void onItemClear() {

        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T item);
        void onItemLongClick(int position);
    }

    /**
     * Keeps the adapter position passed in at bind time, not the holder's live position.
     */
    private class LongClickListener implements View.OnLongClickListener {

        private int position;

        public LongClickListener(int position) {
            this.position = position;
        }

        @Override
        public boolean onLongClick(View v) {
            // Acts only on the first long press outside edit mode and ignores long presses while
            // already in edit mode. The listener is called before currentPosition is updated.
            if (!isEditMode()) {
                setDragable(true);
                setEditMode(true);
                mListener.onItemLongClick(position);
                 currentItem = null;
                 currentPosition = mHeaderView == null ? position : position - 1;
                 currentItem = mDatas.get(currentPosition);
                // The log cast requires T to be AppInfo on this path, or it throws
                // ClassCastException.
                Log.d("OnlineAppTabCell", "onLongClick long currentPosition = "+currentPosition+((AppInfo)currentItem).name);
                // Rebinds every row so subclasses can draw edit mode, then makes the header
                // visible.
                BaseRecyclerAdapter.this.notifyDataSetChanged();
                if (mHeaderView!=null){
                    mHeaderView.setVisibility(View.VISIBLE);
                }
            }
            // Returning false leaves the long press unconsumed.
            return false;
        }
    }

    private class TouchListener implements View.OnTouchListener {

        private int position;
        private RecyclerView.ViewHolder viewHolder;

        public TouchListener(int position, RecyclerView.ViewHolder viewHolder) {
            this.position = position;
            this.viewHolder = viewHolder;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Only ACTION_MOVE is handled. Returning false keeps clicks and long-clicks working
            // for every event.
            if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_MOVE) {
                if (isEditMode()) {
                    currentItem = null;
                    // The live layout position is used here, so a row that has moved since binding
                    // still resolves to its current item.
                    currentPosition = getRealPosition(viewHolder);
                    currentItem = mDatas.get(currentPosition);
                    Log.d("OnlineAppTabCell", "onTouch 111111currentPosition = "+currentPosition+((AppInfo)currentItem).name);
                    // mDragStartListener must be set before a move happens in edit mode, or this
                    // throws.
                    mDragStartListener.onStartDrag(viewHolder);
                }else {
                    // Outside edit mode a move only clears currentItem and leaves currentPosition
                    // as it was.
                    Log.d("OnlineAppTabCell", "onTouch 222222currentPosition = mPosition"+position);
                    currentItem = null;
                }
            }
            return false;
        }
    }
}
