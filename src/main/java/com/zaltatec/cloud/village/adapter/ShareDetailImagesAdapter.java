/*
 * Shows a list of image URLs through BaseQuickAdapter, loading each one into a single image view.
 */
package com.zaltatec.cloud.village.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.utils.ImageLoadManager;

import java.util.ArrayList;
import java.util.List;

public class ShareDetailImagesAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private final Context mContext;
    private ArrayList<String> imageDates = new ArrayList<>();

    public ShareDetailImagesAdapter(Context context) {
        super(R.layout.share_detail_image_item);
        mContext = context;
    }

    /**
     * Calls the base first so the shown data is replaced, then mirrors it into imageDates; a null
     * or empty list leaves imageDates empty.
     */
    @Override
    public void setNewData(List<String> data) {
        super.setNewData(data);
        imageDates.clear();
        if (data != null && data.size() > 0) {
            imageDates.addAll(data);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Each item string is passed straight to the loader as the image source.
        ImageView imgFocus = (ImageView) helper.getView(R.id.img_focus);
        ImageLoadManager.loadImage(mContext, item, imgFocus);
    }
}
