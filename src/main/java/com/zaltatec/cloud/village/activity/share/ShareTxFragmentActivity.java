/*
 * A withdrawal screen. It shows the maximum from the cached user info's yajin value, posts the
 * user id and the entered amount when confirm is tapped, and shows the server's info message.
 * viewInit uses the bound fields, so ButterKnife.bind in viewBindId must already have run. A reply
 * whose stat is "0" keeps the screen open; any other stat closes it.
 */
package com.zaltatec.cloud.village.activity.share;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseNewActivity;
import com.zaltatec.cloud.village.entity.Response.UserResponse;
import com.zaltatec.cloud.village.user.UserCenter;
import com.zaltatec.cloud.village.utils.StringUtils;
import com.zaltatec.cloud.village.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生活圈提现
 */
public class ShareTxFragmentActivity extends BaseNewActivity implements View.OnClickListener {
    @BindView(R.id.recharge_money)
    EditText rechargeMoney;
    @BindView(R.id.recharge_text)
    TextView rechargeText;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Loaded in viewInit and read again on confirm to get the uid that is sent.
     */
    UserResponse userResponse;
    @BindView(R.id.recharge_money_max)
    TextView recharge_money_max;

    @Override
    public int viewBindLayout() {
        return R.layout.activity_tx_content;
    }

    @Override
    public void viewInit(LayoutInflater inflater) {
        userResponse = UserCenter.getInstance(this).getUserInfo();
        setMiddleText("提现");
        // The displayed maximum is the yajin value from the user info loaded just above.
        recharge_money_max.setText("最多可提现：" + userResponse.getYajin());
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The only check is for empty text; the amount is sent exactly as typed.
                String money = rechargeMoney.getText().toString();
                if (StringUtils.isEmpty(money)) {
                    ToastUtil.showToast(ShareTxFragmentActivity.this, "提现金额不能为空");
                    return;
                }
                Map map = new HashMap<>();
                map.put("uid", userResponse.getId());
                map.put("yajin", money);
                // setSuccessRequest acts only when what is 333, so this code and that check must
                // stay equal.
                postNewRequest(333, URL.share_yjtx(), map);

            }
        });
        // The left header area closes the screen.
        getBaseLayout().getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void viewBindId() {
        ButterKnife.bind(this);

    }

    @Override
    public void setSuccessRequest(int what, String response) {
        cancelProgressDialog();
        // After the dialog is closed, replies with any other code are ignored.
        if (333 == what) {
            if (StringUtils.isEmpty(response)) {
                return;
            }
            try {
                // Expects a data object that contains stat and info. If either is missing, the
                // JSONException is caught and printed, and no toast is shown.
                JSONObject jsonObject=new JSONObject(response);
                JSONObject dataJson=jsonObject.getJSONObject("data");
                String stat=dataJson.getString("stat");
                String info=dataJson.getString("info");
                // When stat is "0", the info is shown and the screen stays open so the amount can
                // be changed. For example, a data stat of "1" shows info and then calls finish.
                if("0".equals(stat)){
                    ToastUtil.showToast(ShareTxFragmentActivity.this,info);

                }else {
                    ToastUtil.showToast(ShareTxFragmentActivity.this,info);
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * The activity's own listener does nothing; confirm uses the anonymous listener set in
     * viewInit.
     */
    @Override
    public void onClick(View view) {

    }

    @Override
    protected void handleHeaderEventLeft() {
        // Only delegates to the base behaviour.
        super.handleHeaderEventLeft();
    }

    @Override
    protected void handleHeaderEventRight() {
        super.handleHeaderEventRight();

    }
}
