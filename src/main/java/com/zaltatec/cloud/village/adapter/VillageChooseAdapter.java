package com.zaltatec.cloud.village.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.entity.DataModel;

import java.util.List;

/**
 * One row per area or village of the current level in the area picker dialog, showing its name.
 * Keeps the caller's list, so notifyDataSetChanged shows the caller's changes.
 */
public class VillageChooseAdapter extends ListItemAdapter<DataModel> {

    public VillageChooseAdapter(Context context, List<DataModel> data) {
        super(context, data);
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
        holder.name.setText(list.get(position).val);
        return convertView;
    }

    private class ViewHolder {
        TextView name;
    }
}
