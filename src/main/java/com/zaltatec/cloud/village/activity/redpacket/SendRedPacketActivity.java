/*
 * Shows the send-red-packet layout; initView is empty, so this class adds no view setup of its
 * own.
 */
package com.zaltatec.cloud.village.activity.redpacket;

import android.os.Bundle;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.TVBaseTopActivity;

public class SendRedPacketActivity extends TVBaseTopActivity {
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_send_redpacket;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }
}
