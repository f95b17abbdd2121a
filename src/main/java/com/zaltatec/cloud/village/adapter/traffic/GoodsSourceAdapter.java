/*
 * Binds goods-source records into list rows showing origin, destination, name, load kind, vehicle
 * description, praise rate, trade count, time, distance and avatar. With the countdown flag off,
 * the call and navigation views only report clicks. With it on, a row whose contact time is under
 * fifteen minutes old, and whose record does not match the current user, shows a covering layer
 * with a minute:second timer. A running timer is kept as a tag on the covering layout and its
 * item's contact time as a tag on the countdown text. A recycled row uses these tags to tell
 * whether it already owns the right timer. The list of live timers lets clearCountDownTimers stop
 * them all.
 */
package com.zaltatec.cloud.village.adapter.traffic;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.model.CarTypeModel;
import com.zaltatec.cloud.village.model.GoodsSourceModel;
import com.zaltatec.cloud.village.utils.CommonUtils;
import com.zaltatec.cloud.village.utils.ImageLoadManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class GoodsSourceAdapter extends BaseQuickAdapter<GoodsSourceModel, BaseViewHolder> {

    /**
     * Timers started by createCountDownTimer that have not finished, been cancelled or been
     * cleared; being in this list is what marks a tagged timer as still live during the reuse
     * check.
     */
    private List<CountDownTimer> countDownTimers = new ArrayList<>();
    /**
     * Switches countDownProcess between plain listing rows (false) and countdown rows (true); it
     * only affects rows bound after it is set.
     */
    private boolean isShowCountDown = false;

    public GoodsSourceAdapter() {
        super(R.layout.item_traffic_goods_source);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GoodsSourceModel item) {
        // For cities where CommonUtils.isSpecialCity is true the province name is shown instead; a
        // non-empty district is appended with no separator, and the destination below follows the
        // same rule.
        String from_address_city = item.getLocation_city_name();
        if(CommonUtils.isSpecialCity(from_address_city)) {
            from_address_city = item.getLocation_province_name();
        }
        String from_address_district = item.getLocation_district_name();
        if(!TextUtils.isEmpty(from_address_district)) {
            from_address_city += from_address_district;
        }
        helper.setText(R.id.tv_from_address, from_address_city);
        String to_address_city = item.getDestination_city_name();
        if(CommonUtils.isSpecialCity(to_address_city)) {
            to_address_city = item.getDestination_province_name();
        }
        String to_address_district = item.getDestination_district_name();
        if(!TextUtils.isEmpty(to_address_district)) {
            to_address_city += to_address_district;
        }
        helper.setText(R.id.tv_to_address, to_address_city);
        helper.setText(R.id.tv_name, item.getHz_name());

        TextView tv_car_space = (TextView) helper.getView(R.id.tv_car_space);
        // Only codes 1 and 2 set a label and chip color; any other value leaves whatever text and
        // background the recycled view last had.
        if(item.getCar_space() == 1) {
            tv_car_space.setText("零担");
            tv_car_space.setBackgroundResource(R.drawable.shape_purple_corner);
        } else if(item.getCar_space() == 2) {
            tv_car_space.setText("整车");
            tv_car_space.setBackgroundResource(R.drawable.shape_blue_corner);
        }

        // Joins the type names with commas and then drops the trailing one, which the size check
        // keeps safe; names A and B give "A,B", while a null or empty list leaves the string
        // empty.
        String car_type1 = "";
        List<CarTypeModel> car_type1_model = item.getCar_type1_name();
        if(car_type1_model != null && car_type1_model.size() > 0) {
            StringBuffer car_type1_sb = new StringBuffer();
            for (int j = 0; j < car_type1_model.size(); j++) {
                CarTypeModel carTypeModel = car_type1_model.get(j);
                String type_name = carTypeModel.getType_name();
                car_type1_sb.append(type_name);
                car_type1_sb.append(",");
            }
            car_type1_sb.deleteCharAt(car_type1_sb.length() - 1);
            car_type1 = car_type1_sb.toString();
        }
        // The weight name gets a unit suffix appended.
        String car_heavy = item.getCar_type2_name();
        car_heavy += "吨";
        String car_type2 = "";
        List<CarTypeModel> car_type3_model = item.getCar_type3_name();
        if(car_type3_model != null && car_type3_model.size() > 0) {
            StringBuffer car_type3_sb = new StringBuffer();
            for (int j = 0; j < car_type3_model.size(); j++) {
                CarTypeModel carTypeModel = car_type3_model.get(j);
                String type_name = carTypeModel.getType_name();
                car_type3_sb.append(type_name);
                car_type3_sb.append(",");
            }
            car_type3_sb.deleteCharAt(car_type3_sb.length() - 1);
            car_type2 = car_type3_sb.toString();
        }
        // Keeps what follows the first '*' and adds a unit suffix, so "3*12" yields "12" plus
        // suffix; with no '*' indexOf gives -1 and the whole string is kept, and a trailing '*'
        // leaves length empty.
        String size = item.getSize();
        String length = "";
        int i = size.indexOf("*");
        if(size.length() > (i + 1)) {
            size = size.substring(i + 1);
            length = size + "方";
        }
        TextView tv_desc = (TextView) helper.getView(R.id.tv_desc);
        // The description and model line each join three parts with single spaces.
        String desc = car_type2 + " " + item.getCar_type4() + " " + item.getElseX();
        if(!TextUtils.isEmpty(desc)) {
            tv_desc.setVisibility(View.VISIBLE);
            tv_desc.setText(desc);
        } else {
            tv_desc.setVisibility(View.GONE);
        }
        TextView tv_car_model = (TextView) helper.getView(R.id.tv_car_model);
        String carModel = car_heavy + " " + length + " " + car_type1;
        if(!TextUtils.isEmpty(carModel)) {
            tv_car_model.setText(carModel);
            tv_car_model.setVisibility(View.VISIBLE);
        } else {
            tv_car_model.setVisibility(View.GONE);
        }
        // The rate is deals minus getHz_comment_c as a truncated percentage of deals; 10 deals and
        // 2 give 8*100/10 = 80%, and zero deals skips the division and shows 100%.
        int total = item.getHz_deal_sum();
        int star = 100;
        if(total > 0) {
            int giveMoreThan = total - item.getHz_comment_c();
            star = (int) ((float) (giveMoreThan * 100) / total);
        }
        helper.setText(R.id.tv_praise_rate, star + "%");
        helper.setText(R.id.tv_trade_count, "" + item.getHz_deal_sum());
        // Create time is in seconds; the 1000L makes the millisecond product a long so large
        // values do not overflow int.
        helper.setText(R.id.tv_time, CommonUtils.formatTime(item.getCreate_time() * 1000L));
        helper.setText(R.id.tv_distance, CommonUtils.getDistance(item.getDistance()));

        String icon_pic_path = item.getReader_portrait();
        // With no portrait the default avatar is shown.
        if(!TextUtils.isEmpty(icon_pic_path)) {
            CircleImageView iv_avatar = (CircleImageView) helper.getView(R.id.iv_avatar);
            String url = "http://images.example/public/images/" + item.getReader_portrait();
            ImageLoadManager.loadImage(mContext, url, iv_avatar, R.mipmap.default_avatar);
        } else {
            helper.setImageResource(R.id.iv_avatar, R.mipmap.default_avatar);
        }

        countDownProcess(helper, item);
    }

    private void countDownProcess(BaseViewHolder helper, GoodsSourceModel item) {
        if(!isShowCountDown) {//信息大厅
            helper.addOnClickListener(R.id.iv_call);
            helper.addOnClickListener(R.id.ll_navi);
            return;
        }
        //行程管理，倒计时
        long countDownSecond = getCountDownSecond(item);
        if(countDownSecond > 0 && !isOrderOwner(item)) {//如果时间 > 0
            boolean needCreatConntDown = true;
            // A timer tagged on this holder may have been started for a different item that used
            // the same recycled views.
            CountDownTimer countDownTimer = getCountDownTimer(helper);
            if(countDownTimer != null) {
                Object tag = helper.getView(R.id.tv_countdown).getTag();
                if(tag != null && tag instanceof Long) {
                    long contact_time = (Long) tag;
                    // The same contact_time on a timer still running means it already belongs to
                    // this item, so it keeps running; a timer stopped by clearCountDownTimers is
                    // replaced.
                    if(contact_time == item.getContact_time() && countDownTimers.contains(countDownTimer)) {//同一个倒计时
                        needCreatConntDown = false;//就不需要创建新的倒计时
                        helper.getView(R.id.ll_countdown_covered).setVisibility(View.VISIBLE);//设置蒙版展示
                    } else {//非同一个倒计时
                        // Clearing the tag and cancelling stops the old timer from writing into
                        // this row, so the new one created below owns it alone.
                        helper.getView(R.id.ll_countdown_covered).setTag(null);//移除tag
                        countDownTimer.cancel();//取消回调
                        countDownTimers.remove(countDownTimer);//移除倒计时器
                    }
                } else {//没有倒计时标记
                    helper.getView(R.id.ll_countdown_covered).setTag(null);//移除tag
                    countDownTimer.cancel();//取消回调
                    countDownTimers.remove(countDownTimer);//移除倒计时器
                }
            }
            if(needCreatConntDown) {//需要创建新的倒计时
                createCountDownTimer(countDownSecond, helper, item);
            }
            // While counting down, the call icon is gray and no call or navigation click is
            // registered in this branch.
            ImageView iv_call = (ImageView) helper.getView(R.id.iv_call);
            iv_call.setImageResource(R.mipmap.traffic_call_gray);
        } else {//时间 <= 0
            // Expired, or owned by the current user: any timer left on the row is stopped, the
            // layer hidden, the normal call icon restored and clicks registered.
            CountDownTimer countDownTimer = getCountDownTimer(helper);
            if(countDownTimer != null) {//取消倒计时
                countDownTimer.cancel();
                countDownTimers.remove(countDownTimer);
            }
            helper.getView(R.id.ll_countdown_covered).setVisibility(View.GONE);
            ImageView iv_call = (ImageView) helper.getView(R.id.iv_call);
            iv_call.setImageResource(R.mipmap.traffic_call);
            helper.addOnClickListener(R.id.iv_call);
            helper.addOnClickListener(R.id.ll_navi);
        }
    }

    private CountDownTimer createCountDownTimer(long countDownSecond, BaseViewHolder helper, GoodsSourceModel goodsSourceModel) {
        helper.getView(R.id.ll_countdown_covered).setVisibility(View.VISIBLE);
        // Ticks once a second for countDownSecond seconds; the callbacks write into the views of
        // the holder captured here, which is why a reused holder's stale timer must be cancelled
        // in countDownProcess.
        CountDownTimer countDownTimer = new CountDownTimer(1000l * countDownSecond, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits whole seconds into zero-padded minutes and seconds, e.g. 125 gives minute
                // 2 and second 5, shown as "02:05".
                long countDownSecond = millisUntilFinished / 1000;
                Log.d("GoodsTimer", "millisUntilFinished=" + countDownSecond);
                long minute = countDownSecond / 60;
                Log.d("GoodsTimer", "minute=" + minute);
                String minutes = minute + "";
                if(minute < 10) {
                    minutes = "0" + minutes;
                }
                long second = countDownSecond - 60 * (minute > 0 ? minute : 0);
                String seconds = second + "";
                if(second < 10) {
                    seconds = "0" + seconds;
                }
                TextView tv_countdown = (TextView) helper.getView(R.id.tv_countdown);
                if(tv_countdown != null) {
                    tv_countdown.setText(minutes + ":" + seconds);
                }

            }

            @Override
            public void onFinish() {
                helper.getView(R.id.ll_countdown_covered).setVisibility(View.GONE);
                // Removal from the list means a later bind that finds this timer still tagged on
                // the row treats it as not live.
                countDownTimers.remove(this);//移除倒计时器
            }
        };
        countDownTimer.start();
        // Both tags are written so the next bind of this holder can find the timer and compare
        // contact times.
        helper.getView(R.id.ll_countdown_covered).setTag(countDownTimer);
        helper.getView(R.id.tv_countdown).setTag(Long.valueOf(goodsSourceModel.getContact_time()));//设置tag，防止因为复用而导致问题
        countDownTimers.add(countDownTimer);
        return countDownTimer;
    }

    private long getCountDownSecond(GoodsSourceModel goodsSourceModel) {
        long now = System.currentTimeMillis();
        // Seconds left in a fifteen-minute window that starts at contact_time (epoch seconds);
        // contact 300 seconds ago gives 900 - 300 = 600.
        return 15 * 60 + goodsSourceModel.getContact_time() - (now / 1000);
    }

    private CountDownTimer getCountDownTimer(BaseViewHolder helper) {
        // Returns null when the covering layout has no tag or its tag is not a timer.
        Object tag = helper.getView(R.id.ll_countdown_covered).getTag();
        if(tag != null && tag instanceof CountDownTimer) {
            return (CountDownTimer) tag;
        }
        return null;
    }

    private boolean isOrderOwner(GoodsSourceModel goodsSourceModel) {
        // The stored user id is parsed as a long, so a non-numeric id throws
        // NumberFormatException; it is compared with getR_car_id.
        return Long.parseLong(MyConfig.getUserId()) == goodsSourceModel.getR_car_id();
    }

    public void clearCountDownTimers() {
        // Tags on views are left in place; rows bound later see their timer missing from the list
        // and replace or drop it.
        for (CountDownTimer countDownTimer : countDownTimers) {
            countDownTimer.cancel();
        }
        countDownTimers.clear();
    }

    public void setShowCountDown(boolean showCountDown) {
        isShowCountDown = showCountDown;
    }

}
