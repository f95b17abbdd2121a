/*
 * Hosts four pages in a ViewPager, with the home list first, and lets a bottom RadioGroup switch
 * between them; a separate button opens the release screen.
 */
package com.zaltatec.cloud.village.happyTT;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseActivity;
import com.zaltatec.cloud.village.happyTT.adapter.HomeFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 时来运转
 */
public class HappyTTMainActivity extends BaseActivity {

    private ViewPager viewPager;
    private RadioGroup radioGroup;
    private HomeFragmentAdapter adapter;
    private TextView tvFB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_happy_ttmain);
        viewPager = (ViewPager) findViewById(R.id.homeViewPager);
        radioGroup = (RadioGroup) findViewById(R.id.main_group);
        tvFB = (TextView) findViewById(R.id.tvFB);
        init();
    }

    private void init() {
        // The order here fixes the page indices 0 to 3 used by the radio listener below.
        List<Fragment> list = new ArrayList<>();
        list.add(new HappyTTHomeFragment());
        list.add(new HappyTTDryingListFragment());
        list.add(new HappyTTCollectionFragment());
        list.add(new HappyTTMyFragment());
        adapter = new HomeFragmentAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);

        //发布
        tvFB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The release screen is started plainly, with no result expected back.
                Intent intent = new Intent(HappyTTMainActivity.this,HappyTTReleaseActivity.class);
                startActivity(intent);

            }
        });
        //底部导航栏
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each checked button maps to a fixed page, and false turns off the scroll
                // animation, so main_button4 jumps straight to the collection page at index 2.
                switch (checkedId) {
                    case R.id.main_button1:
                        viewPager.setCurrentItem(0, false);
                        break;
                    case R.id.main_button2:
                        viewPager.setCurrentItem(1, false);
                        break;
                    case R.id.main_button4:
                        viewPager.setCurrentItem(2, false);
                        break;
                    case R.id.main_button5:
                        viewPager.setCurrentItem(3, false);
                        break;
                }
            }
        });
    }
}
