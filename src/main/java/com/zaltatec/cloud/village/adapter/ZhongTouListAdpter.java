/*
 * Keeps its own list of the user's crowd-invest purchases, replaced whole by setData, and binds
 * each purchase into a row with cover, title, share count, amount paid, return and date. Rows are
 * recycled through a holder kept in the tag.
 */
package com.zaltatec.cloud.village.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.utils.ImageLoadManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's crowd-invest purchases: project, shares bought, amount paid, return and date.
 */
public class ZhongTouListAdpter extends BaseAdapter {
    private Context context;
    private List<ZhongTouListData> list = new ArrayList<>();

    public ZhongTouListAdpter(Context context) {
        this.context = context;
    }

    /**
     * Clears the owned list and refills it, so the caller's list is copied, not shared. There is
     * no append, so each call shows exactly the purchases given. data must not be null.
     */
    public void setData(List<ZhongTouListData> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ZhongTouListData getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_zhongtou_list, parent, false);
            holder.mini = (ImageView) convertView.findViewById(R.id.item_zhongtou_mini);
            holder.title = (TextView) convertView.findViewById(R.id.item_zhongtou_title);
            holder.num = (TextView) convertView.findViewById(R.id.item_zhongtou_num);
            holder.money = (TextView) convertView.findViewById(R.id.item_zhongtou_money);
            holder.returnMoney = (TextView) convertView.findViewById(R.id.item_zhongtou_return_money);
            // dateline is bound to the item_zhongtou_end_time view, so layout changes to that view
            // also affect the purchase date.
            holder.dateline = (TextView) convertView.findViewById(R.id.item_zhongtou_end_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ZhongTouListData data = list.get(position);
        // The cover is requested again on every bind, so a recycled row gets this purchase's
        // image.
        ImageLoadManager.loadImage(context, data.mini, holder.mini);
        holder.title.setText(data.title);
        holder.num.setText(data.num);
        // Only the paid amount gets the ¥ prefix (money 200 shows as ¥200); num and return_money
        // are shown as the server sent them.
        holder.money.setText("¥" + data.money);
        holder.returnMoney.setText(data.return_money);
        holder.dateline.setText(data.dateline);
        return convertView;
    }

    private class ViewHolder {
        ImageView mini;
        TextView title;
        TextView num;
        TextView money;
        TextView returnMoney;
        TextView dateline;
    }
}
