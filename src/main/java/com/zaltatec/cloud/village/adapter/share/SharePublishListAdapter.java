/*
 * Fills each row of a published-item list from SharePublishList.DataBean with the title, content,
 * credit value, price text and, as the icon, the first image. convert reads the type id set
 * through setTypeId on every bind, so the id must be set before rows are bound for it to apply.
 */
package com.zaltatec.cloud.village.adapter.share;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.entity.SharePublishList;
import com.zaltatec.cloud.village.utils.image.loader.ImageLoader;
import com.zaltatec.cloud.village.utils.image.loader.ImageLoaderUtil;

import java.util.List;

/**
 * 发布列表适配器
 */
public class SharePublishListAdapter extends BaseQuickAdapter<SharePublishList.DataBean, BaseViewHolder> {
    private Context mContext;
    private String mType;

    public SharePublishListAdapter(Context context) {
        super(R.layout.share_order_item);
        mContext = context;
    }

    public void setTypeId(String typeId) {
        mType = typeId;
    }

    @Override
    protected void convert(BaseViewHolder helper, SharePublishList.DataBean item) {
        SimpleDraweeView icon =  (SimpleDraweeView) helper.getView(R.id.icon_header);
        // With type "26" the price view is made INVISIBLE, so it keeps its space but shows
        // nothing.
        if ("26".equals(mType)) {
            View v = helper.getView(R.id.tv_money);
            if (v != null)
                v.setVisibility(View.INVISIBLE);
        }
        helper.setText(R.id.tv_title, item.getSp_title());
        helper.setText(R.id.tv_desc, item.getSp_content());
        helper.setText(R.id.tv_xinyongzhi, "信用值 " + item.getSp_credit());
        helper.setText(R.id.tv_money, "定价：" + item.getSp_pricing());
        List<String> imgUrls = item.getSp_imgs();
        // Only the first URL is used. With a null or empty list the icon gets a null Uri, so a
        // recycled row does not keep an earlier image.
        if (null != imgUrls && imgUrls.size() > 0) {
            String url = imgUrls.get(0);
            ImageLoaderUtil.getInstance().loadImage(mContext.getApplicationContext(), new ImageLoader.Builder().mImageView(icon).url(url).widthAndHeight(70).build());

        } else {
            icon.setImageURI((android.net.Uri) null);
        }
    }
}
