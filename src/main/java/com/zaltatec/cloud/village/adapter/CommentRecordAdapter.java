/*
 * Fills each comment row with the article's title, comment text and time, all read as they are
 * from the Article at that position. Rows reuse a ViewHolder kept in the view's tag, and the list
 * is the one held by ListItemAdapter.
 */
package com.zaltatec.cloud.village.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.entity.Article;

import java.util.List;

/**
 * The user's comments (main/comment): the article's title, the comment and its time.
 */
public class CommentRecordAdapter extends ListItemAdapter<Article> {

    public CommentRecordAdapter(Context context, List<Article> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_comment_record, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.item_comment_record_title);
            holder.comment = (TextView) convertView.findViewById(R.id.item_comment_record_comment);
            holder.time = (TextView) convertView.findViewById(R.id.item_comment_record_time);
            // Cached in the tag so recycled rows reuse the three text views instead of searching
            // for them again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Article item = list.get(position);
        holder.title.setText(item.getTitle());
        holder.comment.setText(item.getComment());
        // The time string is shown without any formatting.
        holder.time.setText(item.getDatetime());
        return convertView;
    }

    private class ViewHolder {
        TextView title;
        TextView comment;
        TextView time;
    }
}
