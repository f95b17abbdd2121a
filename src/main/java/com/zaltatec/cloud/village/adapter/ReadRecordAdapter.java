/*
 * Shows a list of read articles, one row each with the article's title and time, and reuses rows
 * through a tagged holder.
 */
package com.zaltatec.cloud.village.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.entity.Article;

import java.util.List;

public class ReadRecordAdapter extends BaseAdapter {

    private List<Article> list;
    private LayoutInflater inflater;

    /**
     * The list is kept by reference, not copied, so changes to it show after notifyDataSetChanged;
     * a null list makes getCount throw.
     */
    public ReadRecordAdapter(Context context, List<Article> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated with the parent but not attached, so its layout params follow the
        // list; recycled rows reuse the holder stored in the tag.
        if (view==null){

            holder=new ViewHolder();

            view=inflater.inflate(R.layout.item_read_record,viewGroup,false);

            holder.title= (TextView) view.findViewById(R.id.item_read_record_title);
            holder.time= (TextView) view.findViewById(R.id.item_read_record_time);

            view.setTag(holder);
        }
        else {
            holder= (ViewHolder) view.getTag();
        }
        Article nr = list.get(i);
        // An empty title or time clears the recycled view's old text. A null article
        // shows the literal "null".
        if (nr!=null){
            String title=nr.getTitle();
            if(!TextUtils.isEmpty(title)){
                holder.title.setText(title);
            } else {
                holder.title.setText("");
            }

            // getDatetime is shown as given, with no parsing or formatting.
            String time= nr.getDatetime();
            if(!TextUtils.isEmpty(time)){
                holder.time.setText(time);
            } else {
                holder.time.setText("");
            }
        }
        else {
            holder.title.setText("null");
            holder.time.setText("null");
        }
        return view;
    }
    private class ViewHolder {

        TextView title;

        TextView time;

    }
}
