/*
 * Backs a grid of Type3Bean entries, each shown as a name and a 70-sized image, and limits the
 * grid to the first eight until showAll is called. setData records the full list and sets up the
 * visible one. getCount, getItem and getView read only the visible list, so any change to it must
 * be followed by notifyDataSetChanged. setData and showAll then pass the given GridView to
 * UIUtils.setGridViewHeightBasedOnChildren with 4 columns.
 */
package com.zaltatec.cloud.village.adapter.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.entity.ShareListType;
import com.zaltatec.cloud.village.utils.UIUtils;
import com.zaltatec.cloud.village.utils.image.loader.ImageLoader;
import com.zaltatec.cloud.village.utils.image.loader.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享
 */
public class ShareHomeGridType3Adapter extends BaseAdapter {

    private Context context;

    private List<ShareListType.DataBean.Type3Bean> mAllDatas;

    /**
     * The list on screen: a copy of the first eight entries of mAllDatas when there are more, or
     * the same list object when there are not.
     */
    private List<ShareListType.DataBean.Type3Bean> mShowDatas;

    public ShareHomeGridType3Adapter(Context context) {
        this.context = context;
        mAllDatas = new ArrayList<>();
        mShowDatas = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mShowDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mShowDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so it does not identify an entry across calls to setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: a new row is inflated and gets a holder in its tag only when
        // convertView is null; otherwise the stored holder is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.share_home_gridview_item, parent, false);
            holder = new ViewHolder();
            holder.mDraweeview = (SimpleDraweeView) convertView.findViewById(R.id.draweeview);
            holder.mTextView = (TextView) convertView.findViewById(R.id.tv_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ShareListType.DataBean.Type3Bean bean = mShowDatas.get(position);
        holder.mTextView.setText(bean.getTname());
        // Each bind starts a new image load, replacing whatever picture the recycled row held.
        ImageLoaderUtil.getInstance().loadImage(context,new ImageLoader.Builder()
                .mImageView(holder.mDraweeview)
                .url(bean.getImgurl())
                .widthAndHeight(70).build());

        return convertView;
    }

    private final class ViewHolder {
        SimpleDraweeView mDraweeview;
        TextView mTextView;
    }

    public void setData(List<ShareListType.DataBean.Type3Bean> mAllDatas,GridView gvMenu) {
        this.mAllDatas = mAllDatas;

        // Example: 9 entries give a new list of the first 8; with 6 entries the list passed in is
        // shown as is, and edits to it show here too. The list must be non-null, since its size is
        // read.
        mShowDatas = new ArrayList<>();
        if (mAllDatas.size()>8){
            for (int i = 0; i < 8; i++) {
                mShowDatas.add(mAllDatas.get(i));
            }
        } else {
            mShowDatas = mAllDatas;
        }
        notifyDataSetChanged();
        UIUtils.setGridViewHeightBasedOnChildren(gvMenu,4);
    }

    public void showAll(GridView gvMenu){
        if (mAllDatas != null){
            // Example: after setData with 9 entries, the grid grows from 8 items to 9.
            mShowDatas = mAllDatas;
            notifyDataSetChanged();
        }

        //高度自适应,这里根据你的列宽来定，4表示默认申请到4列
        UIUtils.setGridViewHeightBasedOnChildren(gvMenu,4);
    }


}
