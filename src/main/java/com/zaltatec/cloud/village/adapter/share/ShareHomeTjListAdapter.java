/*
 * Binds ShareTj.DataBean items into list rows showing title, content, a credit value, a price and
 * the item's first picture. setData swaps in a new list and notifies the list view, and getView
 * reads from that list by position. Rows are recycled through a holder kept in each view's tag, so
 * every field, including the picture, is set again on each bind.
 */
package com.zaltatec.cloud.village.adapter.share;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.entity.ShareTj;
import com.zaltatec.cloud.village.utils.image.loader.ImageLoader;
import com.zaltatec.cloud.village.utils.image.loader.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class ShareHomeTjListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty so the list shows nothing before setData; getCount and getItem read it
     * directly.
     */
    private List<ShareTj.DataBean> mDatas;

    public ShareHomeTjListAdapter(Context context) {
        this.context = context;
        mDatas = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a newly inflated row looks up its five views; a recycled row takes them from its
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.share_order_item, parent, false);
            holder = new ViewHolder();
            holder.icon_header = (SimpleDraweeView) convertView.findViewById(R.id.icon_header);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            holder.tv_xinyongzhi = (TextView) convertView.findViewById(R.id.tv_xinyongzhi);
            holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ShareTj.DataBean bean = mDatas.get(position);
        holder.tv_title.setText(bean.getSp_title());
        holder.tv_desc.setText(bean.getSp_content());
        // Example: a credit of 80 and a price of 12.5 give the texts "信用值 80" and "定价： 12.5元".
        holder.tv_xinyongzhi.setText("信用值 "+bean.getSp_credit());
        holder.tv_money.setText("定价： "+bean.getSp_pricing()+"元");

        List<String> sp_imgs = bean.getSp_imgs();
        // Only the first image is loaded. A row whose item has no images has its image cleared.
        if (sp_imgs != null && sp_imgs.size() > 0) {
            ImageLoaderUtil.getInstance().loadImage(context, new ImageLoader.Builder()
                    .mImageView(holder.icon_header)
                    .url(bean.getSp_imgs().get(0))
                    .widthAndHeight(70).build());
        } else {
            // Clearing matters because rows are recycled: without it, a row for an item with no
            // images would keep the picture of the item that used the row before.
            holder.icon_header.setImageURI((Uri) null);
        }

        return convertView;
    }

    private final class ViewHolder {
        SimpleDraweeView icon_header;
        TextView tv_title;
        TextView tv_desc;
        TextView tv_xinyongzhi;
        TextView tv_money;
    }

    public void setData(List<ShareTj.DataBean> mDatas) {
        // The list is kept by reference, not copied, and must not be null, since getCount reads
        // its size.
        this.mDatas = mDatas;

        notifyDataSetChanged();
    }
}
