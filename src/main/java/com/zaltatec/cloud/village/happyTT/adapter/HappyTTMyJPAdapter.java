/*
 * Binds the user's won-prize records into happy_tt_my_jp cards through BaseQuickAdapter. Each bind
 * fills the title, issue, energy, six draw digits, winner and publisher contact lines, a win badge
 * and the cover image. It also sets a two-segment participant bar with counts and a shipping line
 * chosen from the delivery and confirmation flags. Taps on the address block and on the right
 * shipping label go to the OnClickCallBack set by the host, while a tap on the left label opens a
 * courier tracking page. confirmOfTheGoods posts a request as request code 1, and its success
 * handler shows the server message and sends a broadcast.
 */
package com.zaltatec.cloud.village.happyTT.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.WebviewActivity;
import com.zaltatec.cloud.village.base.MixModeObserverImpl;
import com.zaltatec.cloud.village.base.NetworkRespListener;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.happyTT.Entity.BaseData;
import com.zaltatec.cloud.village.happyTT.Entity.HappyTTCollectionEntity;
import com.zaltatec.cloud.village.network.CommonGWService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HappyTTMyJPAdapter extends BaseQuickAdapter<HappyTTCollectionEntity.DataBean, BaseViewHolder> implements NetworkRespListener {

    /**
     * Copy of the data passed to setNewData; it is cleared on each call and filled only for
     * non-empty input.
     */
    private ArrayList<HappyTTCollectionEntity.DataBean> list = new ArrayList<>();

    private final Activity mContext;
    /**
     * Stays null until setOnClickCallBack is called; the click listeners check it, so taps before
     * then do nothing.
     */
    private OnClickCallBack onClickCallBack;

    public HappyTTMyJPAdapter(
            Activity context) {
        super(R.layout.happy_tt_my_jp);
        this.mContext = context;
    }

    @Override
    public void setNewData(List<HappyTTCollectionEntity.DataBean> data) {
        super.setNewData(data);
        list.clear();
        if (data != null && data.size() > 0) {
            list.addAll(data);
        }
    }

    public void setOnClickCallBack(OnClickCallBack onClickCallBack) {
        this.onClickCallBack = onClickCallBack;
    }

    /**
     * 确认收货
     */
    private void confirmOfTheGoods(String qid) {
        // Sends qid as a form field, with the user's code from MyConfig as the Cookie header. The
        // observer carries request code 1 and this adapter as listener, so a reply reaches
        // setSuccessRequest under case 1.
        Map<String, String> parameter = new HashMap<>();
        parameter.put("qid", qid);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Cookie", MyConfig.getUserInfo().getData().getCode());
        CommonGWService.formRequest(
                new MixModeObserverImpl(mContext, this, false, 1),
                "http://cm2.village-service.example/village/public/ltt/confirmOfTheGoods",
                headers, parameter
        );
    }

    @Override
    public void setSuccessRequest(int what, String response) {
        // Only request code 1 is handled; any other code is ignored.
        switch (what) {
            case 1:
                try {
                    // An exception while parsing, showing the toast or broadcasting is caught and
                    // printed, so a parse failure skips both the toast and the broadcast.
                    BaseData baseData = com.alibaba.fastjson.JSON.parseObject(response, BaseData.class);
                    Toast.makeText(mContext, baseData.getMsg(), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    // An implicit broadcast by action string, so any receiver registered for this
                    // action is notified.
                    intent.setAction("com.zaltatec.cloud.village.happyTT.MyJPFragment.MyReceiver");
                    mContext.sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Does nothing, so a failed request gives no message and sends no broadcast.
     */
    @Override
    public void setErrorRequest(int what, String response) {

    }

    @Override
    protected void convert(BaseViewHolder helper, final HappyTTCollectionEntity.DataBean model) {
        helper.setText(R.id.tvTitle, model.getPrize_title());
        helper.setText(R.id.tvQX, "第" + model.getNow_qi() + "期");
        //能量
        String energy_for_lucky_draw = model.getEnergy_for_lucky_draw() + "";
        if ("1".equals(energy_for_lucky_draw)) {
            helper.setText(R.id.tvNL, "25克");
        } else if ("2".equals(energy_for_lucky_draw)) {
            helper.setText(R.id.tvNL, "50克");
        } else if ("3".equals(energy_for_lucky_draw)) {
            helper.setText(R.id.tvNL, "75克");
        } else {
            helper.setText(R.id.tvNL, "100克");
        }
        //开奖号码
        ArrayList<TextView> list = new ArrayList<>();
        list.add(helper.<TextView>getView(R.id.tvNUMBER1));
        list.add(helper.<TextView>getView(R.id.tvNUMBER2));
        list.add(helper.<TextView>getView(R.id.tvNUMBER3));
        list.add(helper.<TextView>getView(R.id.tvNUMBER4));
        list.add(helper.<TextView>getView(R.id.tvNUMBER5));
        list.add(helper.<TextView>getView(R.id.tvNUMBER6));
        for (TextView tvNumber : list) {
            tvNumber.setText("");
        }
        if (model.getLottery_numbers() != null && !"".equals(model.getLottery_numbers())) {
            char[] array = model.getLottery_numbers().toCharArray();
            // Each of the first six characters fills the digit view at the same index. A null or
            // empty number leaves the views blank.
            for (int i = 0; i < array.length && i < list.size(); i++) {
                list.get(i).setText(array[i] + "");
            }
        }
        //获奖人姓名/电话/地址
        helper.setText(R.id.tvZJR, "获奖人：" + model.getConsignee_name());
        helper.setText(R.id.tvLXDH, "联系电话：" + model.getConsignee_mobile());
        helper.setText(R.id.tvLXDZ, "联系地址：" + model.getConsignee_address());
        helper.setText(R.id.tvFHR, "发布人：" + model.getFb_reader_name());
        helper.setText(R.id.tvFHRLXDH, "联系电话：" + model.getFb_reader_mobile());
        //是否中奖
        ImageView ivZJ = helper.getView(R.id.ivZJ);
        // A win is decided by comparing the draw number with the user's number as strings; a null
        // draw number always shows the not-won badge.
        if (model.getLottery_numbers() != null && model.getLottery_numbers().equals(model.getNumber())) {
            ivZJ.setImageResource(R.mipmap.yizhongjiang);
        } else {
            ivZJ.setImageResource(R.mipmap.icon_wzj);
        }
        //图片
        ImageView ivPicture = helper.getView(R.id.ivPicture);
        com.bumptech.glide.Glide.with(mContext).load(model.getPrize_cover_picture()).into(ivPicture);
        //进度条比例
        if (model.getCurrent_of_lottery() == null || "".equals(model.getCurrent_of_lottery())) {
            model.setCurrent_of_lottery("0");
        }
        if (model.getNumber_of_lottery() == null || "".equals(model.getNumber_of_lottery())) {
            model.setNumber_of_lottery("0");
        }
        // Percent filled, truncated: 30 of 40 gives 75. Both counts 0 give NaN, which casts to 0.
        // A positive current over 0 gives Infinity, which casts to Integer.MAX_VALUE and takes the
        // full branch.
        int number = (int) ((Double.parseDouble(model.getCurrent_of_lottery()) * 100) / (Double.parseDouble(model.getNumber_of_lottery())));
        RelativeLayout bili1 = helper.getView(R.id.bili1);
        RelativeLayout bili2 = helper.getView(R.id.bili2);
        // The red label shows the required count and the green label the current count, for
        // example 40人 and 30人. Red is made visible on each bind and hidden again below only in the
        // partial case.
        TextView tvRed = helper.getView(R.id.tvRed);
        tvRed.setText(model.getNumber_of_lottery() + "人");
        tvRed.setVisibility(View.VISIBLE);
        helper.setText(R.id.tvGreen, model.getCurrent_of_lottery() + "人");

        //快递：is_delivery为0时只显示未发货；否则显示快递公司和单号，并根据is_confirm显示待签收或已签收

        TextView tvLeft = helper.getView(R.id.tvLeft);
        TextView tvRight = helper.getView(R.id.tvRight);
        final ImageView ivRight = helper.getView(R.id.ivRight);

        // Any is_delivery other than 0, null included, counts as shipped and shows the courier
        // name and number. Then is_confirm 0 shows awaiting receipt, and any other value shows
        // received.
        if ("0".equals(model.getIs_delivery())) {
            tvLeft.setText("未发货");
            ivRight.setVisibility(View.GONE);
            tvLeft.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.GONE);

        } else {
            if ("0".equals(model.getIs_confirm())) {
                tvLeft.setVisibility(View.VISIBLE);
                tvRight.setVisibility(View.VISIBLE);
                ivRight.setVisibility(View.GONE);
                tvLeft.setText(model.getCourier_comp_name() + "  " + model.getCourier_sn());
                tvRight.setText("待签收");
            } else {
                tvLeft.setVisibility(View.VISIBLE);
                tvRight.setVisibility(View.VISIBLE);
                ivRight.setVisibility(View.GONE);
                tvLeft.setText(model.getCourier_comp_name() + "  " + model.getCourier_sn());
                tvRight.setText("已签收");
            }
        }
        // An empty bar shows only the red segment, and 100 or more shows only the green. Between
        // them the red label is hidden above 92, and the weights split the bar: 75 gives 0.75
        // green and 0.25 red.
        if (number == 0) {
            bili1.setVisibility(View.GONE);
            bili2.setVisibility(View.VISIBLE);
        } else if (number >= 100) {
            bili1.setVisibility(View.VISIBLE);
            bili2.setVisibility(View.GONE);
        } else {
            if (number > 92) {
                tvRed.setVisibility(View.GONE);
            } else {
                tvRed.setVisibility(View.VISIBLE);
            }

            bili1.setVisibility(View.VISIBLE);
            bili2.setVisibility(View.VISIBLE);
            //绿色比例
            float k = (float) number / (float) 100;
            bili1.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, k));
            //红色比例
            bili2.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1 - k));
        }
        //地址点击
        RelativeLayout relativeAddress = helper.getView(R.id.relativeAddress);
        // Listeners are replaced on every bind, so a recycled card reports the model it now shows.
        // The callback receives the clicked view, which lets the host tell an address tap from a
        // right-label tap.
        relativeAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCallBack != null) {
                    onClickCallBack.onMyClick(v, model);
                }
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确认收货
                if (onClickCallBack != null) {
                    onClickCallBack.onMyClick(v, model);
                }
            }
        });
        // Before shipping the left label does nothing. Once shipped, it opens WebviewActivity with
        // a tracking address built from courier_sn under the CODE_URL extra.
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"0".equals(model.getIs_delivery())) {
                    Intent intent = new Intent(mContext, WebviewActivity.class);//查看物流信息
                    intent.putExtra("CODE_URL", "https://m.kuaidi100.com/result.jsp?nu=" + model.getCourier_sn());
                    mContext.startActivity(intent);
                }
            }
        });

    }

    //地址及收货点击回调
    public interface OnClickCallBack {
        /**
         * Receives the tapped view, either relativeAddress or tvRight, and that row's model.
         */
        void onMyClick(View view, HappyTTCollectionEntity.DataBean model);
    }
}
