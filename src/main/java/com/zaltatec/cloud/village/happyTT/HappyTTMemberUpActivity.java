/*
 * Lets a member see their current star level and buy an upgrade or extension, with the price
 * worked out on the device before the order is sent. onCreate binds the views and shows the name
 * and portrait passed in the Intent; getData then fetches the level record. setSuccessRequest
 * branches on type 1, 2 and 3, which are the same tags given to the level, auto-renew and payment
 * requests. The plus and minus handlers keep tvSJXJ and tvSJYD as the chosen stars and months, and
 * recompute tvMoney from them together with currXJ and iExpireTime, which only the level reply
 * sets. A successful toggle or payment, or any return from the top-up screen, calls getData again,
 * so the screen is redrawn from the server's state.
 */
package com.zaltatec.cloud.village.happyTT;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.PayActivity;
import com.zaltatec.cloud.village.base.MixModeObserverImpl;
import com.zaltatec.cloud.village.base.NetworkRespListener;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.happyTT.Entity.ErrorDataBean;
import com.zaltatec.cloud.village.happyTT.Entity.HappyTTUser;
import com.zaltatec.cloud.village.network.CommonGWService;
import com.zaltatec.cloud.village.view.CustomCircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 会员升级
 */

public class HappyTTMemberUpActivity extends AppCompatActivity implements NetworkRespListener {
    private TextView biaoti;
    private ImageView fanhui;
    private TextView tvSM;//说明
    private CustomCircleImageView mCustomCircleImageView;
    private TextView tvName;
    private View vLinear;
    private RelativeLayout relativeHYXX;//会员信息(加入已开通的样式)
    private ArrayList<ImageView> listXJ = new ArrayList<>();//星级的图标
    private TextView tvXJS;//多少星
    private TextView tvSYTS;//剩余天数
    /**
     * Star icons of the row that follows the chosen upgrade level. Every redraw hides all ten and
     * then shows the first n, so n must not exceed 10.
     */
    private ArrayList<ImageView> listBXJ = new ArrayList<>();//已开通的星级图标
    private TextView tvBXYTS;//剩余天数
    private TextView tvBS;//4倍
    private TextView tvHYXJ;//升级为*星会员
    private RelativeLayout relativeXFSJ;//续费设置
    private ImageView ivZDXF;//自动续费
    private ImageView ivXJJH;//星级减号
    private ImageView ivXJAdd;//星级加号
    private TextView tvSJXJ;//升级星级
    private ImageView ivYDJH;//月数减号
    private ImageView ivYDAdd;//月数加号
    private TextView tvSJYD;//升级月数
    private TextView tvMoney;//支付金额
    private TextView tvZF;//支付

