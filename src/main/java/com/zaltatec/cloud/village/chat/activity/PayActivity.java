/*
 * Payment screen. It reads r_type and total_fee from the intent, builds the title bar with the
 * text "支付" and a back arrow that finishes the activity, and puts a PayFragment built from those
 * two values into R.id.content.
 */
package com.zaltatec.cloud.village.chat.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseActivity;
import com.zaltatec.cloud.village.chat.fragment.PayFragment;

public class PayActivity extends BaseActivity  {

    private TextView title_name;
    private ImageView title_arrow;
    String r_type;
    /**
     * The amount from the "total_fee" extra. It is 0.00 when the extra is absent.
     */
    private double  total_fee;

    /**
     * 初始化
     * */
    private void findViewById() {
        // This no-argument findViewById is a separate helper. It must run after setContentView,
        // because the lookups need the inflated layout.
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("支付");
        title_arrow = (ImageView) findViewById(R.id.title_arrow);
        title_arrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                finish();
            }
        });
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment gets its values when it is created, so onCreate must read the extras before
        // this runs.
        transaction.replace(R.id.content, PayFragment.newInstance(r_type,total_fee));
        // Commits even if the activity's state has already been saved, instead of throwing. The
        // change may be lost if the activity is later restored from that state.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Both extras are read before super.onCreate, so the fields are set before the fragment is
        // built.
        r_type = getIntent().getStringExtra("r_type");
        total_fee = getIntent().getDoubleExtra("total_fee",0.00);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        findViewById();
    }
}
