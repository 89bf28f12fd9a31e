/*
 * Feeds a list of cash records into a list view, inflating the row layout once per new row and
 * filling its description, gold and time text fields. Recycled rows reuse a ViewHolder stored in
 * the view's tag, so the three findViewById lookups run only when a row is first inflated.
 */
package org.zn.reward.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import org.zn.reward.R;
import org.zn.reward.bean.CashBean;

public class CashDetailAdapter extends BaseAdapter{
	private List<CashBean> mList;

    private LayoutInflater layoutInflater;
	private Context mContext;

    public CashDetailAdapter(Context context, List<CashBean> mList){
        this.mContext = context;
		this.mList = mList;
		this.layoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// A null list reports zero rows rather than throwing.
		return mList == null ? 0 :mList.size();
	}

	@Override
	public Object getItem(int i) {
		return mList == null ? null : mList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.cash_detail_listview_item, null);
			holder = new ViewHolder();
			holder.description = (TextView) convertView.findViewById(R.id.cash_description);
			holder.time = (TextView) convertView.findViewById(R.id.cash_pub_time);
			holder.gold = (TextView) convertView.findViewById(R.id.cash_gold);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries the holder set as its tag on first inflation.
			holder = (CashDetailAdapter.ViewHolder) convertView.getTag();
		}

		holder.description.setText(mList.get(i).getDescription());
		// String.valueOf keeps a numeric gold value from reaching setText as a resource id.
		holder.gold.setText(String.valueOf(mList.get(i).getGold()));
		holder.time.setText(mList.get(i).getTime());
		return convertView;
	}

	class ViewHolder{
		TextView description;
		TextView time;
		TextView gold;
	}

}
