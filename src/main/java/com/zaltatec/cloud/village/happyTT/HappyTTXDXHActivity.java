/*
 * Screen where the user builds six-digit numbers, one digit per field, adds them to a list, and
 * submits the list as orders against a quota. onCreate reads the energy and ID extras and requests
 * the quota with request code 1; setSuccessRequest then stores the quota in dataBean and empties
 * the list. tvQD runs qdData, which appends the typed number to data and flags duplicates.
 * tvSubmit runs addBottomPour, which checks the list against the quota and the flags and posts a
 * comma-joined list with code 2. On error 0 the screen finishes, optionally returning a result;
 * tvYQ opens an invite popup that shares by SMS or ShareAction.
 */
package com.zaltatec.cloud.village.happyTT;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.MixModeObserverImpl;
import com.zaltatec.cloud.village.base.NetworkRespListener;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.happyTT.Entity.BaseData;
import com.zaltatec.cloud.village.happyTT.Entity.HappyTTNumber;
import com.zaltatec.cloud.village.happyTT.Entity.HappyTTXHXDBean;
import com.zaltatec.cloud.village.happyTT.adapter.HappyTTXHXDAdapter;
import com.zaltatec.cloud.village.happyTT.customView.MyListView;
import com.zaltatec.cloud.village.network.CommonGWService;
import com.zaltatec.cloud.village.utils.JumpUtil;
import com.zaltatec.cloud.village.utils.SmsUtil;
import com.zaltatec.cloud.village.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 选号下单
 */
