/*
 * Feeds a fixed five-row menu to a ListView from three parallel arrays of titles, descriptions and
 * icons, all indexed by row position. getView inflates a row only when none is recycled and caches
 * its child views in a UcenterItemHolder stored as the view's tag. Recycled rows are then rebound
 * from that holder.
 */
package org.zn.reward.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.zn.reward.R;

public class UcenterAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater layoutInflater;

    /**
     * The three arrays must keep the same length and order, because getCount uses titles.length
     * and getView reads all three with the same position.
     */
    private String[] titles = {"填写邀请码", "邀请收徒", "任务系统", "设置", "关于我们"};
    /**
     * The empty strings leave the description blank for the last two rows.
     */
    private String[] descriptions = {"与好友赚取积分更轻松", "最高可得350000积分", "完成任务获得大量积分", "", ""};
    private int[] icons = {R.drawable.ucenter_list_icon_invite_code, R.drawable.ucenter_list_icon_invite, R.drawable.ucenter_list_icon_dailytask, R.drawable.ucenter_list_icon_settings, R.drawable.ucenter_list_icon_about};

    public UcenterAdapter(Context context) {
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return titles.length;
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
        UcenterItemHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.ucenter_listview_item, null);
            holder = new UcenterItemHolder();
            holder.leftIcon = (ImageView) convertView.findViewById(R.id.left_icon);
            holder.centerTitle = (TextView) convertView.findViewById(R.id.center_title);
            holder.centerDescription = (TextView) convertView.findViewById(R.id.center_des);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (UcenterItemHolder) convertView.getTag();
        }
        holder.leftIcon.setImageResource(icons[position]);
        holder.centerTitle.setText(titles[position]);
        holder.centerDescription.setText(descriptions[position]);
        // Only the third row shows its divider, and only while the title at that index is still
        // this exact text. Both branches set the visibility, so a recycled row never keeps a
        // divider from an earlier position.
        if (position == 2 && "任务系统".equals(titles[position])) {
             holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }

        return convertView;
    }

    class UcenterItemHolder {
        ImageView leftIcon;
        TextView centerTitle;
        TextView centerDescription;
        View divider;
    }
}
