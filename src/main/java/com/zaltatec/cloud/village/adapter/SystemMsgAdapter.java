/*
 * Shows the system messages from the caller's list, one recycled row each, with an unread marker
 * toggled per message. getList hands back that same list, so callers can change its entries and
 * then call notifyDataSetChanged to redraw the rows.
 */
package com.zaltatec.cloud.village.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.entity.SysMsg;

import java.util.List;

/**
 * System messages (main/sysmsg): title, message and time; unread ones are marked.
 */
public class SystemMsgAdapter extends ListItemAdapter<SysMsg> {

    public SystemMsgAdapter(Context context, List<SysMsg> list) {
        super(context, list);
    }

    /**
     * Returns the live backing list, not a copy; changes made through it show only after
     * notifyDataSetChanged.
     */
    public List<SysMsg> getList() {
        return list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_system_msg, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.item_system_msg_title);
            holder.msg = (TextView) convertView.findViewById(R.id.item_system_msg_msg);
            holder.time = (TextView) convertView.findViewById(R.id.item_system_msg_time);
            holder.unread = convertView.findViewById(R.id.item_system_msg_unread);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SysMsg item = list.get(position);
        holder.title.setText(item.getTitle());
        holder.msg.setText(item.getMsg());
        holder.time.setText(item.getDatetime());
        // The marker is shown for unread messages and removed for the rest, and both cases are set
        // explicitly because a recycled row may still show the previous message's marker.
        holder.unread.setVisibility(item.isUnread_id() ? View.VISIBLE : View.GONE);
        return convertView;
    }

    private class ViewHolder {
        TextView title;
        TextView msg;
        TextView time;
        View unread;
    }
}