public class HappyTTXDXHActivity extends AppCompatActivity implements View.OnClickListener, NetworkRespListener {
    private TextView biaoti;
    private ImageView fanhui;
    private TextView youshangjiao;
    /**
     * Numbers added by the user, shown by the adapter; every change must be followed by
     * notifyDataSetChanged, and a quota response (code 1) clears it.
     */
    private ArrayList<HappyTTNumber> data = new ArrayList<>();
    private HappyTTXHXDAdapter adapter;
    private MyListView mMyListView;
    private TextView tvSubmit;
    private TextView tvSNL;
    private TextView tvYQ;
    private EditText etNUMBER1, etNUMBER2, etNUMBER3, etNUMBER4, etNUMBER5, etNUMBER6;
    private TextView tvSJ;
    private TextView tvContent;
    private TextView tvQD;
    /**
     * Sent as the only form parameter of the quota request; getStringExtra returns null when the
     * extra is absent, replacing this initial value.
     */
    private String energy_for_lucky_draw = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_happy_xdxh);
        biaoti = (TextView) findViewById(R.id.biaoti);
        fanhui = (ImageView) findViewById(R.id.fanhui);
        youshangjiao = (TextView) findViewById(R.id.youshangjiao);


        biaoti.setText("选号下单");
        youshangjiao.setText("中奖历史");
        youshangjiao.setVisibility(View.VISIBLE);

        fanhui.setOnClickListener(this);
        youshangjiao.setOnClickListener(this);

        // Read before getData runs at the end of onCreate, because the quota request sends
        // energy_for_lucky_draw; id is later sent on submit and passed to the history screen.
        energy_for_lucky_draw = getIntent().getStringExtra("Energy_for_lucky_draw");
        id = getIntent().getStringExtra("ID");


        tvContent = (TextView) findViewById(R.id.tvContent);
        tvSJ = (TextView) findViewById(R.id.tvSJ);
        tvSJ.setOnClickListener(this);
        mMyListView = (MyListView) findViewById(R.id.mMyListView);
        // The adapter is given this same list instance, so in-place edits to data appear once it
        // is notified.
        adapter = new HappyTTXHXDAdapter(this, data);
        mMyListView.setAdapter(adapter);

        tvQD = (TextView) findViewById(R.id.tvQD);
        tvSubmit = (TextView) findViewById(R.id.tvSubmit);
        etNUMBER1 = (EditText) findViewById(R.id.etNUMBER1);
        etNUMBER2 = (EditText) findViewById(R.id.etNUMBER2);
        etNUMBER3 = (EditText) findViewById(R.id.etNUMBER3);
        etNUMBER4 = (EditText) findViewById(R.id.etNUMBER4);
        etNUMBER5 = (EditText) findViewById(R.id.etNUMBER5);
        etNUMBER6 = (EditText) findViewById(R.id.etNUMBER6);

        tvSNL = (TextView) findViewById(R.id.tvSNL);
        tvQD.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        tvSNL.setOnClickListener(this);

        tvYQ = (TextView) findViewById(R.id.tvYQ);
        tvYQ.setOnClickListener(this);

        // Each watcher moves focus to the next field once its field holds text; etNUMBER6 has no
        // watcher, so focus stays there.
        etNUMBER1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String s1 = s.toString();
                if (s1 != null && !"".equals(s1)) {
                    // Clearing a field with setText("") also fires afterTextChanged, but empty
                    // text is ignored, so resets in qdData and onKeyDown do not move focus
                    // forward.
                    etNUMBER2.requestFocus();
                }
            }
        });

        etNUMBER2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String s1 = s.toString();
                if (s1 != null && !"".equals(s1)) {
                    etNUMBER3.requestFocus();
                }
            }
        });

        etNUMBER3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String s1 = s.toString();
                if (s1 != null && !"".equals(s1)) {
                    etNUMBER4.requestFocus();
                }
            }
        });


        etNUMBER4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String s1 = s.toString();
                if (s1 != null && !"".equals(s1)) {
                    etNUMBER5.requestFocus();
                }
            }
        });


        etNUMBER5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String s1 = s.toString();
                if (s1 != null && !"".equals(s1)) {
                    etNUMBER6.requestFocus();
                }
            }
        });


        // Called last so the views, adapter and extras are ready before the response reaches
        // setSuccessRequest.
        getData();
    }

    @Override
    public boolean onKeyDown(int keyCoder, KeyEvent event) {
        // Backspace clears exactly one field per press, the rightmost non-empty one, and focuses
        // it; with fields 1 to 3 filled, a press empties field 3.
        if (keyCoder == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The names run in reverse: s1 holds field 6 and s6 holds field 1, so the else-if
            // chain tests the rightmost field first.
            String s1 = etNUMBER6.getText().toString();
            String s2 = etNUMBER5.getText().toString();
            String s3 = etNUMBER4.getText().toString();
            String s4 = etNUMBER3.getText().toString();
            String s5 = etNUMBER2.getText().toString();
            String s6 = etNUMBER1.getText().toString();

            if (s1 != null && !"".equals(s1)) {
                etNUMBER6.setText("");
                etNUMBER6.requestFocus();
            } else if (s2 != null && !"".equals(s2)) {
                etNUMBER5.setText("");
                etNUMBER5.requestFocus();
            } else if (s3 != null && !"".equals(s3)) {
                etNUMBER4.setText("");
                etNUMBER4.requestFocus();
            } else if (s4 != null && !"".equals(s4)) {
                etNUMBER3.setText("");
                etNUMBER3.requestFocus();
            } else if (s5 != null && !"".equals(s5)) {
                etNUMBER2.setText("");
                etNUMBER2.requestFocus();
            } else if (s6 != null && !"".equals(s6)) {
                etNUMBER1.setText("");
                etNUMBER1.requestFocus();
            }
        }

        // The delete key is consumed here; every other key goes to the default Activity handling.
        return keyCoder == KeyEvent.KEYCODE_DEL || super.onKeyDown(keyCoder, event);
    }

    /**
     * From the "ID" extra; sent as "id" when submitting and forwarded to HappyTTZJLSActivity.
     */
    private String id = "";

    /**
     * Request code 1 routes the reply to the quota branch of setSuccessRequest; the Cookie header
     * carries the logged-in user's code.
     */
    private void getData() {
        Map<String, String> mapStr = new HashMap<>();
        mapStr.put("energy_for_lucky_draw", energy_for_lucky_draw);

        HashMap<String, String> header = new HashMap<>();
        header.put("Cookie", MyConfig.getUserInfo().getData().getCode());

        CommonGWService.formRequest(
                new MixModeObserverImpl(HappyTTXDXHActivity.this, this, false, 1),
                "https://cm2.appserver.example/village/public/ltt/chooseNumber", header,
                mapStr);
    }


    //选号刷新
    private void getSJS() {
        // Math.random() is in [0,1), so the product lies in [100000,1000000) and truncation gives
        // 100000 to 999999: always six digits, never a leading 0. For example, 0.5 gives 5.5 *
        // 100000 = 550000.
        int intSJS = (int) ((Math.random() * 9 + 1) * 100000);
        String strSJS = String.valueOf(intSJS);
        if (strSJS != null && !"".equals(strSJS) && strSJS.length() >= 6)
            //利用toCharArray方法将字符串转换成字符数组
            {
                // Setting the fields in order fires each watcher, so focus hops forward and ends
                // on etNUMBER6.
                char[] aArray = strSJS.toCharArray();
                etNUMBER1.setText(aArray[0] + "");
                etNUMBER2.setText(aArray[1] + "");
                etNUMBER3.setText(aArray[2] + "");
                etNUMBER4.setText(aArray[3] + "");
                etNUMBER5.setText(aArray[4] + "");
                etNUMBER6.setText(aArray[5] + "");
            }
    }

    //确定添加选号
    private void qdData() {
        String s1 = etNUMBER1.getText().toString();
        String s2 = etNUMBER2.getText().toString();
        String s3 = etNUMBER3.getText().toString();
        String s4 = etNUMBER4.getText().toString();
        String s5 = etNUMBER5.getText().toString();
        String s6 = etNUMBER6.getText().toString();


        // Every field must be non-empty; the first empty one shows a toast and leaves the list
        // unchanged.
        if (s1 == null || "".equals(s1)) {
            Toast.makeText(this, "请输入1-6位数字", Toast.LENGTH_SHORT).show();
            return;
        }
        if (s2 == null || "".equals(s2)) {
            Toast.makeText(this, "请输入1-6位数字", Toast.LENGTH_SHORT).show();
            return;
        }

        if (s3 == null || "".equals(s3)) {
            Toast.makeText(this, "请输入1-6位数字", Toast.LENGTH_SHORT).show();
            return;
        }

        if (s4 == null || "".equals(s4)) {
            Toast.makeText(this, "请输入1-6位数字", Toast.LENGTH_SHORT).show();
            return;
        }

        if (s5 == null || "".equals(s5)) {
            Toast.makeText(this, "请输入1-6位数字", Toast.LENGTH_SHORT).show();
            return;
        }

        if (s6 == null || "".equals(s6)) {
            Toast.makeText(this, "请输入1-6位数字", Toast.LENGTH_SHORT).show();
            return;
        }

        HappyTTNumber dataBean = new HappyTTNumber();
        // The number is the six field texts joined in order, field 1 first.
        dataBean.setNumber(s1 + s2 + s3 + s4 + s5 + s6);
        // 0 marks a unique entry and 1 a duplicate; addBottomPour refuses to submit while any
        // entry is 1.
        dataBean.setIsCF(0);


        // Entries equal to the newest number are flagged 1. Other entries keep their flag, so a
        // flag set by an earlier duplicate stays once a different number is added.
        for (int i = 0; i < data.size(); i++) {
            HappyTTNumber cfdata = data.get(i);
            if (cfdata.getNumber().equals(dataBean.getNumber())) {
                cfdata.setIsCF(1);
                dataBean.setIsCF(1);
            }
        }
        // A duplicate is still appended; for example, adding 123456 twice leaves two entries both
        // flagged 1. Within this class only the list reset in setSuccessRequest clears those
        // flags.
        data.add(dataBean);
        adapter.notifyDataSetChanged();

        etNUMBER1.setText("");
        etNUMBER2.setText("");
        etNUMBER3.setText("");
        etNUMBER4.setText("");
        etNUMBER5.setText("");
        etNUMBER6.setText("");
        // After the fields are emptied, focus goes back to the first field for the next number.
        etNUMBER1.requestFocus();
    }


    /**
     * Quota from the code-1 response; it stays null until that response parses, in which case
     * submitting reports zero orders.
     */
    private HappyTTXHXDBean.DataBean dataBean = null;

    @Override
    public void onClick(View view) {
        // Only the history case uses the intent.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.fanhui:
                this.finish();
                break;
            case R.id.tvSNL:
                JumpUtil.jumpBeanHomeActivity(this);
                break;
            case R.id.youshangjiao:
                intent = new Intent();
                intent.setClass(this, HappyTTZJLSActivity.class);
                intent.putExtra("ID", id);
                startActivity(intent);
                break;
            case R.id.tvQD:
                qdData();
                break;
            case R.id.tvSubmit:
                addBottomPour();
                break;
            case R.id.tvSJ:
                getSJS();
                break;
            case R.id.tvYQ:
                showPopupWindowInvite();
                break;
        }
    }

    /**
     * Checks run in order: a non-empty list, a loaded quota, a size within the quota, then no
     * duplicate flags; only then is the request sent.
     */
    private void addBottomPour() {
        if (data == null || data.size() <= 0) {
            Toast.makeText(this, "请输入单号", Toast.LENGTH_SHORT).show();
            return;
        }

        if (dataBean == null) {
            Toast.makeText(this, "可下0单", Toast.LENGTH_SHORT).show();
            return;
        }

        // With place_order_number 3, four entries are refused with a toast showing 3, while three
        // entries pass.
        if (data.size() > dataBean.getPlace_order_number()) {
            Toast.makeText(this, "可下" + dataBean.getPlace_order_number() + "单", Toast.LENGTH_SHORT).show();
            return;
        }

        String V_STR = "";
        if (data != null && data.size() > 0) {
            String p = "";
            for (int i = 0; i < data.size(); i++) {
                // One flagged entry aborts the whole submit before anything is sent.
                if (data.get(i).getIsCF() == 1) {
                    Toast.makeText(this, "有重复单号", Toast.LENGTH_SHORT).show();
                    return;
                }
                p = p + "," + data.get(i).getNumber();
            }
            // Each number is prefixed with a comma and the first comma is dropped: 123456 and
            // 654321 build ",123456,654321", sent as "123456,654321".
            V_STR = p.substring(1, p.length());
        }

        Map<String, Object> mapStr = new HashMap<>();
        mapStr.put("id", id);
        mapStr.put("number", V_STR);

        HashMap<String, String> header = new HashMap<>();
        header.put("Cookie", MyConfig.getUserInfo().getData().getCode());

        // Uses formRequest1 because this map holds Object values; request code 2 routes the reply
        // to the submit branch of setSuccessRequest.
        CommonGWService.formRequest1(
                new MixModeObserverImpl(HappyTTXDXHActivity.this, this, false, 2),
                "https://cm2.appserver.example/village/public/ltt/addBottomPour", header,
                mapStr);

    }


    @Override
    public void setSuccessRequest(int code, String json) {
        // Quota reply: replaces dataBean and discards any numbers the user added before it
        // arrived.
        if (code == 1) {
            try {
                HappyTTXHXDBean bean = JSON.parseObject(json, HappyTTXHXDBean.class);
                dataBean = bean.getData();
                data.clear();
                adapter.notifyDataSetChanged();
                if (dataBean != null) {
                    tvContent.setText("您当前有" + dataBean.getEnergy() + "克阅读能量，可下" + dataBean.getPlace_order_number() + "单");
                }
            } catch (Exception e) {
                // On a parse failure the previous dataBean and list are left as they were.
                e.printStackTrace();
            }
        } else if (code == 2) {
            // Submit reply: msg is always shown. Error 0 means success; non-empty data is returned
            // under "XYQID" with result code 1001, and the screen finishes either way.
            try {
                BaseData jsonBean = JSON.parseObject(json, BaseData.class);
                Toast.makeText(this, jsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                if (jsonBean.getError() == 0) {
                    if (jsonBean.getData() != null && !"".equals(jsonBean.getData())) {
                        Intent intent = new Intent();
                        intent.putExtra("XYQID", jsonBean.getData());
                        setResult(1001, intent);
                    }
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setErrorRequest(int code, String errMsg) {
        // Failures are only logged; after a failed quota request dataBean stays null, so submit
        // reports zero orders.
        Log.d("1608", "收藏2" + errMsg.toString());
    }

    /**
     * Both are set to null on dismiss, so the popup's click handlers check for null before
     * dismissing.
     */
    private PopupWindow invitePopupWindow;
    private View popupInviteView;

    /**
     * 邀请好友弹框
     */
    protected void showPopupWindowInvite() {
        // Every call inflates a fresh view and window and overwrites both fields.
        popupInviteView = LayoutInflater.from(this).inflate(R.layout.popupwindow_invite, null, false);
        //创建窗口对象
        invitePopupWindow = new PopupWindow(popupInviteView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupInviteView.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (invitePopupWindow != null) {
                    invitePopupWindow.dismiss();
                }
            }
        });

        invitePopupWindow.setTouchable(true);   //设置PopupWindow可触摸
        invitePopupWindow.setOutsideTouchable(true);
        invitePopupWindow.showAtLocation(tvYQ, Gravity.BOTTOM, 0, 0);
        invitePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing the fields here lets the other handlers detect that the popup is
                // already gone.
                invitePopupWindow = null;
                popupInviteView = null;
            }
        });
        // The invite link carries the current user's id as the iid query parameter.
        String newShareUrl = "http://www.appsite.example/village/public/center/qrcodereg?iid=" + MyConfig.getUserId();
        popupInviteView.findViewById(R.id.iv_contacts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (invitePopupWindow != null) {
                    invitePopupWindow.dismiss();
                }
                // Opens SMS with an empty recipient and the invite text plus the link as body.
                SmsUtil.sendSmsWithBody(HappyTTXDXHActivity.this, "", "每天有大量商家和土豪发布奖品，奖品拿的你手软！" + newShareUrl);
            }
        });
        popupInviteView.findViewById(R.id.iv_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (invitePopupWindow != null) {
                    invitePopupWindow.dismiss();
                }

                // The WEIXIN and WEIXIN_CIRCLE handlers differ only in target platform; both
                // report through umShareListener.
                new ShareAction(HappyTTXDXHActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withTitle("免费抽奖了，金砖大奖等你抽")
                        .withText("每天有大量商家和土豪发布奖品，奖品拿的你手软！")
                        .withMedia(new UMImage(HappyTTXDXHActivity.this, R.mipmap.icon_ltt_jp))
                        .withTargetUrl(newShareUrl)
                        .setCallback(umShareListener).share();
            }
        });
        popupInviteView.findViewById(R.id.iv_weixin_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (invitePopupWindow != null){
                    invitePopupWindow.dismiss();
                }
                new ShareAction(HappyTTXDXHActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withTitle("免费抽奖了，金砖大奖等你抽")
                        .withText("每天有大量商家和土豪发布奖品，奖品拿的你手软！")
                        .withMedia(new UMImage(HappyTTXDXHActivity.this, R.mipmap.icon_ltt_jp))
                        .withTargetUrl(newShareUrl)
                        .setCallback(umShareListener).share();
            }
        });
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {

            // Only a platform named WEIXIN_FAVORITE gets the "saved" toast; every other successful
            // share gets the invite-success toast.
            com.umeng.socialize.utils.Log.d("plat", "platform" + platform);

            if (platform.name().equals("WEIXIN_FAVORITE")) {
                ToastUtil.showToast(HappyTTXDXHActivity.this, "收藏成功啦");
            } else {
                ToastUtil.showToast(HappyTTXDXHActivity.this, "邀请成功啦");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showToast(HappyTTXDXHActivity.this, "邀请失败啦");
            if (t != null) {
                com.umeng.socialize.utils.Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // The cancel toast names the platform, using the enum's string form.
            ToastUtil.showToast(HappyTTXDXHActivity.this, platform + " 邀请取消了");
        }
    };
}
