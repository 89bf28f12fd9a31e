/*
 * Single-choice list dialog with a ListView fed by a BaseDialogAdapter and one positive button.
 * The constructor's position is the first selection. Each row click stores the new position, has
 * the adapter redraw its checked row and forwards the click. The button passes the last stored
 * position to the LYDialogListener and dismisses. initView attaches mClickListener, so
 * initClickListener must run first, and initListView needs mListView from initView.
 */
package org.zn.reward.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import org.zn.reward.R;

public class AdapterDialog extends LYBaseDialog {
	private BaseDialogAdapter mAdapter;
	private ListView mListView;
	/**
	 * The selected row: set from the constructor, replaced on each row click, and reported when
	 * the positive button is pressed.
	 */
	private int mPosition;
	private AdapterView.OnItemClickListener mItemClickListener;
	/**
	 * Optional outside callback for row clicks. When it is null, clicks only update the selection.
	 */
	private ListViewOnItemClickListener mListItemClickListener;
	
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

	public AdapterDialog(Context context, int postion) {
		super(context);
		mPosition = postion;
	}

	@Override
	public void setTitle(int resId) {
		mTitle.setText(resId);
	}

	/**
	 * mPositive is assigned in initView, so this only works after the views have been found.
	 */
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
					// If no row was clicked, this reports the position given to the constructor.
					mLYPositiveListener.onItemClick(mPosition);
				}
				mDialog.dismiss();
			}
		};
		
		mItemClickListener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The outside listener runs before the adapter and mPosition change, so inside
				// that callback mPosition still holds the previous selection.
				if (mListItemClickListener != null) {
					mListItemClickListener.onItemClick(parent, view, position, id);
				}
				
				mAdapter.setCurrentPosition(position);
				mAdapter.notifyDataSetChanged();
				mPosition = position;
			}
			
		};
		
	}

	@Override
	public void initView() {
		mTopViewDivider = mContentView.findViewById(R.id.dialog_title_divider);
		mTitle = (TextView) mContentView.findViewById(R.id.dialog_title);
        // mCenterView and mListView both look up dialog_center_listview, so they refer to the same
        // view.
        mCenterView = mContentView.findViewById(R.id.dialog_center_listview);
        mBottomDivider = mContentView.findViewById(R.id.dialog_bottom_divider);
        mPositive = (TextView) mContentView.findViewById(R.id.positive);
		mListView = (ListView) mContentView.findViewById(R.id.dialog_center_listview);
		mPositive.setOnClickListener(mClickListener);
	}
	
	/**
	 * Must run after initView, because mListView is null before then. It also needs
	 * mItemClickListener, which initClickListener builds.
	 */
	public void initListView(BaseDialogAdapter adapter){
		this.mAdapter=adapter;
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(mItemClickListener);
	}
	@Override
	public int inflate() {
		return R.layout.dialog_adapter;
	}
	
	public void setListViewOnItemClickListenerr(ListViewOnItemClickListener listener){
		mListItemClickListener=listener;
	}

	/**
	 * Leaves the dialog's colors unchanged when the mode switches.
	 */
	@Override
	public void changeTheme() {
	}
	
	private void changeBgTheme() {
		int tiResId = R.color.dialog_title_bgcolor;
		
		if(isNightModeOn()) {
		}
		mTitle.setBackgroundResource(tiResId);
		mPositive.setBackgroundResource(tiResId);
	}
	
	private void changeBtnTheme() {
		int resId = R.drawable.dialog_btn_bg_selector;
		
		if(isNightModeOn()) {
		}
		
		mPositive.setBackgroundResource(resId);
	}
	
	private void changeTextTheme() {
		int resId1 = R.color.content_textcolor;
        int resId2 = R.color.main_color;
        int color1 = getResColorById(resId1);
        int color2 = getResColorById(resId2);
        
        if(isNightModeOn()) {
        }
        
		mTitle.setTextColor(color1);
		mPositive.setTextColor(color2);
	}
	
	private void changeDividerTheme() {
		int resId = R.color.dialog_divider;
		
		if(isNightModeOn()) {
		}
		mTopViewDivider.setBackgroundResource(resId);
		mBottomDivider.setBackgroundResource(resId);
	}
	
	private void changeListViewTheme() {
		mAdapter.notifyDataSetChanged();
	}
	
	private int getResColorById(int resId) {
		// Looks up the color resource through the dialog's context.
		return mContext.getResources().getColor(resId);
	}
	
	public interface ListViewOnItemClickListener{
		public void onItemClick(AdapterView<?> parent, View view, int position, long id);
	}
}
