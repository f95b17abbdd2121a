/*
 * Shows the service agreement for a goods item and, only once its checkbox is ticked, passes the
 * goods id and GoodsInfo it was started with on to BuyPayActivity. It then finishes itself so the
 * agreement is not left on the back stack.
 */
package com.zaltatec.cloud.village.activity.happybuy;

import android.content.Intent;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseNewActivity;
import com.zaltatec.cloud.village.bean.GoodsInfo;

/*开心购商城服务协议*/
public class BuyAgreementActivity extends BaseNewActivity {

    private int mGoodsId;

    private GoodsInfo mGoodsInfo;

    private CheckBox checkBox;

    private Button btnImPruchase;

    @Override
    public void viewBindId() {
        // Both extras pass unchanged to the payment screen; the id defaults to 0 when the extra is
        // absent.
        mGoodsId = getIntent().getIntExtra("CODE_ID", 0);
        mGoodsInfo = (GoodsInfo) getIntent().getSerializableExtra("CODE_OBJECT");
        setMiddleText("开心购商城服务协议");
        getBaseLayout().getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        checkBox = (CheckBox) findViewById(R.id.checkBox);
        TextView tvAgreementContent = (TextView) findViewById(R.id.tvAgreementContent);
        // Lets the long agreement text scroll inside its TextView instead of being clipped.
        tvAgreementContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        btnImPruchase = (Button) findViewById(R.id.btnImPruchase);
        btnImPruchase.setOnClickListener(this);
    }

    @Override
    public void viewInit(LayoutInflater layoutInflater) {

    }

    @Override
    public int viewBindLayout() {
        return R.layout.activity_buy_agreement;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                super.onClick(v);
                break;
            // The default branch is listed first, but Java still matches this case by id; every
            // other click goes to the base class handler.
            case R.id.btnImPruchase:
                if (checkBox.isChecked()) {
                    Intent intent = new Intent(this, BuyPayActivity.class);
                    intent.putExtra("CODE_ID", mGoodsId);
                    intent.putExtra("CODE_OBJECT", mGoodsInfo);
                    startActivity(intent);
                    // Finishing here means backing out of payment skips the agreement and returns
                    // to whatever started it.
                    this.finish();
                } else {
                    showToast(getBaseContext(), "请同意开心购商城服务协议");
                }
                break;
        }
    }
}
