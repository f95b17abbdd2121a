/*
 * Grid adapter that shows a list of ImageInfo entries, each loaded by Glide from a fixed server
 * prefix joined to its file path. addMoreData, addMoreList and setData fill the list, and each of
 * them notifies the view to redraw. getView reuses rows through a tag holder.
 */
package com.zaltatec.cloud.village.happyTT.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.happyTT.Entity.ImageInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends BaseAdapter implements Serializable {

    private ArrayList<ImageInfo> localImageList = new ArrayList<ImageInfo>();

    private Activity context;

    public ImageAdapter(Activity context) {
        this.context = context;
    }

    /**
     * A null entry is replaced by an empty ImageInfo, so a cell is still added for it.
     */
    public void addMoreData(ImageInfo info) {
        if (info == null) {
            info = new ImageInfo();
        }
        localImageList.add(info);
        notifyDataSetChanged();
    }

    public void addMoreList(List<ImageInfo> imagesList) {
        if (imagesList != null && !imagesList.isEmpty()) {
            localImageList.addAll(imagesList);
        }
        // The view is notified even when nothing was appended.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return localImageList == null ? 0 : localImageList.size();
    }

    @Override
    public Object getItem(int position) {
        return localImageList.get(position);
    }

    public ArrayList<ImageInfo> getList() {
        // Returns the live list, so a caller that changes it must call notifyDataSetChanged
        // itself.
        return localImageList == null ? new ArrayList<ImageInfo>() : localImageList;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates item_gridview_img only for a new row and keeps its ImageView in the tag, so
     * recycled rows skip findViewById.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold hold;
        if (convertView == null) {
            hold = new ViewHold();
            convertView = View.inflate(context, R.layout.item_gridview_img, null);
            hold.ivImage = (ImageView) convertView.findViewById(R.id.ivImageView);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }
        ImageInfo imageInfo = localImageList.get(position);
        Glide.with(context).load("http://app.example/village/public" + imageInfo.getFilePath()).into(hold.ivImage);
        return convertView;
    }

    /**
     * Keeps the caller's list itself, so changes the caller makes later show after the next
     * notify. A null or empty argument keeps the current list.
     */
    public void setData(ArrayList<ImageInfo> photosList) {
        if (photosList != null && !photosList.isEmpty()) {
            this.localImageList = photosList;
        }
        notifyDataSetChanged();
    }

    class ViewHold {
        ImageView ivImage;
    }
}
