/*
 * Lists red packet history entries, showing each person's portrait, real name, amount and the time
 * the entry was created.
 */
package com.zaltatec.cloud.village.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.entity.RedHistory;
import com.zaltatec.cloud.village.utils.ImageLoadManager;
import com.zaltatec.cloud.village.view.CustomCircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RedPacketHistoryAdapter extends BaseAdapter {

    private List<RedHistory> list;
    private LayoutInflater inflater;
    private Context mContext;

    /**
     * The list is kept by reference, so later changes to it appear once notifyDataSetChanged is
     * called.
     */
    public RedPacketHistoryAdapter(Context context, List<RedHistory> list) {
        this.inflater = LayoutInflater.from(context);
        this.mContext=context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public RedHistory getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Rows are inflated only when none is recycled, and the holder caches the four views for
        // later binds.
        if (view==null){

            holder=new ViewHolder();

            view=inflater.inflate(R.layout.item_red_history,viewGroup,false);
            holder.head=(CustomCircleImageView) view.findViewById(R.id.head);
            holder.name=(TextView) view.findViewById(R.id.name);
            holder.money=(TextView) view.findViewById(R.id.money);
            holder.time=(TextView) view.findViewById(R.id.time);
            view.setTag(holder);
        }
        else {
            holder= (ViewHolder) view.getTag();
        }

        ImageLoadManager.loadImage(mContext,list.get(i).getPortrait(),holder.head,R.mipmap.moren_home);
        holder.name.setText(list.get(i).getRealname());
        // The amount is shown as returned, prefixed by a currency sign, with no rounding or
        // formatting.
        holder.money.setText("￥"+list.get(i).getMoney());

        // A new formatter is made for each row, using the default locale and time zone. The
        // pattern leaves out the year, so March 5 at 14:07:09 shows as 03/05 14:07:09.
        SimpleDateFormat sDateFormat    =   new    SimpleDateFormat("MM/dd HH:mm:ss");
        // Date reads getCreate as milliseconds since the epoch.
        String    date    =    sDateFormat.format(new
                Date(list.get(i).getCreate()));

        holder.time.setText(date);
        return view;
    }
    private class ViewHolder {

        CustomCircleImageView head;
        TextView name;
        TextView money;
        TextView time;
    }
}
