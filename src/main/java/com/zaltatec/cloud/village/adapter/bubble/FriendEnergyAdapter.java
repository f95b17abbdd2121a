/*
 * Renders friend activity log rows with message text, a time, an action icon and an optional date
 * header. The message text decides which icon is drawn. The item's isShow flag switches the date
 * header and divider, so whoever builds the list decides which rows carry a header.
 */
package com.zaltatec.cloud.village.adapter.bubble;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.model.FriendsHomePageDataModel;
import com.zaltatec.cloud.village.utils.DateUtil;

public class FriendEnergyAdapter extends BaseQuickAdapter<FriendsHomePageDataModel.LogsBean, BaseViewHolder> {

    public FriendEnergyAdapter() {
        super(R.layout.item_logs_list_logs);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendsHomePageDataModel.LogsBean item) {
        helper.setText(R.id.tv_logs, item.getMsg());
        // An empty add time hides the time view. Recycled rows need it visible again, so it is
        // set back here.
        if (!TextUtils.isEmpty(item.getAdd_time())) {
            helper.getView(R.id.tv_time).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_time, DateUtil.getTimeByString(item.getAdd_time()));
        } else {
            helper.getView(R.id.tv_time).setVisibility(View.GONE);
        }
        // An empty message hides the icon, but the icon resource is still set below. Any message
        // containing "收取" gets the hand icon; all others get the water icon.
        helper.getView(R.id.iv_action).setVisibility(TextUtils.isEmpty(item.getMsg()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(item.getMsg()) && item.getMsg().contains("收取")) {
            helper.setImageResource(R.id.iv_action, R.mipmap.ic_friend_hand);
        } else {
            helper.setImageResource(R.id.iv_action, R.mipmap.ic_friend_water);
        }
        helper.getView(R.id.tv_date).setVisibility(item.isShow ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the divider's space in the layout while the date header
        // is shown.
        helper.getView(R.id.line).setVisibility(item.isShow ? View.INVISIBLE : View.VISIBLE);

        // This check runs after the isShow step, so an empty add time hides the date even on a
        // header row.
        if (!TextUtils.isEmpty(item.getAdd_time())) {
            if (DateUtil.isToday(item.getAdd_time())) {
                helper.setText(R.id.tv_date, "今天");
            } else if (DateUtil.IsYesterday(item.getAdd_time())) {
                helper.setText(R.id.tv_date, "昨天");
            } else {
                // Older dates show the first 11 characters of the add time string as it stands.
                helper.setText(R.id.tv_date, item.getAdd_time().substring(0, 11));
            }
        } else {
            helper.getView(R.id.tv_date).setVisibility(View.GONE);
        }

    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_action)
        ImageView ivAction;
        @BindView(R.id.tv_logs)
        TextView tvLogs;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.line)
        View line;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
