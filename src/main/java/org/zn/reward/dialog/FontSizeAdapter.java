/*
 * List adapter that shows each string as a row with a radio button. Only the row at
 * mCurrentPosition is checked. The dialog that owns it calls setCurrentPosition on a click and
 * then notifyDataSetChanged, so every visible row is rebound and the check moves to the new row.
 * ViewHolder caches each row's subviews on the recycled view's tag.
 */
package org.zn.reward.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;

import org.zn.reward.R;

public class FontSizeAdapter extends BaseDialogAdapter {

	private Context mContext;
	private LayoutInflater layoutInflater;
	private List<String> mList;
	/**
	 * -1, or any position outside the list, leaves every radio button unchecked.
	 */
	private int mCurrentPosition = -1;

	public FontSizeAdapter(Context context, List<String> list, int arg) {
		this.mContext = context;
		this.layoutInflater = LayoutInflater.from(mContext);
		this.mList = list;
		mCurrentPosition = arg;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids change if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A row is inflated only when no recycled view is offered; otherwise its cached holder is
		// reused.
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.dialog_listview_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.listview_item_name);
			viewHolder.radioButton = (RadioButton) convertView
					.findViewById(R.id.listview_item_radio_btn);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.nameView.setText(mList.get(position));
		// Set on every bind, so a recycled row that was checked before is cleared.
		viewHolder.radioButton.setChecked(mCurrentPosition == position);
		// Background and text color are applied again on each bind, so a recycled row picks up the
		// current theme.
		changeBtnTheme(convertView);
		changeTextTheme(viewHolder);

		return convertView;
	}

	@Override
	public void setCurrentPosition(int position) {
		mCurrentPosition = position;
	}

	private void changeBtnTheme(View view) {
		int resId = R.drawable.dialog_btn_bg_selector;

		if(isNightModeOn()) {
		}
		view.setBackgroundResource(resId);
	}

	private void changeTextTheme(ViewHolder viewHolder) {
		int resId1 = R.color.content_textcolor;
		int color = getResColorById(resId1);

		if(isNightModeOn()) {
		}
		viewHolder.nameView.setTextColor(color);
	}

	private int getResColorById(int resId) {
		return mContext.getResources().getColor(resId);
	}

	static class ViewHolder {
		TextView nameView;
		RadioButton radioButton;
	}
}
