/*
 * Binds the user's lottery entries into happy_tt_my_list rows through BaseQuickAdapter. Each row
 * shows the prize title, the user's number, the draw number, the issue, a win badge and the cover
 * image. setNewData passes the data to the base class and keeps its own copy in list.
 */
package com.zaltatec.cloud.village.happyTT.adapter;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.happyTT.Entity.HappyTTCollectionEntity;

import java.util.ArrayList;
import java.util.List;

public class HappyTTMyListAdapter extends BaseQuickAdapter<HappyTTCollectionEntity.DataBean, BaseViewHolder>{

    /**
     * Copy refreshed on each setNewData call; it stays empty for null or empty input.
     */
    private ArrayList<HappyTTCollectionEntity.DataBean> list = new ArrayList<>();

    private final Activity mContext;

    public HappyTTMyListAdapter(
            Activity context) {
        super(R.layout.happy_tt_my_list);
        this.mContext = context;
    }

    @Override
    public void setNewData(List<HappyTTCollectionEntity.DataBean> data) {
        super.setNewData(data);
        list.clear();
        if(data != null && data.size() > 0){
            list.addAll(data);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final HappyTTCollectionEntity.DataBean model) {

        helper.setText(R.id.prize_title,model.getPrize_title());
        helper.setText(R.id.number,model.getNumber());
        helper.setText(R.id.lottery_numbers,model.getLottery_numbers());
        helper.setText(R.id.tvQI,"第" + model.getNow_qi() + "期");
        ImageView ivZJ = helper.getView(R.id.ivZJ);
        // The badge follows the is_winning flag rather than comparing numbers: 1 shows won, and
        // anything else, null included, shows not won.
        if ("1".equals(model.getIs_winning())) {
            ivZJ.setImageResource(R.mipmap.yizhongjiang);
        }else {
            ivZJ.setImageResource(R.mipmap.icon_wzj);
        }
        //图片
        ImageView ivPicture = helper.getView(R.id.ivPicture);
        // Glide loads the cover into this row's image view, tied to the activity's lifecycle.
        com.bumptech.glide.Glide.with(mContext).load(model.getPrize_cover_picture()).into(ivPicture);
        final FrameLayout fragmentItem = helper.getView(R.id.fragmentItem);
    }
}
