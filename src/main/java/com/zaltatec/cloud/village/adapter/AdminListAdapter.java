package com.zaltatec.cloud.village.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.entity.AdminItemEntity;

import java.util.List;

/**
 * Village administrators shown in the home page's admin dialog: name, rate and remaining time.
 */
public class AdminListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<AdminItemEntity> list;

    public AdminListAdapter(Context context, List<AdminItemEntity> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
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
            convertView = inflater.inflate(R.layout.item_admin_list, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.item_admin_list_name);
            holder.rate = (TextView) convertView.findViewById(R.id.item_admin_list_rate);
            holder.remainTime = (TextView) convertView.findViewById(R.id.item_admin_list_remain_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AdminItemEntity item = list.get(position);
        holder.name.setText(item.name);
        holder.rate.setText(String.valueOf(item.rate));
        holder.remainTime.setText(String.valueOf(item.remainTime));
        return convertView;
    }

    private class ViewHolder {
        TextView name;
        TextView rate;
        TextView remainTime;
    }
}
