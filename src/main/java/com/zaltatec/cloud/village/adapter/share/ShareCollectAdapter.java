/*
 * Holds the collected shares as InfoBean items and binds each one into the share_order_item row.
 * The credit value comes from the item itself, while the title, content, price and image come from
 * its nested shareinfo. When shareinfo is missing, those four are cleared so a recycled row shows
 * nothing stale. setData swaps in the caller's list by reference and redraws.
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
import com.zaltatec.cloud.village.entity.CollectItemEntity;
import com.zaltatec.cloud.village.utils.image.loader.ImageLoader;
import com.zaltatec.cloud.village.utils.image.loader.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for the user's collected shares (ShareCollectFragment). Each row shows the
 * collected share's title, content, the credit value, the price and its first image, in the same
 * row layout as the recommended list.
 */
public class ShareCollectAdapter extends BaseAdapter {

    private Context context;
    private List<CollectItemEntity.DataBean.InfoBean> mDatas;

    /**
     * Starts with an empty list, so getCount is 0 until setData is called.
     */
    public ShareCollectAdapter(Context context) {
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

        CollectItemEntity.DataBean.InfoBean bean = mDatas.get(position);
        CollectItemEntity.DataBean.InfoBean.ShareinfoBean shareinfo = bean.getShareinfo();
        // The credit is set whether or not shareinfo exists; for example, sp_credit 80 shows as
        // 信用值 80.
        holder.tv_xinyongzhi.setText("信用值 " + bean.getSp_credit());
        if (shareinfo != null) {
            holder.tv_title.setText(shareinfo.getSp_title());
            holder.tv_desc.setText(shareinfo.getSp_content());
            // Price example: sp_pricing 12.5 shows as 定价： 12.5元.
            holder.tv_money.setText("定价： " + shareinfo.getSp_pricing() + "元");
            List<String> sp_imgs = shareinfo.getSp_imgs();
            // Only the first image is used, requested at 70 for width and height. With no images,
            // the view's URI is set to null so a recycled row drops its old picture.
            if (sp_imgs != null && sp_imgs.size() > 0) {
                ImageLoaderUtil.getInstance().loadImage(context, new ImageLoader.Builder()
                        .mImageView(holder.icon_header)
                        .url(sp_imgs.get(0))
                        .widthAndHeight(70).build());
            } else {
                holder.icon_header.setImageURI((Uri) null);
            }
        } else {
            // shareinfo is null here, so each field that depends on it is cleared, because this
            // row may be a recycled one.
            holder.tv_title.setText("");
            holder.tv_desc.setText("");
            holder.tv_money.setText("");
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

    /**
     * Keeps the given list itself, not a copy, so the caller's later edits show after
     * notifyDataSetChanged. The list must not be null, since getCount reads its size.
     */
    public void setData(List<CollectItemEntity.DataBean.InfoBean> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }
}
