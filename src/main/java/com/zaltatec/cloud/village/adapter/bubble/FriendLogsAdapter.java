/*
 * Binds friend activity log entries into a sectioned list. Each log row shows its message, its
 * clock time and an action icon picked from the message text. Header rows use a separate date
 * layout, and binding leaves them untouched.
 */
package com.zaltatec.cloud.village.adapter.bubble;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.model.FriendsHomePageDataModel;

import java.util.List;

public class FriendLogsAdapter extends BaseSectionQuickAdapter<FriendsHomePageDataModel.LogsBean, BaseViewHolder>{

    /**
     * 构造函数
     *
     * @param dataList   数据
     */
    public FriendLogsAdapter(
            final List<FriendsHomePageDataModel.LogsBean> dataList) {
        super(R.layout.item_logs_list_logs,R.layout.item_logs_list_date, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendsHomePageDataModel.LogsBean item) {
        // substring(11,16) takes characters 11 to 15 of add_time, so a value shaped like
        // yyyy-MM-dd HH:mm:ss shows as HH:mm. An add_time shorter than 16 characters throws
        // StringIndexOutOfBoundsException.
        helper.setText(R.id.tv_logs,item.getMsg())
                .setText(R.id.tv_time,item.getAdd_time().substring(11,16));
        // A message containing 收取 gets the hand icon, and every other message gets the water icon.
        if(item.getMsg().contains("收取")){
            helper.setImageResource(R.id.iv_action,R.mipmap.ic_friend_hand);
        }else{
            helper.setImageResource(R.id.iv_action,R.mipmap.ic_friend_water);
        }
    }

    @Override
    protected void convertHead(BaseViewHolder helper, FriendsHomePageDataModel.LogsBean item) {
    }
}
