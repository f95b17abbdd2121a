/*
 * Screen that hosts an AddressListFragment in its content container, under a title bar whose back
 * arrow finishes the activity. onCreate reads the "Id" extra first and only then builds the views,
 * so the fragment receives that Id in its arguments.
 */
package com.zaltatec.cloud.village.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseActivity;
import com.zaltatec.cloud.village.fragment.AddressListFragment;

/**
 * 我的地址列表
 */
public class AddressListActivity extends BaseActivity {

    private ImageView title_arrow;//返回图片
    private TextView title_name;//标题
    private String Id;

    private void findViewById(){
        title_name=(TextView)findViewById(R.id.title_name);
        title_name.setText("地址");

        title_arrow=(ImageView)findViewById(R.id.title_arrow);
        title_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        FragmentManager mFragmentManager= getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        Fragment fragment= AddressListFragment.newInstance(true);

        //传递参数
        Bundle mBundle = new Bundle();
        // Id is whatever the launching intent carried; if the extra was absent it is null, and the
        // fragment gets a null "Id".
        mBundle.putString("Id",Id);
        fragment.setArguments(mBundle);

        mFragmentTransaction.replace(R.id.content,fragment);
        // Commits even after the activity state was saved, which avoids an IllegalStateException
        // but means the swap can be lost on restore.
        mFragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);

        // Must run before findViewById(), which copies Id into the fragment arguments.
        Id=getIntent().getStringExtra("Id");
        findViewById();
    }
}
