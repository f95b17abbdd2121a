/*
 * Fills each admin row with an entry's name, rate and remaining time. Rows reuse a ViewHolder kept
 * in the view's tag, and the entries come from the list held by ListItemAdapter.
 */
package com.zaltatec.cloud.village.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.entity.AdminItemEntity;

import java.util.List;

/**
 * Village administrators shown in the home page's admin dialog: name, rate and remaining time.
 */
public class AdminListAdapter extends ListItemAdapter<AdminItemEntity> {

    public AdminListAdapter(Context context, List<AdminItemEntity> list) {
        super(context, list);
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
            // The holder is stored as the tag so a recycled row skips the findViewById calls
            // above.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AdminItemEntity item = list.get(position);
        holder.name.setText(item.name);
        // String.valueOf turns the value into text; if rate or remainTime is an int, setText would
        // otherwise look it up as a resource id.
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
