/*
 * Shows a list of AreaBean.DataBean entries in an AdapterView, one name per row, keeping the list
 * passed to the constructor itself rather than a copy.
 */
package com.zaltatec.cloud.village.happyTT.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.happyTT.Entity.AreaBean;

import java.util.List;

public class AreaAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<AreaBean.DataBean> list;

    public AreaAdapter(Context context, List<AreaBean.DataBean> data) {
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
        // A recycled row already carries its ViewHolder as its tag, so findViewById runs only when
        // a row is first inflated. Inflating against parent with attachToRoot false applies the
        // parent's layout params without adding the view to it.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_village_choose, parent, false);
            holder.name = convertView.findViewById(R.id.item_village_choose_tv);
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
