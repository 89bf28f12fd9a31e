/*
 * Feeds a ListView with notice rows, each showing a NoticeBean's name, description and publish
 * date. Rows whose isRead() is 0 get darker text and a visible red spot; all others get dimmed
 * text and no spot. getView recycles rows through a ViewHolder kept as the view's tag, so the
 * findViewById lookups run only when a row is first inflated.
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
import org.zn.reward.bean.NoticeBean;

public class NoticeAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * Kept as the same list object the caller passed in, and getCount reads its size on each call.
     */
    private List<NoticeBean> list;


    public NoticeAdapter(Context mContext,List<NoticeBean> list) {
        this.mContext=mContext;
        this.list=list;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers cannot get a NoticeBean back through the
        // adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A recycled row already carries the ViewHolder tag set in this branch, so only a fresh
        // row is inflated and looked up.
        if (null == convertView) {
            convertView = layoutInflater.inflate(R.layout.notice_listview_item, null);

            vh = new ViewHolder();
            vh.nameText = (TextView) convertView.findViewById(R.id.notice_name);
            vh.redSpot = convertView.findViewById(R.id.notice_red_spot);
            vh.descriptionText = (TextView) convertView.findViewById(R.id.notice_description);
            vh.pubTimeText = (TextView) convertView.findViewById(R.id.notice_pub_time);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // Both branches set all three colors and the spot visibility, because a recycled row may
        // still show the read state of the notice it displayed before.
        if (list.get(position).isRead()==0){
            vh.nameText.setTextColor(mContext.getResources().getColor(R.color.black_13));
            vh.descriptionText.setTextColor(mContext.getResources().getColor(R.color.black_54));
            vh.pubTimeText.setTextColor(mContext.getResources().getColor(R.color.black_54));
            vh.redSpot.setVisibility(View.VISIBLE);
        }else {
            vh.nameText.setTextColor(mContext.getResources().getColor(R.color.black_54));
            vh.descriptionText.setTextColor(mContext.getResources().getColor(R.color.black_20));
            vh.pubTimeText.setTextColor(mContext.getResources().getColor(R.color.black_20));
            vh.redSpot.setVisibility(View.GONE);
        }

        vh.nameText.setText(list.get(position).getName());
        vh.descriptionText.setText(list.get(position).getDescription());
        vh.pubTimeText.setText(list.get(position).getPubDate());

        return convertView;
    }

    class ViewHolder {
        TextView nameText;
        TextView descriptionText;
        TextView pubTimeText;
        View redSpot;
    }
}
