/*
 * Shows the signed-in user's credit balance and lets them exchange credit in multiples of 3000. On
 * create it restores the stored user record from the "user" preferences and posts request type 1
 * for the balance. setSuccessRequest routes each reply by its type: type 1 fills in the balance,
 * and type 2 applies the new balance after an exchange. The exchange button checks the amount
 * against the cached balance in m_creditVal before it posts the type 2 request.
 */
package com.zaltatec.cloud.village.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseActivity;
import com.zaltatec.cloud.village.entity.Response.UserResponse;
import com.zaltatec.cloud.village.utils.CommonUtil;
import com.zaltatec.cloud.village.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Last known balance; it stays 0 until the type 1 reply arrives, so any exchange tried before
     * then fails the balance check.
     */
    private int m_creditVal = 0;
    private UserResponse mUser;
    private SharedPreferences mSharedPreferences;
    private TextView title_name;
    private ImageView title_arrow;
    private EditText m_credit;
    private Button btn_exchange;
    private String user;
    private Gson gson;
    private TextView m_tip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("积分兑换");
        title_arrow = (ImageView) findViewById(R.id.title_arrow);
        title_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        gson = new Gson();
        mSharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        String string = mSharedPreferences.getString("user", "");
        if (!TextUtils.isEmpty(string)) {
            // mUser must be set before getParams runs, because getParams reads the user id from
            // it; it is parsed with fastjson from the JSON string stored under "user".
            mUser = JSON.parseObject(string, UserResponse.class);
        }
        m_credit = (EditText) findViewById(R.id.credit);
        m_tip = (TextView) findViewById(R.id.tip);
        btn_exchange = (Button) findViewById(R.id.btn_exchange);
        btn_exchange.setOnClickListener(this);
        // Passing 0 leaves out the "credit" key, so this request carries only the user id and asks
        // for the balance.
        postNewRequest(1, URL.getCreditUrl(), getParams(0));
    }

    /**
     * Builds the request body: "rid" is the user id, and "credit" is added only when the amount is
     * positive, so 0 means a plain balance query.
     */
    public Map<String, String> getParams(int credit) {
        user = mSharedPreferences.getString("user", "");
        Map<String, String> map = new HashMap<>();
        map.put("rid", mUser.getData().getId());
        if (credit > 0) {
            map.put("credit", String.valueOf(credit));
        }
        return map;
    }


    @Override
    public void setSuccessRequest(int type, String response) {
        // The progress dialog is hidden first, whatever the type of the reply.
        cancelProgressDialog();
        if (type == 1) {
            try {
                JSONObject js = new JSONObject(response);
                JSONObject data = js.getJSONObject("data");
                // m_creditVal is set here and again from curr_credit in the type 2 branch, so the
                // local balance check uses the current value.
                m_creditVal = data.getInt("credit");
                m_tip.setText("你当前共" + m_creditVal + "个积分");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (type == 2) {
            try {
                JSONObject js = new JSONObject(response);
                JSONObject data = js.getJSONObject("data");
                // "curr_credit" is the balance left after the exchange, not the amount that was
                // exchanged.
                int c = data.getInt("curr_credit");
                m_creditVal = c;
                m_tip.setText("你当前共" + c + "个积分");
                // Clearing the field stops the same amount from being sent again by accident.
                m_credit.setText("");
                showToast(this, "兑换成功");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_exchange) {
            // The checks run in order: non-zero, at least 3000, a multiple of 3000, then within
            // the balance. For example, with a balance of 7500, 6000 passes, 4500 fails the
            // multiple check and 9000 fails the balance check.
            int credit = CommonUtil.convertStringToInt(m_credit.getText().toString());
            // A result of 0 is treated as empty input.
            if (credit == 0) {
                showToast(getApplicationContext(), getString(R.string.hint_edittext_empty));
                return;
            }
            if (credit < 3000) {
                ToastUtil.showToast(this, "3000个积分起兑");
                return;
            }
            if (credit % 3000 != 0) {
                ToastUtil.showToast(this, "积分必须是3000或其倍数");
                return;
            }
            if (credit > m_creditVal) {
                ToastUtil.showToast(this, "积分不足");
                return;
            }
            // Type 2 sends the reply to the second branch of setSuccessRequest.
            postNewRequest(2, URL.getExchangeUrl(), getParams(credit));
        }
    }
}
