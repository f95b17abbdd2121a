package com.zaltatec.cloud.village.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat opens this screen with the result of a WeChat payment. The pay screens (PayActivity,
 * RechargeFragment, chat PayFragment, …) listen for the broadcast it sends:
 * MY_BROADCAST_PAY_SUCCESS when paid, MY_BROADCAST_PAY_CANCEL or MY_BROADCAST_PAY_FAIL otherwise
 * (those two also carry isFail = true).
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent;
            if (resp.errCode == 0) {
                intent = new Intent("android.intent.action.MY_BROADCAST_PAY_SUCCESS");
            } else if (resp.errCode == -2) {
                intent = new Intent("android.intent.action.MY_BROADCAST_PAY_CANCEL");
                intent.putExtra("isFail", true);
            } else {
                intent = new Intent("android.intent.action.MY_BROADCAST_PAY_FAIL");
                intent.putExtra("isFail", true);
            }
            sendBroadcast(intent);
        }
        finish();
    }
}
