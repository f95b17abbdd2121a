/*
 * Binds one GirlNationUserModel per row of the member list: the avatar, the nickname, the level
 * from SexUtil.getShowLevel (which takes identity and gender), and the recommend count as text.
 */
package com.zaltatec.cloud.village.girlnation.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseTopActivity;
import com.zaltatec.cloud.village.girlnation.model.GirlNationUserModel;
import com.zaltatec.cloud.village.girlnation.util.SexUtil;
import com.zaltatec.cloud.village.utils.ImageLoadManager;

public class MyMenListAdapter extends BaseQuickAdapter<GirlNationUserModel, BaseViewHolder> {

    public MyMenListAdapter() {
        super(R.layout.item_my_men);
    }

    @Override
    protected void convert(BaseViewHolder helper, GirlNationUserModel item) {
        // 头像
        ImageView iv_head = helper.getView(R.id.iv_head);
        // With a null photo the default avatar is set at once and nothing is loaded. A non-null
        // value is passed as it is and used as the full image address, with no server path in
        // front.
        if (item.getReader_photo() != null) {
            ImageLoadManager.loadImage(BaseTopActivity.getTopActivity(), item.getReader_photo(), iv_head, R.mipmap.default_avatar);
        } else {
            iv_head.setImageResource(R.mipmap.default_avatar);
        }
        // 昵称
        helper.setText(R.id.tv_name, item.getReader_name());
        // 等级
        helper.setText(R.id.tv_level, SexUtil.getShowLevel(item.getIdentity(), item.getReader_gender()));
        // 推广数量
        helper.setText(R.id.tv_recommend_count, "" + item.getRecommend_count());
    }
}
