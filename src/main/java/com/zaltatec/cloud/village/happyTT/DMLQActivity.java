/*
 * Form screen that submits a quantity of one product. The caller passes a product ID, an optional
 * list of spec options and an available count in the intent; the user types a code into etDLBH and
 * a quantity into etSL, and submit posts them to faceToFaceGet. Each non-empty edit of etDLBH also
 * posts to getAgentInfo and shows the returned text in tvDLMC. Both requests go through
 * CommonGWService with a MixModeObserverImpl whose callFlag (1 for submit, 2 for lookup) picks the
 * branch in setSuccessRequest. CheckData must run before delivery, because it copies the inputs
 * into the fields that delivery sends.
 */
package com.zaltatec.cloud.village.happyTT;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.MixModeObserverImpl;
import com.zaltatec.cloud.village.base.NetworkRespListener;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.girlnation.model.StockResp;
import com.zaltatec.cloud.village.happyTT.Entity.BaseData;
import com.zaltatec.cloud.village.network.CommonGWService;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.view.CustomProgressDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DMLQActivity extends AppCompatActivity implements NetworkRespListener {
    private RelativeLayout relativeBack, btnSubmit;
    private EditText etDLBH, etSL;
    /**
     * Snapshot of the two inputs taken by CheckData; delivery sends these values, not the live
     * EditText text.
     */
    private String strDLBH = "", strSL = "";
    private TextView tvDLMC;
    private Spinner spinner_spec_info;
    /**
     * Spec options from the intent; index i matches spinner row i, so the selected position picks
     * the attr_index to send.
     */
    private List<StockResp.SpecInfoBean> spec_info;
    private String strID = "";
    /**
     * Upper limit for the quantity, from the "Count" extra; it is 0 when the extra is absent,
     * which rejects any quantity above 0.
     */
    private int Count = 0;
    private CustomProgressDialog waitingDialog;  //等待框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_happy_dmlq);
        waitingDialog = CustomProgressDialog.createDialog(this);
        // Extras are read before initView because initView decides the spinner's visibility and
        // contents from spec_info.
        spec_info = (List<StockResp.SpecInfoBean>) getIntent().getSerializableExtra("spec_info");
        strID = getIntent().getStringExtra("ID");
        Count = getIntent().getIntExtra("Count", 0);
        initView();
    }

    private void initView() {
        spinner_spec_info = (Spinner) findViewById(R.id.spinner_spec_info);
        // With no spec options the spinner is hidden and gets no adapter, so its selected position
        // is -1 in delivery and no attr_index is sent.
        if (spec_info != null && spec_info.size() > 0) {
            spinner_spec_info.setVisibility(View.VISIBLE);
            setSpinnerData();
        } else {
            spinner_spec_info.setVisibility(View.GONE);
        }
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        etDLBH = (EditText) findViewById(R.id.etDLBH);
        etSL = (EditText) findViewById(R.id.etSL);
        tvDLMC = (TextView) findViewById(R.id.tvDLMC);
        relativeBack.setOnClickListener(new MyOnClickListener());
        btnSubmit = (RelativeLayout) findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new MyOnClickListener());
        etDLBH.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every non-empty change starts a new lookup, so typing "123" sends requests for
                // "1", "12" and "123"; clearing the field sends nothing and leaves tvDLMC showing
                // its last text.
                String strBH = s.toString();
                if (strBH != null && !"".equals(strBH)) {
                    getAgentInfo(strBH);
                }
            }
        });
    }

    /**
     * Builds the label array in spec_info order so spinner positions and list indexes stay
     * aligned; the same simple item layout serves the closed view and the drop-down.
     */
    private void setSpinnerData() {
        String[] str = new String[spec_info.size()];
        for (int i = 0; i < spec_info.size(); i++) {
            str[i] = spec_info.get(i).getLabelname();
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, str);
        //为适配器设置下拉列表下拉时的菜单样式。
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
        //为Spinner添加适配器
        spinner_spec_info.setAdapter(adapter);
    }

    /**
     * For submit (1) the dialog is closed first; a reply with error 0 shows its message, returns
     * result code 1001 to the caller and closes the screen, any other error code leaves the form
     * open with no message, and a parse failure shows a failure toast. For lookup (2) error 0
     * shows the data text in tvDLMC and any other code shows a not-found text; a null or
     * unparsable reply changes nothing.
     */
    @Override
    public void setSuccessRequest(int callFlag, String result) {
        switch (callFlag) {
            case 1:   //提交
                waitingDialog.cancel();
                try {
                    BaseData baseData = JSON.parseObject(result, BaseData.class);
                    if (baseData.getError() == 0) {
                        Toast.makeText(this, baseData.getMsg(), Toast.LENGTH_SHORT).show();
                        setResult(1001, new Intent());
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(this, "提交失败");
                }
                break;
            case 2:  //获取信息
                if (result != null) {
                    try {
                        BaseData baseData = JSON.parseObject(result, BaseData.class);
                        if (baseData.getError() == 0) {
                            tvDLMC.setText(baseData.getData());
                        } else {
                            tvDLMC.setText("未查询到");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void setErrorRequest(int callFlag, String result) {

    }

    /**
     * The back view closes the screen; submit shows the waiting dialog and sends only after
     * CheckData passes.
     */
    private class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.relativeBack:     //返回
                    finish();
                    break;
                case R.id.btnSubmit:        //提交
                    if (CheckData()) {
                        waitingDialog.setMessage("正在提交...");
                        waitingDialog.show();
                        delivery();
                    }
                    break;
            }
        }
    }

    /**
     * Checks run in order (code present, quantity present, quantity within stock); the first
     * failure shows its toast and returns false.
     */
    private boolean CheckData() {
        strDLBH = etDLBH.getText().toString();
        strSL = etSL.getText().toString();
        if (strDLBH == null || "".equals(strDLBH)) {
            ToastUtil.showToast(this, "请输入村代理或县代理编号");
            return false;
        } else if (strSL == null || "".equals(strSL)) {
            ToastUtil.showToast(this, "请输入数量");
            return false;
        } else if (exceedsStock(strSL)) {
            ToastUtil.showToast(this, "库存不足");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Example with Count 5: "6" gives true, "5" gives false. Text that does not parse as an int,
     * including a number too large for int, also gives true, so such a quantity is never sent.
     */
    private boolean exceedsStock(String sl) {
        try {
            return Integer.parseInt(sl) > Count;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * 提交
     */
    private void delivery() {
        // Sends the product ID from the intent with the inputs saved by CheckData; the user's code
        // from MyConfig goes in the Cookie header, and callFlag 1 routes the reply to the submit
        // branch.
        Map<String, String> params = new HashMap<>();
        params.put("product_id", strID);
        params.put("count", strSL);
        params.put("wid", strDLBH);
        // The position indexes spec_info directly; -1 means nothing is selected, as when the
        // spinner was hidden, and then attr_index is left out.
        int position = spinner_spec_info.getSelectedItemPosition();
        if (position >= 0) {
            params.put("attr_index", spec_info.get(position).getAttr_index() + "");
        }
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Cookie", MyConfig.getUserInfo().getData().getCode());
        CommonGWService.formRequest(new MixModeObserverImpl(this, this, false, 1), "http://api.village.example/village/public/kof/faceToFaceGet", headers, params);
    }

    /**
     * Replaced by a new listener on every lookup.
     */
    private NetworkRespListener agentListener;

    /**
     * 获取
     */
    private void getAgentInfo(String strBH) {
        // Looks up the text typed in etDLBH under callFlag 2.
        Map<String, String> params = new HashMap<>();
        params.put("wid", strBH);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Cookie", MyConfig.getUserInfo().getData().getCode());
        // The queried text is captured so its reply can be matched against the field when it
        // arrives.
        final String query = strBH;
        // Held in a field: MixModeObserverImpl keeps its listener only weakly.
        agentListener = new NetworkRespListener() {
            @Override
            public void setSuccessRequest(int callFlag, String result) {
                // A success reply is shown only if the field still holds the text it was sent for,
                // so a slower reply for "12" cannot overwrite the one for "123"; errors are passed
                // on without this check.
                if (query.equals(etDLBH.getText().toString())) {
                    DMLQActivity.this.setSuccessRequest(callFlag, result);
                }
            }

            @Override
            public void setErrorRequest(int callFlag, String result) {
                DMLQActivity.this.setErrorRequest(callFlag, result);
            }
        };
        CommonGWService.formRequest(new MixModeObserverImpl(this, agentListener, false, 2), "http://api.village.example/village/public/kof/getAgentInfo", headers, params);
    }
}
