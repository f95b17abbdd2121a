/*
 * Shows one comment row per entry: the commenter's avatar and name from its user info, then the
 * comment text and time. setData replaces the adapter's own copy of the entries and refreshes the
 * list. getView reads that copy, with a ViewHolder kept in the row's tag.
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
import com.zaltatec.cloud.village.entity.ShareCommentItemEntity;
import com.zaltatec.cloud.village.utils.ImageLoadManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Buyers' comments on a share (share/comment_list): avatar, name, comment and time.
 */
public class CommentShareListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The adapter's own list. setData copies into it, so later changes to the caller's list are
     * not shown until setData is called again.
     */
    private List<ShareCommentItemEntity.DataBean.InfoBean> list = new ArrayList<>();

    public CommentShareListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ShareCommentItemEntity.DataBean.InfoBean> data) {
        list.clear();
        // data must not be null, since addAll on null throws a NullPointerException.
        list.addAll(data);
        notifyDataSetChanged();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_share_list, parent, false);
            holder.portrait = (ImageView) convertView.findViewById(R.id.item_comment_share_portrait);
            holder.name = (TextView) convertView.findViewById(R.id.item_comment_share_name);
            holder.comment = (TextView) convertView.findViewById(R.id.item_comment_share_comment);
            holder.time = (TextView) convertView.findViewById(R.id.item_comment_share_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShareCommentItemEntity.DataBean.InfoBean item = list.get(position);
        ShareCommentItemEntity.DataBean.InfoBean.UserinfoBean user = item.getUserinfo();
        // Both branches set the avatar and the name, so a recycled row never keeps the previous
        // commenter when user info is missing.
        if (user != null) {
            // partraitfail is passed to the loader as well; it is the same image used when there
            // is no user.
            ImageLoadManager.loadImage(context, user.getPortrait(), holder.portrait, R.mipmap.partraitfail);
            holder.name.setText(user.getRealname());
        } else {
            holder.portrait.setImageResource(R.mipmap.partraitfail);
            holder.name.setText("");
        }
        // The null check matters because String.valueOf on a null object gives the text "null".
        holder.comment.setText(item.getOrder_pl() == null ? "" : String.valueOf(item.getOrder_pl()));
        holder.time.setText(item.getOrder_pltime());
        return convertView;
    }

    private class ViewHolder {
        ImageView portrait;
        TextView name;
        TextView comment;
        TextView time;
    }
}
