/*
 * Lets the user enter or correct a courier company and tracking number for the record whose id
 * arrives in the ID extra; both fields are prefilled from the WLGS and WLDH extras. Submitting
 * checks that both fields are non-empty, shows a progress dialog, and posts the id, company and
 * number with the user's code as the Cookie header. A reply with error 0 shows the server's
 * message, sets result code 1001 and closes; a parse failure shows a failure toast.
 */
package com.zaltatec.cloud.village.happyTT;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.MixModeObserverImpl;
import com.zaltatec.cloud.village.base.NetworkRespListener;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.happyTT.Entity.BaseData;
import com.zaltatec.cloud.village.network.CommonGWService;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.view.CustomProgressDialog;

import java.util.HashMap;
import java.util.Map;

public class HappyTTWLAddActivity extends AppCompatActivity implements NetworkRespListener{

    private RelativeLayout btnSubmit;

    private RelativeLayout relativeBack;

    private EditText etWLDH;
    private EditText etWLGS;

    /**
     * Created once in onCreate; the error path, the success path and the parse-failure path each
     * cancel it.
     */
    private CustomProgressDialog waitingDialog;

    private String strWLDH = "";
    private String strWLGS = "";
    private String strID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_happy_wl_add);

        waitingDialog = CustomProgressDialog.createDialog(this);

        strID = getIntent().getStringExtra("ID");
        strWLGS = getIntent().getStringExtra("WLGS");
        strWLDH = getIntent().getStringExtra("WLDH");

        initView();
    }

    private void initView() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        etWLDH = (EditText) findViewById(R.id.etWLDH);
        etWLGS = (EditText) findViewById(R.id.etWLGS);

        etWLDH.setText(strWLDH);
        etWLGS.setText(strWLGS);

        relativeBack.setOnClickListener(new MyOnClickListener());
        btnSubmit = (RelativeLayout) findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new MyOnClickListener());

    }

    /**
     * One instance is created for each of the two views, and it dispatches on the clicked view's
     * id.
     */
    private class MyOnClickListener implements View.OnClickListener {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnSubmit:
                    if (CheckData()) {
                        waitingDialog.setMessage("正在提交...");
                        waitingDialog.show();
                        delivery();
                    }
                    break;

                case R.id.relativeBack:
                    finish();
                    break;

            }
        }
    }

    /**
     * Copies both fields into strWLDH and strWLGS, which delivery then sends, so it must run right
     * before delivery. The first empty field stops the check with its own toast.
     */
    private boolean CheckData() {
        strWLDH = etWLDH.getText().toString();
        strWLGS = etWLGS.getText().toString();

        if (strWLDH == null || "".equals(strWLDH)) {
            ToastUtil.showToast(this, "请输入物流单号");
            return false;
        }

        if (strWLGS == null || "".equals(strWLGS)) {
            ToastUtil.showToast(this, "请输入物流公司");
            return false;
        }

        return true;
    }

    /**
     * Tagged 1 so that setSuccessRequest handles the reply.
     */
    private void delivery(){
        Map<String ,String > parm = new HashMap<>();
        parm.put("id",strID);
        parm.put("courier_comp_name",strWLGS);
        parm.put("courier_sn",strWLDH);

        HashMap<String,String> map = new HashMap<>();
        map.put("Cookie", MyConfig.getUserInfo().getData().getCode());
        CommonGWService.formRequest(new MixModeObserverImpl(this,this,false,1),"http://api.example/village/public/ltt/delivery",map, parm);
    }

    @Override
    public void setErrorRequest(int request, String errorMessage) {
        waitingDialog.cancel();
    }

    @Override
    public void setSuccessRequest(int requestCode, String response) {
        if(requestCode == 1){
            try {
                BaseData baseData = JSON.parseObject(response, BaseData.class);
                waitingDialog.cancel();
                // A non-zero error closes the dialog but keeps the page open with the entered
                // values and no toast.
                if(baseData.getError() == 0){
                    Toast.makeText(HappyTTWLAddActivity.this,baseData.getMsg(),Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    // 1001 goes out as the result code, so the caller's onActivityResult receives
                    // it as resultCode, not requestCode.
                    setResult(1001,intent);
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                waitingDialog.cancel();
                ToastUtil.showToast(HappyTTWLAddActivity.this, "提交失败");
            }
        }
    }
}
