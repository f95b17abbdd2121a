/*
 * Binds the user's published items into rows showing title, content, price and first picture, and
 * registers four buttons for child clicks. It shows either an online or an offline/top-up button,
 * chosen first by isBalanceEnough and then by share_state.
 */
package com.zaltatec.cloud.village.adapter.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.entity.PublishItemEntity;
import com.zaltatec.cloud.village.utils.ImageLoadManager;

import java.util.List;

/**
 * 我的发布 - 列表数据适配器
 */
public class ShareMyPublishAdapter extends BaseQuickAdapter<PublishItemEntity.DataBean.InfoBean, BaseViewHolder> {

    public ShareMyPublishAdapter() {
        super(R.layout.share_my_publish_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, PublishItemEntity.DataBean.InfoBean item) {
        helper.setText(R.id.tv_title, item.getSp_title());
        helper.setText(R.id.tv_desc, item.getSp_content());
        helper.setText(R.id.tv_money, "定价： "+item.getSp_pricing()+"元");

        List<String> sp_imgs = item.getSp_imgs();
        // Only the first image is loaded. A row whose item has no images shows the default
        // placeholder.
        if (sp_imgs != null && sp_imgs.size() > 0) {
            // mContext is the context held by BaseQuickAdapter.
            ImageLoadManager.loadImage(mContext, sp_imgs.get(0), (ImageView) helper.getView(R.id.icon_header), R.drawable.gray_default_bg);
        } else {
            helper.setImageResource(R.id.icon_header, R.drawable.gray_default_bg);
        }

        // All four buttons are registered on every bind, including whichever one is hidden below.
        helper.addOnClickListener(R.id.btn_del);
        helper.addOnClickListener(R.id.btn_modify);
        helper.addOnClickListener(R.id.tv_downline);
        helper.addOnClickListener(R.id.tv_online);

        TextView tv_online = (TextView) helper.getView(R.id.tv_online);
        TextView tv_downline = (TextView) helper.getView(R.id.tv_downline);

        // The balance flag is checked first, so a row with too little balance shows "请充值" whatever
        // its share_state.
        if (item.isBalanceEnough() != true){
            /**
             * 资费不足显示
             */
            tv_online.setVisibility(View.GONE);
            tv_downline.setVisibility(View.VISIBLE);
            tv_downline.setText("请充值");
        } else {
            /**
             * 已上线显示下线
             */
            if (item.getShare_state() == 0){
                tv_online.setVisibility(View.GONE);
                tv_downline.setVisibility(View.VISIBLE);
                tv_downline.setText("下线");
            } else if (item.getShare_state() == 1){
                /**
                 * 已下线显示上线
                 */
                tv_online.setVisibility(View.VISIBLE);
                tv_downline.setVisibility(View.GONE);
                tv_online.setText("上线");
            } else if (item.getShare_state() == 3){
                /**
                 * 资费不足显示
                 */
                tv_online.setVisibility(View.GONE);
                tv_downline.setVisibility(View.VISIBLE);
                tv_downline.setText("请充值");
            } else {
                tv_online.setVisibility(View.GONE);
                // For any other state both buttons are hidden, and INVISIBLE keeps the space of
                // tv_downline in the layout.
                tv_downline.setVisibility(View.INVISIBLE);
            }
        }
    }
}
