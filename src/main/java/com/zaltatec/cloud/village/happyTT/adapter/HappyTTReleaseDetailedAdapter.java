/*
 * Shows a list of image URLs as rows of happy_tt_release_detailed_item, one image per row loaded
 * with Glide. The list is held by reference, so a caller's changes appear after
 * notifyDataSetChanged. It must not be null, because getCount reads its size.
 */
package com.zaltatec.cloud.village.happyTT.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zaltatec.cloud.village.R;

import java.util.List;

public class HappyTTReleaseDetailedAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;
    private HappyTTReleaseDetailedAdapter adapter;

    public HappyTTReleaseDetailedAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
        this.adapter = this;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A row view is inflated and given a ViewHolder in its tag only when none is offered for
        // reuse. A recycled view brings its holder back through getTag, which avoids the
        // findViewById lookup.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.happy_tt_release_detailed_item,parent,false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String url = list.get(position);
        Glide.with(context).load(url).into(viewHolder.ivPicture);
        return convertView;
    }

    public class ViewHolder{
        private ImageView ivPicture;

        public ViewHolder(View view) {
            ivPicture = (ImageView)view.findViewById(R.id.ivPicture);
        }
    }
}
