package com.zaltatec.cloud.village.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.entity.DataModel;

import java.util.List;

/**
 * Grid of the villages the user follows (at most six), one name per cell. Keeps the caller's
 * list, so adds and removes show after notifyDataSetChanged.
 */
public class FollowVillageAdapter extends ListItemAdapter<DataModel> {

    public FollowVillageAdapter(Context context, List<DataModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_follow_village, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.item_follow_village_tv);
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
