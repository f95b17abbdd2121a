/*
 * Feeds a GridView of share categories, each cell showing a name and an image loaded at size 70.
 * setData keeps the full list but shows at most its first eight entries, and showAll switches the
 * shown list to the full one. Both call UIUtils.setGridViewHeightBasedOnChildren with 4 after the
 * change.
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

public class ShareHomeGridType0Adapter extends BaseAdapter {
    private Context context;
    /**
     * mAllDatas holds everything passed to setData, while mShowDatas is what getCount, getItem and
     * getView read.
     */
    private List<ShareListType.DataBean.Type0Bean> mAllDatas;
    private List<ShareListType.DataBean.Type0Bean> mShowDatas;

    public ShareHomeGridType0Adapter(Context context) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.share_home_gridview_item, parent, false);
            holder = new ViewHolder();
            holder.mDraweeview = convertView.findViewById(R.id.draweeview);
            holder.mTextView = convertView.findViewById(R.id.tv_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShareListType.DataBean.Type0Bean bean = mShowDatas.get(position);
        holder.mTextView.setText(bean.getTname());
        ImageLoaderUtil.getInstance().loadImage(context,
                new ImageLoader.Builder().mImageView(holder.mDraweeview).url(bean.getImgurl()).widthAndHeight(70).build());
        return convertView;
    }

    public void setData(List<ShareListType.DataBean.Type0Bean> data, GridView girdview) {
        mAllDatas = data;
        mShowDatas = new ArrayList<>();
        // With more than eight entries a new list of indices 0 to 7 is shown, so 11 entries show 8
        // until showAll is called. With eight or fewer, the shown list is the caller's list
        // itself, not a copy. data must not be null, since size() is called on it.
        if (data.size() > 8) {
            for (int i = 0; i < 8; i++) {
                mShowDatas.add(data.get(i));
            }
        } else
            mShowDatas = data;
        notifyDataSetChanged();
        UIUtils.setGridViewHeightBasedOnChildren(girdview, 4);
    }

    public void showAll(GridView girdview) {
        // Skipped while mAllDatas is null, but the grid height call below still runs.
        if (mAllDatas != null) {
            mShowDatas = mAllDatas;
            notifyDataSetChanged();
        }
        UIUtils.setGridViewHeightBasedOnChildren(girdview, 4);
    }

    private final class ViewHolder {
        SimpleDraweeView mDraweeview;
        TextView mTextView;


    }
}
