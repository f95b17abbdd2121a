package com.zaltatec.cloud.village.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.model.AreaModel;

import java.util.List;

/**
 * One row per province, city or district of the current level in the area picker dialog (main/area
 * replies as AreaModel), showing its name.
 * Keeps the caller's list, so notifyDataSetChanged shows the caller's changes.
 */
public class AreaChooseAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<AreaModel.VillageBean> list;

    public AreaChooseAdapter(Context context, List<AreaModel.VillageBean> data) {
        inflater = LayoutInflater.from(context);
        list = data;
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
            convertView = inflater.inflate(R.layout.item_village_choose, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.item_village_choose_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(list.get(position).getName());
        return convertView;
    }

    private class ViewHolder {
        TextView name;
    }
}
