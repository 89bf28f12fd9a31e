/*
 * Grid form of the single-choice dialog: a GridView fed by a BaseDialogAdapter, plus a positive
 * button that reports the selected position and dismisses. A cell click records the position, has
 * the adapter redraw its checked cell and then notifies the optional outside listener. As in the
 * list dialog, initClickListener must run before initView, and initGridView after it.
 */
package org.zn.reward.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import org.zn.reward.R;

public class GridViewDialog extends LYBaseDialog {
	private BaseDialogAdapter mAdapter;
	private GridView mGridView;
	/**
	 * No constructor sets this, so it starts at 0, and pressing the button before any click
	 * reports position 0.
	 */
	private int mPosition;
	private AdapterView.OnItemClickListener mItemClickListener;
	private GridViewOnItemClickListener mGridItemClickListener;
	
	/** 标题栏 */
	private TextView mTitle;
	/** 标题栏分隔线 */
	protected View mTopViewDivider;
	/** 内容 */
    protected View mCenterView;
    /** 底部分隔线 */
	protected View mBottomDivider;
	private TextView mPositive;
	private View.OnClickListener mClickListener;

	public GridViewDialog(Context context) {
		super(context);
	}

	@Override
	public void setTitle(int resId) {
		mTitle.setText(resId);
	}

	public void setPositiveButton(int resId, LYDialogListener listener) {
		mPositive.setText(resId);
		mLYPositiveListener = listener;
	}

	@Override
	public void initClickListener() {
		mClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (mLYPositiveListener != null) {
					mLYPositiveListener.onItemClick(mPosition);
				}
				mDialog.dismiss();
			}
		};
		
		mItemClickListener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// Here the selection changes before the outside listener runs, so its callback
				// already sees the new position.
				mAdapter.setCurrentPosition(position);
				mAdapter.notifyDataSetChanged();
				mPosition = position;
				if(mGridItemClickListener!=null){
					mGridItemClickListener.onItemClick(parent, view, position, id);
				}
			}
			
		};
		
	}

	@Override
	public void initView() {
		mTopViewDivider = mContentView.findViewById(R.id.dialog_title_divider);
        mCenterView = mContentView.findViewById(R.id.dialog_center_gridview);
		mTitle = (TextView) mContentView.findViewById(R.id.dialog_title);
        mPositive = (TextView) mContentView.findViewById(R.id.positive);
		mGridView = (GridView) mContentView.findViewById(R.id.dialog_center_gridview);
		mBottomDivider = mContentView.findViewById(R.id.dialog_bottom_divider);
		mPositive.setOnClickListener(mClickListener);
	}
	
	/**
	 * Must run after initView, since mGridView is found there.
	 */
	public void initGridView(BaseDialogAdapter adapter){
		this.mAdapter=adapter;
		mGridView.setAdapter(adapter);
		mGridView.setOnItemClickListener(mItemClickListener);
	}
	@Override
	public int inflate() {
		return R.layout.dialog_gridview;
	}
	
	public void setGridViewItemClickListener(GridViewOnItemClickListener listener){
		mGridItemClickListener=listener;
	}

	@Override
	public void changeTheme() {
		// Uses the base dialog's theme handling with no grid-specific changes.
		super.changeTheme();
	}

	public interface GridViewOnItemClickListener{
		public void onItemClick(AdapterView<?> parent, View view, int position, long id);
	}
}
