/*
 * Binds each recharge Detail from the caller's list into a three-field row, and reuses recycled
 * rows through a holder kept in the tag, so the view lookups run once per inflated row.
 */
package com.zaltatec.cloud.village.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.entity.Detail;

import java.util.List;

/**
 * Recharge records (center/rdetail): what, when and how much.
 */
public class RechargeRecordAdapter extends ListItemAdapter<Detail> {

    public RechargeRecordAdapter(Context context, List<Detail> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so the row is inflated against
        // parent without attaching, its three fields are looked up once, and the holder is parked
        // in the tag for later reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_recharge_record, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.item_recharge_record_title);
            holder.time = (TextView) convertView.findViewById(R.id.item_recharge_record_time);
            holder.money = (TextView) convertView.findViewById(R.id.item_recharge_record_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All three texts are rewritten on every call, since a recycled row still carries the
        // previous record's values.
        Detail item = list.get(position);
        holder.title.setText(item.getText());
        holder.time.setText(item.getCreate());
        holder.money.setText(item.getMoney());
        return convertView;
    }

    private class ViewHolder {
        TextView title;
        TextView time;
        TextView money;
    }
}
