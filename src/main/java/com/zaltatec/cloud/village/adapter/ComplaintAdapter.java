/*
 * Lists the fixed report reasons with a check mark on the chosen one. The selected index is the
 * only state: selectItem sets it and refreshes, and getView shows the mark only on that row.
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

/**
 * The reasons an article can be reported for. ComplaintFragment sends the tapped row's position
 * plus one as the complaint type; selectItem marks that row as the only chosen one.
 */
public class ComplaintAdapter extends BaseAdapter {
    /**
     * The array's order fixes the complaint type numbers: "欺诈骗钱" at index 3 is sent as 4, so
     * reordering or inserting entries changes the numbers sent for every reason after it.
     */
    private static final String[] REASONS = {"色情低俗", "政治敏感", "违法犯罪", "欺诈骗钱", "侵权（抄袭、冒充）", "其他"};
    private LayoutInflater inflater;
    /**
     * -1 matches no row, so nothing is checked until selectItem runs. Since only one index is
     * kept, each later call moves the mark.
     */
    private int selected = -1;

    public ComplaintAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void selectItem(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return REASONS.length;
    }

    @Override
    public Object getItem(int position) {
        return REASONS[position];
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
            convertView = inflater.inflate(R.layout.item_complaint, parent, false);
            holder.reason = (TextView) convertView.findViewById(R.id.item_complaint_reason);
            holder.check = (ImageView) convertView.findViewById(R.id.item_complaint_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.reason.setText(REASONS[position]);
        // INVISIBLE rather than GONE keeps the mark's space, so the reason text does not shift
        // when the mark moves.
        holder.check.setVisibility(position == selected ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    private class ViewHolder {
        TextView reason;
        ImageView check;
    }
}
