/*
 * Fills each row of the trading hall with one resale record: seller and buyer avatars and names,
 * their prices, the difference between the two prices, a location and the buy time. A null name
 * stands for the platform itself, and a zero price is shown as 300.
 */
package com.zaltatec.cloud.village.adapter.redpacket;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.MyApp;
import com.zaltatec.cloud.village.model.redpacket.LordCityTradeHallModel;
import com.zaltatec.cloud.village.utils.CommonUtils;
import com.zaltatec.cloud.village.utils.ImageLoadManager;

public class TradingHallAdapter extends BaseQuickAdapter<LordCityTradeHallModel, BaseViewHolder> {
    public TradingHallAdapter() {
        super(R.layout.item_trading_hall);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, LordCityTradeHallModel item) {
        // Images load against the application context taken from the MyApp singleton, since this
        // adapter holds no activity.
        Context appContext = MyApp.mInstance.getApplicationContext();
        ImageView ivSellerAvatar = helper.getView(R.id.iv_seller_avatar);
        // Avatar file names are appended to the images base path; an empty name shows the default
        // portrait.
        if(!TextUtils.isEmpty(item.getDel_user_portrait())){
            ImageLoadManager.loadImage(appContext,"http://cdn.example/village/public/images/"+
                item.getDel_user_portrait(),ivSellerAvatar,R.mipmap.citylord_head_portrait);
        }else{
            ivSellerAvatar.setImageResource(R.mipmap.citylord_head_portrait);
        }

        ImageView ivSuyerAvatar = helper.getView(R.id.iv_buyer_avatar);
        if(!TextUtils.isEmpty(item.getC1_user_portrait())){
            ImageLoadManager.loadImage(appContext,"http://cdn.example/village/public/images/"+
                item.getC1_user_portrait(),ivSuyerAvatar,R.mipmap.citylord_head_portrait);
        }else{
            ivSuyerAvatar.setImageResource(R.mipmap.citylord_head_portrait);
        }

        double c1_buy_money = item.getC1_buy_money();
        double del_c_buy_money = item.getDel_c_buy_money();
        String del_user_realname = item.getDel_user_realname();
        // A null seller name marks the platform as seller: the launcher icon replaces any avatar
        // set above and the platform label is shown.
        if(del_user_realname != null){
            helper.setText(R.id.tv_seller_name, del_user_realname);
        }else{
            ivSellerAvatar.setImageResource(R.mipmap.ic_launcher);
            helper.setText(R.id.tv_seller_name, "示例平台");
        }
        String c1_user_realname = item.getC1_user_realname();
        if(c1_user_realname != null){
            helper.setText(R.id.tv_buyer_name, c1_user_realname);
        }else{
            ivSuyerAvatar.setImageResource(R.mipmap.citylord_head_portrait);
            helper.setText(R.id.tv_buyer_name, "示例平台");
        }
         // Zero prices become 300 before both display and the gain calculation.
         if(c1_buy_money == 0)c1_buy_money = 300;
        if(del_c_buy_money == 0)del_c_buy_money = 300;
        helper.setText(R.id.tv_seller_money, ""+ CommonUtils.formatDouble(del_c_buy_money,2));
        helper.setText(R.id.tv_buyer_money, ""+ CommonUtils.formatDouble(c1_buy_money,2));
        double getMoney = 0;
        // Gain is buyer price minus seller price, only when both names are present: 360 and 300
        // give 60; otherwise it stays 0.
        if(c1_user_realname != null && del_user_realname != null)getMoney = c1_buy_money - del_c_buy_money;
        String formatTime = "0";
        // A positive time is multiplied by 1000 in long arithmetic before formatting; otherwise
        // the text 0 is shown.
        if(item.getC1_create_time() > 0)formatTime = CommonUtils.formatTime(
                item.getC1_create_time() * 1000L);
        helper.setText(R.id.tv_gains_money, "赚了"+CommonUtils.formatDouble(getMoney, 2)+"元");
        String sheng_name = item.getSheng_name();
        // Unless v_name is a special city, province and v_name are joined with no separator; a
        // special city shows only the province.
        helper.setText(R.id.loaction, !CommonUtils.isSpecialCity(item.getV_name())?
                sheng_name+ item.getV_name():sheng_name);
        helper.setText(R.id.tv_time, formatTime);

    }
}
