/*
 * Keeps its own list of crowd-invest projects, filled through setData or addData rather than
 * shared with the caller. Each change calls notifyDataSetChanged so the list redraws. getView then
 * binds a row with the cover image, title, description, price and a progress line.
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
 * Crowd-invest project list: setData replaces the rows (first page), addData appends a page.
 */
public class ZhongTouAdpter extends BaseAdapter {
    private Context context;
    private List<ZhongTouData> list = new ArrayList<>();

    public ZhongTouAdpter(Context context) {
        this.context = context;
    }

    /**
     * Clears the owned list and copies the entries into it, so later changes to the caller's list
     * do not show; data must not be null.
     */
    public void setData(List<ZhongTouData> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows, so the positions of earlier items stay the same; data must
     * not be null.
     */
    public void addData(List<ZhongTouData> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ZhongTouData getItem(int position) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_zhongtou, parent, false);
            holder.mini = (ImageView) convertView.findViewById(R.id.item_zhongtou_mini);
            holder.title = (TextView) convertView.findViewById(R.id.item_zhongtou_title);
            holder.desc = (TextView) convertView.findViewById(R.id.item_zhongtou_desc);
            holder.money = (TextView) convertView.findViewById(R.id.item_zhongtou_money);
            holder.progress = (TextView) convertView.findViewById(R.id.item_zhongtou_progress);
            holder.endTime = (TextView) convertView.findViewById(R.id.item_zhongtou_end_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ZhongTouData data = list.get(position);
        // The cover URL is handed to ImageLoadManager for this row's image view on every bind,
        // recycled rows included.
        ImageLoadManager.loadImage(context, data.mini, holder.mini);
        holder.title.setText(data.title);
        holder.desc.setText(data.desc);
        // The price gets a ¥ prefix, so money 50 shows as ¥50.
        holder.money.setText("¥" + data.money);
        // Progress reads raised/target (backers): total_money 300, need_money 1000 and total_num 5
        // give 300/1000（5人）. A null field prints as null through string concatenation.
        holder.progress.setText(data.total_money + "/" + data.need_money + "（" + data.total_num + "人）");
        holder.endTime.setText(data.end_time);
        return convertView;
    }

    private class ViewHolder {
        ImageView mini;
        TextView title;
        TextView desc;
        TextView money;
        TextView progress;
        TextView endTime;
    }
}
