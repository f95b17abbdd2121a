/*
 * Shows a screen titled "修改密码" whose back arrow finishes the activity, and places a
 * ForgetPasswordFragment, given the same title text, into R.id.content.
 */
package com.zaltatec.cloud.village.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseActivity;
import com.zaltatec.cloud.village.fragment.ForgetPasswordFragment;

public class ForgetPasswordActivity extends BaseActivity {

    private TextView title_name;
    private ImageView title_arrow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        findViewById();
    }

    private void findViewById() {
        title_name = (TextView)findViewById(R.id.title_name);
        title_name.setText("修改密码");
        title_arrow = (ImageView)findViewById(R.id.title_arrow);
        title_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction =fm.beginTransaction();
        // replace removes any fragment already in the container before adding the new one.
        transaction.replace(R.id.content, ForgetPasswordFragment.newInstance("修改密码"));
        // commitAllowingStateLoss commits even if the activity's state has already been saved, in
        // which case the change may be lost on restore.
        transaction.commitAllowingStateLoss();
    }
}
