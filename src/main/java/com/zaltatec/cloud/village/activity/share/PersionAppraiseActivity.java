/*
 * Collects a one-of-three rating and free text for an order and posts them as an evaluation.
 * viewInit reads the order id from the launching intent and wires the three check boxes so that
 * checking one clears the other two. The confirm button runs putAppraise, which turns the checked
 * box into pj and passes the text to getTsZy for the request tagged 222. setSuccessRequest handles
 * that tag, shows the server's info message, and closes the screen unless stat is "0".
 */
package com.zaltatec.cloud.village.activity.share;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseNewActivity;
import com.zaltatec.cloud.village.utils.StringUtils;
import com.zaltatec.cloud.village.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//用户评价
public class PersionAppraiseActivity extends BaseNewActivity implements View.OnClickListener {

    @BindView(R.id.cb_haoping)
    CheckBox cbHaoping;
    @BindView(R.id.cb_zhongping)
    CheckBox cbZhongping;
    @BindView(R.id.cb_chaping)
    CheckBox cbChaping;
    @BindView(R.id.et_content_text)
    EditText etContentText;
    @BindView(R.id.tv_button_ok)
    TextView tvButtonOk;

    String orderId;
    /**
     * Rating code sent as pj: "1", "2" or "3" for the first, second or third box. It starts at "1"
     * and keeps its last value when no box is checked at submit.
     */
    String pj = "1";

    /**
     * Builds the form from orderId, the current pj and the given text. Tag 222 is how
     * setSuccessRequest recognizes the reply.
     */
    private void getTsZy(String s) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("order_num", orderId);
        params.put("pj", pj);
        params.put("order_pl", s);
        postNewRequest2(222, URL.getOrderPj(), params);
    }

    @Override
    public void viewInit(LayoutInflater inflater) {
        ButterKnife.bind(this);
        setMiddleText("用户评价");
        // orderId stays null if the launching intent has no such extra.
        orderId = getIntent().getStringExtra("orderId");
        // Each listener clears the other boxes only when its own box becomes checked, so the boxes
        // act like radio buttons, while unchecking a box leaves all three clear.
        cbHaoping.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbZhongping.setChecked(false);
                    cbChaping.setChecked(false);
                }
            }
        });

        cbZhongping.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbHaoping.setChecked(false);
                    cbChaping.setChecked(false);
                }
            }
        });
        cbChaping.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbHaoping.setChecked(false);
                    cbZhongping.setChecked(false);
                }
            }
        });
    }

    @Override
    public void viewBindId() {

    }

    @Override
    protected void handleHeaderEventLeft() {
        super.handleHeaderEventLeft();
        finish();
    }

    @Override
    public int viewBindLayout() {
        return R.layout.activity_share_appraise;
    }

    @OnClick(R.id.tv_button_ok)
    void putAppraise() {
        // Because of the mutual clearing, at most one box is checked here. If none is, pj is left
        // as it was.
        if (cbHaoping.isChecked()) {
            pj = "1";
        } else if (cbZhongping.isChecked()) {
            pj = "2";
        } else if (cbChaping.isChecked()) {
            pj = "3";
        }
        getTsZy(etContentText.getText().toString());
    }

    @Override
    public void setSuccessRequest(int tag, String result) {
        cancelProgressDialog();
        if (222 == tag) {
            // An empty reply returns silently once the dialog is closed. A missing data, stat or
            // info key throws JSONException and is only logged.
            if (StringUtils.isEmpty(result)) {
                return;
            }
            try {
                JSONObject jobj = new JSONObject(result).getJSONObject("data");
                String stat = jobj.getString("stat");
                String info = jobj.getString("info");
                // Both branches show info, but only a non-"0" stat also finishes the activity. For
                // example, "1" closes the screen, while "0" leaves the form open for another try.
                if ("0".equals(stat)) {
                    ToastUtil.showToast(this, info);
                } else {
                    ToastUtil.showToast(this, info);
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
