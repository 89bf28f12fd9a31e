/*
 * Shows a fixed list of five score records, each made of a title, a signed score change and a
 * time, read from parallel arrays by position. getView inflates a row only when none is recycled
 * and keeps its three TextViews in a UcenterScoreHolder stored as the tag. Recycled rows are
 * rebound through that holder without new view lookups.
 */
package org.zn.reward.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.zn.reward.R;

public class UcenterScoreAdapter extends BaseAdapter {

    private String[] titles = {"体验今日头条", "体验抖音", "徒弟贡献", "积分自动兑换金币", "体验QQ浏览器"};
    private String[] times = {"5-30 15:46", "5-30 9:28", "5-29 10:40", "5-29 9:53", "5-29 9:42"};
    private String[] scroes = {"+20积分", "+30积分", "+50积分", "-10000", "+10积分"};
    private Context mContext;
    private LayoutInflater layoutInflater;


    public UcenterScoreAdapter(Context context) {
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Fixed at 5, which matches the length of each array that getView indexes; the arrays and
        // this count must change together.
        return 5;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UcenterScoreHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.ucenter_score_listview_item, null);
            holder = new UcenterScoreHolder();
            holder.description = (TextView) convertView.findViewById(R.id.notice_description);
            holder.pubTime = (TextView) convertView.findViewById(R.id.notice_pub_time);
            holder.noticeName = (TextView) convertView.findViewById(R.id.notice_name);

            convertView.setTag(holder);
        } else {
            holder = (UcenterScoreHolder) convertView.getTag();
        }
        holder.noticeName.setText(titles[position]);
        holder.description.setText(scroes[position]);
        // Row 3 holds the negative entry and is painted with the value_red color resource.
        if (position == 3) {
            holder.description.setTextColor(mContext.getResources().getColor(R.color.value_red));
        }
        holder.pubTime.setText(times[position]);
        return convertView;
    }

    /**
     * Its fields are filled once in getView and read back from the view's tag whenever the row is
     * reused.
     */
    class UcenterScoreHolder {
        TextView noticeName;
        TextView description;
        TextView pubTime;
    }

}
