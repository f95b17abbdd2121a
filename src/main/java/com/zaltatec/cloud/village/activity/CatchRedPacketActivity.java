/*
 * Shows a red-packet card in a dialog over this activity and lets the user open it. onCreate takes
 * the sender's portrait, name, greeting and packet id from the launching Intent, builds the dialog
 * and wires the open button. That button posts a grab request with request code 1 through
 * BaseActivity's postNewRequest, and the result comes back in setSuccessRequest or setErrorRequest
 * with that code. A result switches the card to one of two layouts: packet used up, or the amount
 * won, each with a link to RedPacketHistoryActivity. Dismissing the dialog, tapping the background
 * or a failed request each end the activity with a fade.
 */
package com.zaltatec.cloud.village.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseActivity;
import com.zaltatec.cloud.village.chat.IMObserverImpl;
import com.zaltatec.cloud.village.chat.model.QiangRedPacketResp;
import com.zaltatec.cloud.village.chat.model.QiangRedpacketReq;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.entity.Response.RedPackageResponse;
import com.zaltatec.cloud.village.entity.Response.UserResponse;
import com.zaltatec.cloud.village.network.CommonService;
import com.zaltatec.cloud.village.utils.ImageLoadManager;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.view.CustomCircleImageView;

import java.util.HashMap;
import java.util.Map;

public class CatchRedPacketActivity extends BaseActivity implements OnClickListener {