    /**
     * Price table shown at the top. Its rule of 30 per star per month, a speed-up of twice the
     * star count and a maximum of 7 stars is also coded in setSuccessRequest and xjADDORJH, so a
     * change here has to be made there too.
     */
    private String strSM = "1星会员，每月30元，阅读、运动能量2倍加速；<br/>2星会员，每月60元，阅读、运动能量4倍加速；<br/>3星会员，每月90元，阅读、运动能量6倍加速；<br/>" +
            "4星会员，每月120元，阅读、运动能量8倍加速；<br/>5星会员，每月150元，阅读、运动能量10倍加速；<br/>6星会员，每月180元，阅读、运动能量12倍加速；" +
            "<br/>7星会员，每月210元，阅读、运动能量14倍加速；<br/>";
    /**
     * Auto-renew flag as the server sends it. The icon shows checked only for "1", while
     * autoContinuePayDues flips "-1" to "1" and every other value to "-1".
     */
    private String strStatus = "-1";
    private String strRealname = "";
    private String strPortrait = "";
    /**
     * Level the member already holds. The minus button cannot go below it, and the price charges
     * for the step up from it; it stays 0 until the level reply arrives.
     */
    private int currXJ = 0;//当前星级
    /**
     * Days left on the current membership, from the level reply. In the price formula, each added
     * star costs one unit per remaining day.
     */
    private int iExpireTime = 0;//剩余天数


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_happy_ttmember_up);

        biaoti = (TextView) findViewById(R.id.biaoti);
        biaoti.setText("会员升级");
        fanhui = (ImageView) findViewById(R.id.fanhui);

        tvSM = (TextView) findViewById(R.id.tvSM);
        // Html.fromHtml turns the <br/> tags of strSM into line breaks.
        tvSM.setText(Html.fromHtml(strSM));

        fanhui.setOnClickListener(new MyOnClickListener());


        // The name and portrait passed by the caller are shown at once and replaced when the level
        // reply arrives. Either is null if the caller did not put that extra.
        strRealname = getIntent().getStringExtra("Realname");//姓名
        strPortrait = getIntent().getStringExtra("Reader_head_portrait");//头像
        mCustomCircleImageView = (CustomCircleImageView) findViewById(R.id.mCustomCircleImageView);
        tvName = (TextView) findViewById(R.id.tvName);
        vLinear = findViewById(R.id.vLinear);
        relativeHYXX = (RelativeLayout) findViewById(R.id.relativeHYXX);
        listXJ.add((ImageView) findViewById(R.id.ivXJ1));
        listXJ.add((ImageView) findViewById(R.id.ivXJ2));
        listXJ.add((ImageView) findViewById(R.id.ivXJ3));
        listXJ.add((ImageView) findViewById(R.id.ivXJ4));
        listXJ.add((ImageView) findViewById(R.id.ivXJ5));
        listXJ.add((ImageView) findViewById(R.id.ivXJ6));
        listXJ.add((ImageView) findViewById(R.id.ivXJ7));
        listXJ.add((ImageView) findViewById(R.id.ivXJ8));
        listXJ.add((ImageView) findViewById(R.id.ivXJ9));
        listXJ.add((ImageView) findViewById(R.id.ivXJ10));
        listXJ.add((ImageView) findViewById(R.id.ivXJ1));
        listXJ.add((ImageView) findViewById(R.id.ivXJ2));
        listXJ.add((ImageView) findViewById(R.id.ivXJ3));
        listXJ.add((ImageView) findViewById(R.id.ivXJ4));
        listXJ.add((ImageView) findViewById(R.id.ivXJ5));
        listXJ.add((ImageView) findViewById(R.id.ivXJ6));
        listXJ.add((ImageView) findViewById(R.id.ivXJ7));
        listXJ.add((ImageView) findViewById(R.id.ivXJ8));
        listXJ.add((ImageView) findViewById(R.id.ivXJ9));
        listXJ.add((ImageView) findViewById(R.id.ivXJ10));
        tvXJS = (TextView) findViewById(R.id.tvXJS);
        tvSYTS = (TextView) findViewById(R.id.tvSYTS);
        listBXJ.add((ImageView) findViewById(R.id.ivBXJ1));
        listBXJ.add((ImageView) findViewById(R.id.ivBXJ2));
        listBXJ.add((ImageView) findViewById(R.id.ivBXJ3));
        listBXJ.add((ImageView) findViewById(R.id.ivBXJ4));
        listBXJ.add((ImageView) findViewById(R.id.ivBXJ5));
        listBXJ.add((ImageView) findViewById(R.id.ivBXJ6));
        listBXJ.add((ImageView) findViewById(R.id.ivBXJ7));
        listBXJ.add((ImageView) findViewById(R.id.ivBXJ8));
        listBXJ.add((ImageView) findViewById(R.id.ivBXJ9));
        listBXJ.add((ImageView) findViewById(R.id.ivBXJ10));
        tvBXYTS = (TextView) findViewById(R.id.tvBXYTS);
        tvBS = (TextView) findViewById(R.id.tvBS);
        relativeXFSJ = (RelativeLayout) findViewById(R.id.relativeXFSJ);
        relativeXFSJ.setOnClickListener(new MyOnClickListener());
        ivZDXF = (ImageView) findViewById(R.id.ivZDXF);
        ivXJJH = (ImageView) findViewById(R.id.ivXJJH);
        ivXJAdd = (ImageView) findViewById(R.id.ivXJAdd);
        tvSJXJ = (TextView) findViewById(R.id.tvSJXJ);
        ivYDJH = (ImageView) findViewById(R.id.ivYDJH);
        ivYDAdd = (ImageView) findViewById(R.id.ivYDAdd);
        tvSJYD = (TextView) findViewById(R.id.tvSJYD);
        tvMoney = (TextView) findViewById(R.id.tvMoney);
        tvHYXJ = (TextView) findViewById(R.id.tvHYXJ);
        ivXJJH.setOnClickListener(new MyOnClickListener());
        ivXJAdd.setOnClickListener(new MyOnClickListener());
        ivYDJH.setOnClickListener(new MyOnClickListener());
        ivYDAdd.setOnClickListener(new MyOnClickListener());

        tvZF = (TextView) findViewById(R.id.tvZF);
        tvZF.setOnClickListener(new MyOnClickListener());

        Glide.with(this).load(strPortrait).into(mCustomCircleImageView);
        tvName.setText(strRealname);
        getData();
    }

    /**
     * 获得数据
     */
    private void getData() {
        // The level record needs no form fields; the user is identified only by the Cookie header,
        // which carries the login code from MyConfig.
        Map<String, String> paramMap = new HashMap<>();
        HashMap<String, String> header = new HashMap<>();
        header.put("Cookie", MyConfig.getUserInfo().getData().getCode());
        // The tag 1 matches the type == 1 branch of setSuccessRequest.
        CommonGWService.formRequest(new MixModeObserverImpl(this, this, false, 1),
                "http://api.example/village/public/ltt/readerLevelInfo",
                header, paramMap);
    }

    /**
     * 手动续费接口
     */
    private void readerUpgradePay() {
        Map<String, String> paramMap = new HashMap<>();
        // Level and months are read back from the counters' text, so they are exactly what the
        // user last saw; the amount in tvMoney is not sent.
        String strXJ = tvSJXJ.getText().toString();
        String strYD = tvSJYD.getText().toString();
        paramMap.put("level", strXJ);
        paramMap.put("months", strYD);
        HashMap<String, String> header = new HashMap<>();
        header.put("Cookie", MyConfig.getUserInfo().getData().getCode());
        // Tag 3: a success reloads the screen, and a failure whose message contains 不足 opens the
        // top-up screen.
        CommonGWService.formRequest(new MixModeObserverImpl(this, this, false, 3),
                "http://api.example/village/public/ltt/readerUpgradePay",
                header, paramMap);
    }

    /**
     * 自动续费按钮接口
     */
    private void autoContinuePayDues() {
        // The checkbox and strStatus flip before the request is sent, so the UI changes at once. A
        // success reply triggers getData, which resets both from the server's value.
        if ("-1".equals(strStatus)) {
            strStatus = "1";
            ivZDXF.setImageResource(R.mipmap.xuanzhong);
        } else {
            strStatus = "-1";
            ivZDXF.setImageResource(R.mipmap.weixuanzhong);
        }
        Map<String, String> paramMap = new HashMap<>();
        // The new value is sent, not the one before the tap.
        paramMap.put("status", strStatus);

        HashMap<String, String> header = new HashMap<>();
        header.put("Cookie", MyConfig.getUserInfo().getData().getCode());
        CommonGWService.formRequest(new MixModeObserverImpl(this, this, false, 2),
                "http://api.example/village/public/ltt/autoContinuePayDues",
                header, paramMap);
    }

    @Override
    public void setSuccessRequest(int type, String baseResp) {
        // Level record: fills both the current-membership card and the upgrade form, and sets
        // currXJ and iExpireTime, which every later price calculation uses.
        if (type == 1) {
            try {
                // A parse failure or missing field is caught at the end of this branch and only
                // printed; views already updated keep their new values.
                HappyTTUser nUpdateBean = JSON.parseObject(baseResp, HappyTTUser.class);
                HappyTTUser.DataBean dataBean = nUpdateBean.getData();
                if (dataBean != null) {
                    Glide.with(this).load(dataBean.getReader_head_portrait()).into(mCustomCircleImageView);
                    strStatus = dataBean.getIs_continue_pay_dues();
                    if ("1".equals(strStatus)) {
                        ivZDXF.setImageResource(R.mipmap.xuanzhong);
                    } else {
                        ivZDXF.setImageResource(R.mipmap.weixuanzhong);
                    }
                    tvSYTS.setText("剩余天数 " + dataBean.getExpire_time() + "天");
                    iExpireTime = dataBean.getExpire_time();
                    tvXJS.setText(dataBean.getLevel() + "星");
                    tvName.setText(dataBean.getRealname());//姓名
                    // Relies on level being no more than the number of star icons. Otherwise get
                    // throws, and the catch below stops the rest of the update.
                    for (int i = 0; i < dataBean.getLevel(); i++) {
                        listXJ.get(i).setVisibility(View.VISIBLE);
                        listBXJ.get(i).setVisibility(View.VISIBLE);
                    }
                    tvBXYTS.setText("" + dataBean.getExpire_time());
                    // The speed-up is twice the level, as in the price table: level 3 gives 6倍.
                    int goodTime = dataBean.getLevel() * 2;
                    tvBS.setText(goodTime + "倍");
                    tvHYXJ.setText(dataBean.getLevel() + "星会员");

                    currXJ = dataBean.getLevel();
                    // The starting price is one month at the current level with no upgrade term;
                    // for example, level 2 gives 60. This matches the formula in xjADDORJH with
                    // one month, since (currXJ - currXJ) * iExpireTime is 0.
                    int iMonthMomeny = currXJ * 30;
                    tvMoney.setText("" + iMonthMomeny);

                    // The upgrade counter starts at the current level, which is also its lower
                    // bound.
                    tvSJXJ.setText("" + currXJ);

                    // Redraws the chosen-level row from scratch, so no icon left from an earlier
                    // reply stays visible.
                    for (int i = 0; i < listBXJ.size(); i++) {
                        listBXJ.get(i).setVisibility(View.GONE);
                    }

                    for (int i = 0; i < dataBean.getLevel(); i++) {
                        listBXJ.get(i).setVisibility(View.VISIBLE);
                    }


                    // Both cards appear only once a level record has been shown.
                    vLinear.setVisibility(View.VISIBLE);
                    relativeHYXX.setVisibility(View.VISIBLE);

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (type == 2) {
            // Toggle reply: only error 0 reloads; any other error, or an empty body, leaves the
            // screen as it is.
            try {
                if (baseResp != null && !"".equals(baseResp)) {
                    ErrorDataBean errorDataBean = JSON.parseObject(baseResp, ErrorDataBean.class);
                    if (errorDataBean.getError() == 0) {
                        getData();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (type == 3) {

            try {
                if (baseResp != null && !"".equals(baseResp)) {
                    ErrorDataBean errorDataBean = JSON.parseObject(baseResp, ErrorDataBean.class);
                    if (errorDataBean.getError() == 0) {
                        getData();
                    } else {

                        // Other errors are ignored unless the message contains 不足. In that case
                        // the top-up screen opens with the amount currently shown in tvMoney,
                        // under request code 1000.
                        if (errorDataBean.getMsg() != null && errorDataBean.getMsg().indexOf("不足") >= 0) {
                            String strMoney = tvMoney.getText().toString();

                            Intent intent = new Intent(this, PayActivity.class);
                            intent.putExtra("CODE_ID", MyConfig.getUserId());
                            intent.putExtra("CODE_PAY_AMOUNT", strMoney);

                            startActivityForResult(intent, 1000);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is not checked, so returning from the top-up screen by any route reloads
        // the level record. The upgrade itself is not resent; the user has to tap pay again.
        if (requestCode == 1000) {
            getData();
        }
    }

    @Override
    public void setErrorRequest(int type, String baseResp) {
        // Failures of all three request types are only logged; the screen is not changed.
        Log.d("1608", "收藏2" + baseResp.toString());
    }

    /**
     * One listener class serves every clickable view and dispatches on the view's id.
     */
    private class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.fanhui:
                    finish();
                    break;
                case R.id.ivXJJH:
                    // In both counter helpers, 2 means decrease and 1 means increase.
                    xjADDORJH(2);
                    break;
                case R.id.ivXJAdd:
                    xjADDORJH(1);
                    break;

                case R.id.ivYDJH:
                    ydADDORJH(2);
                    break;
                case R.id.ivYDAdd:
                    ydADDORJH(1);
                    break;

                case R.id.relativeXFSJ:
                    autoContinuePayDues();
                    break;
                case R.id.tvZF:
                    readerUpgradePay();
                    break;
            }
        }
    }

    /**
     * 升级星级,1=加 2=减
     *
     * @param iAction
     */
    private void xjADDORJH(int iAction) {
        // Step one changes the level counter: up to at most 7 and down to no less than currXJ. An
        // empty counter is left alone.
        String strXJ = tvSJXJ.getText().toString();
        if (strXJ != null && !"".equals(strXJ)) {
            int iXJ = Integer.parseInt(strXJ);
            if (iAction == 1) {

                if (iXJ < 7) {
                    tvSJXJ.setText("" + (iXJ + 1));
                }
            } else {
                if (iXJ > currXJ) {
                    tvSJXJ.setText("" + (iXJ - 1));
                }
            }
        }

        // Step two rereads the counter, whether or not it changed, and redraws the star row, the
        // speed-up text and the price from it.
        String strXJ2 = tvSJXJ.getText().toString();
        if (strXJ2 != null && !"".equals(strXJ2)) {
            int iXJ = Integer.parseInt(strXJ2);

            for (int i = 0; i < listBXJ.size(); i++) {
                listBXJ.get(i).setVisibility(View.GONE);
            }

            for (int i = 0; i < iXJ; i++) {
                listBXJ.get(i).setVisibility(View.VISIBLE);
            }

            tvBS.setText((iXJ * 2) + "倍");
            tvHYXJ.setText(iXJ + "星会员");

            String strYD = tvSJYD.getText().toString();
            if (strYD != null && !"".equals(strYD)) {
                int iYD = Integer.parseInt(strYD);
                // The price is months × stars × 30, plus the added stars times the remaining days.
                // Holding 2 stars with 10 days left, choosing 4 stars for 3 months gives 3 × 4 ×
                // 30 + (4 − 2) × 10 = 380.
                int iMonthMomeny = iYD * iXJ * 30 + (iXJ - currXJ) * iExpireTime;
                tvMoney.setText("" + iMonthMomeny);
            } else {
                // An empty months counter is priced as one month.
                int iMonthMomeny = 1 * iXJ * 30 + (iXJ - currXJ) * iExpireTime;
                tvMoney.setText("" + iMonthMomeny);
            }
        }

    }

    /**
     * 升级月数,1=加 2=减
     *
     * @param iAction
     */
    private void ydADDORJH(int iAction) {

        // Months go up without a limit and down to no less than 1.
        String strYD = tvSJYD.getText().toString();
        if (strYD != null && !"".equals(strYD)) {
            int iYD = Integer.parseInt(strYD);

            if (iAction == 1) {
                tvSJYD.setText("" + (iYD + 1));
            } else {
                if (iYD > 1) {
                    tvSJYD.setText("" + (iYD - 1));
                }
            }
        }

        String strYD2 = tvSJYD.getText().toString();
        if (strYD2 != null && !"".equals(strYD2)) {
            int iYD2 = Integer.parseInt(strYD2);

            // Redraws the star row and the price the same way xjADDORJH does, so both counters
            // stay in step with tvMoney.
            String strXJ = tvSJXJ.getText().toString();
            if (strXJ != null && !"".equals(strXJ)) {
                int iXJ = Integer.parseInt(strXJ);

                for (int i = 0; i < listBXJ.size(); i++) {
                    listBXJ.get(i).setVisibility(View.GONE);
                }

                for (int i = 0; i < iXJ; i++) {
                    listBXJ.get(i).setVisibility(View.VISIBLE);
                }

                int iMonthMomeny = iYD2 * iXJ * 30 + (iXJ - currXJ) * iExpireTime;
                tvMoney.setText("" + iMonthMomeny);
            } else {
                // With no level shown, one star is assumed for both the icon row and the price.
                // For example, currXJ 0, 10 days left and 2 months give 2 × 30 + (1 − 0) × 10 =
                // 70.
                listBXJ.get(0).setVisibility(View.VISIBLE);
                int iMonthMomeny = iYD2 * 1 * 30 + (1 - currXJ) * iExpireTime;
                tvMoney.setText("" + iMonthMomeny);
            }


        }

    }
}