    /**
     * The card dialog; its dismiss listener finishes this activity, so closing the card also
     * closes the screen.
     */
    private Dialog dialog;
    private CustomCircleImageView head;
    private TextView name;
    private TextView title,money,open;
    private TextView history;
    private Gson gson;
    /**
     * Last parsed grab result, read only inside setSuccessRequest.
     */
    private RedPackageResponse mRedPackageResponse;
    /**
     * Packet id from the "redid" extra; sent in both grab paths and passed on to the history
     * screen.
     */
    private String redidString;
    private String contentString;
    private String portraitString;
    private String realnameString;
    /**
     * Logged-in user parsed from preferences; its data id becomes the "id" request parameter, so
     * it must be non-null before getParams_2 runs.
     */
    private UserResponse mUser;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.catch_red_packet);
        gson = new Gson();
        // Reads the cached user JSON from the "user" preferences. If it is empty, mUser stays
        // null, and the open button sends no request.
        SharedPreferences sp = getSharedPreferences("user", Activity.MODE_PRIVATE);
        String user = sp.getString("user", "");
        if (!TextUtils.isEmpty(user)) {
            mUser = JSON.parseObject(user, UserResponse.class);
        }
        findViewById(R.id.bg).setOnClickListener(this);
        redidString = getIntent().getStringExtra("redid");
        contentString = getIntent().getStringExtra("content");
        portraitString = getIntent().getStringExtra("portrait");
        realnameString = getIntent().getStringExtra("realname");

        View root = LayoutInflater.from(this).inflate(R.layout.red_package_chat, null);
        dialog = new Dialog(this, R.style.RedPackageDialog);
        dialog.setContentView(root);
        // With dimAmount set to 0, the FLAG_DIM_BEHIND flag added below darkens nothing, so the
        // activity's own bg view stays fully visible behind the card.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.dimAmount = 0f;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.show();
        // Set after show(); any dismiss, including the one in onDestroy, runs finish and the fade
        // transition.
        dialog.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
            }
        });
        head = (CustomCircleImageView) root.findViewById(R.id.head);
        name = (TextView) root.findViewById(R.id.name);
        title = (TextView) root.findViewById(R.id.title);
        money = (TextView) root.findViewById(R.id.money);
        open = (TextView) root.findViewById(R.id.open);
        history = (TextView) root.findViewById(R.id.history);
        history.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CatchRedPacketActivity.this, RedPacketHistoryActivity.class);
                intent.putExtra("redid", redidString);
                startActivity(intent);
            }
        });
        ImageLoadManager.loadImage(this, portraitString, head,R.mipmap.moren_home);
        name.setText(realnameString);
        // Initial state shows the greeting and the open button and hides the amount and the
        // history link; setSuccessRequest later flips these.
        title.setVisibility(View.VISIBLE);
        money.setVisibility(View.INVISIBLE);
        open.setVisibility(View.VISIBLE);
        history.setVisibility(View.INVISIBLE);
        title.setText(contentString);
        open.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The chat type is read at click time. Only "GROUP" and "PRIVATE" send a request;
                // any other value or a missing extra makes the button do nothing. Both branches
                // use request code 1 and the same parameters and differ only in endpoint.
                String type = getIntent().getStringExtra("type");
                if (mUser == null) {
                    return;
                }
                if ("GROUP".equals(type)) {
                    postNewRequest(1, URL.qiang(), getParams_2());
                } else if ("PRIVATE".equals(type)) {
                    postNewRequest(1, URL.qiangP(), getParams_2());
                }

            }
        });
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Tapping the background behind the card closes the screen without dismissing the dialog
        // first; onDestroy dismisses it.
        case R.id.bg:
            finish();
            overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
            break;
        default:
            break;
        }
    }
    
    /**
     * Builds the form for both grab endpoints from the user's id and the packet id; the caller
     * must ensure mUser is non-null, as the open handler does.
     */
    private Map<String, String> getParams_2() {
        Map<String, String> params = new HashMap<>();
        params.put("id", mUser.getData().getId());
        params.put("redid", redidString);
        return params;
    }
    
    
    @Override
    public void setErrorRequest(int requestCode, String error) {
        cancelProgressDialog();
        switch (requestCode) {
        case 1:
            finish();
            overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
         break;
        default:
         break;
        }
    }
    
    @Override
    public void setSuccessRequest(int requestCode, String requestResult) {
        cancelProgressDialog();
        switch (requestCode) {
        case 1:
            mRedPackageResponse = JSON.parseObject(requestResult, RedPackageResponse.class);
            // State "0" means the packet is used up and "1" means this user won money; any other
            // state leaves the card as it was, with the open button still visible.
            if ("0".equals(mRedPackageResponse.data.getState())) {// 已抢完
                title.setVisibility(View.VISIBLE);
                money.setVisibility(View.INVISIBLE);
                open.setVisibility(View.INVISIBLE);
                history.setVisibility(View.VISIBLE);
                title.setText("红包派完了");
            } else if ("1".equals(mRedPackageResponse.data.getState())) {// 抢到了
                title.setVisibility(View.INVISIBLE);
                money.setVisibility(View.VISIBLE);
                open.setVisibility(View.INVISIBLE);
                history.setVisibility(View.VISIBLE);
                // The amount gets a trailing 元 at half size: for money "12.5" the text "12.5元" has
                // length 5, so the span covers index 4 to 5, which is only the last character.
                SpannableString spaString = new SpannableString(mRedPackageResponse.data.getMoney() + "元");
                spaString.setSpan(new RelativeSizeSpan(0.50f), spaString.length() - 1, spaString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                money.setText(spaString);
            }
            break;

        default:
            break;
        }
    }
    
   
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the dialog window together with the activity; this also fires the dismiss
        // listener set in onCreate.
        if (dialog != null) {
            dialog.dismiss();
        }
        
    }

    /**
     * 抢红包结果解析
     * @param isComplete false：抢到了，true：红包派完了
     * @param money 抢到的红包总额
     */
    private void qiangRedPacketResultProcess(boolean isComplete, double money){
        // Same two result layouts as setSuccessRequest, chosen by a boolean from qiangRedpacket
        // instead of the state string.
        if(isComplete){//红包派完了
            title.setVisibility(View.VISIBLE);
            this.money.setVisibility(View.INVISIBLE);
            this.open.setVisibility(View.INVISIBLE);
            history.setVisibility(View.VISIBLE);
            title.setText("红包派完了");
        }else{
            title.setVisibility(View.INVISIBLE);
            this.money.setVisibility(View.VISIBLE);
            this.open.setVisibility(View.INVISIBLE);
            history.setVisibility(View.VISIBLE);
            // money is a double here, so an amount of 5 is shown as "5.0元" before the half-size
            // span is applied to 元.
            SpannableString spaString = new SpannableString(money + "元");
            spaString.setSpan(new RelativeSizeSpan(0.50f), spaString.length() - 1, spaString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            this.money.setText(spaString);
        }
    }

    /**
     * 抢红包请求
     */
    private void qiangRedpacket(){
        // Grab through the IM service: posts the user id from MyConfig and the packet id to
        // "/msg/group/redpacket/grab" and maps the reply onto qiangRedPacketResultProcess. The
        // service and the toasts use the application context.
        Context context = getApplicationContext();
        CommonService service = new CommonService(context);
        QiangRedpacketReq req = new QiangRedpacketReq();
        req.setUserId(MyConfig.getUserId());
        req.setRedPacketId(redidString);
        // The progress dialog shown here is cancelled in both onError and onNext.
        showProgressDialog();
        service.postRequest(new IMObserverImpl<QiangRedPacketResp>(context){
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                cancelProgressDialog();
                ToastUtil.showToast(getApplicationContext(),"抢红包失败="+e.getMessage());
            }

            @Override
            public void onNext(QiangRedPacketResp obj) {
                super.onNext(obj);

                cancelProgressDialog();

                // Only code 201 counts as an answer. Result 0 means money was won (isComplete
                // false), result 1 means the packet was used up, and any other result leaves the
                // card unchanged. Any other code shows a toast and the used-up layout with amount
                // 0.
                if(obj.getCode() == 201){//抢红包成功
                    if(obj.getResult() == 0){//抢到了
                        qiangRedPacketResultProcess(false,obj.getAmount());
                    }else if(obj.getResult() == 1){//红包已被抢完
                        qiangRedPacketResultProcess(true,obj.getAmount());
                    }
                }else{
                    ToastUtil.showToast(getApplicationContext(), "抢红包失败");
                    qiangRedPacketResultProcess(true,0);
                }
            }
        },"/msg/group/redpacket/grab",req,QiangRedPacketResp.class);


    }
}
