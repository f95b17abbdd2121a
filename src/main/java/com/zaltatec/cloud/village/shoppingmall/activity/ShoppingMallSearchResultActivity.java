/*
 * Shows shopping-mall results for the search word passed in the launching intent. It fills the
 * search box with that word, places a GoodGridFragment for it in R.id.content, and lets the back
 * icon close the screen. Pressing search sends the edited text to that same fragment through
 * setKeyword; no new fragment is made.
 */
package com.zaltatec.cloud.village.shoppingmall.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.EditText;

import butterknife.OnClick;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.baseui.BaseTopActivity;
import com.zaltatec.cloud.village.shoppingmall.fragment.GoodGridFragment;

public class ShoppingMallSearchResultActivity extends BaseTopActivity {

    private String keyword;
    private GoodGridFragment goodGridFragment;
    private EditText etSearch;

    @Override
    protected int getLayoutResID() {
        return R.layout.shopping_mall_search_result_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // May be null when the intent has no "keyword" extra. It is read before super.onCreate so
        // any setup that super.onCreate triggers already sees it.
        keyword = getIntent().getStringExtra("keyword");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        etSearch = (EditText) findViewById(R.id.et_search);

        etSearch.setText(keyword);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Kept in a field because onClick later updates this same instance.
        goodGridFragment = GoodGridFragment.newInstance(keyword);

        // Replace removes whatever fragment already sits in R.id.content, so each call leaves
        // exactly one results grid.
        transaction.replace(R.id.content, goodGridFragment);
        // Commits even if the activity state was already saved; in that case the change can be
        // lost on restore.
        transaction.commitAllowingStateLoss();


        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShoppingMallSearchResultActivity.this.finish();
            }
        });
    }

    /**
     * Wired through ShoppingMallSearchResultActivity_ViewBinding; relies on initView having set
     * goodGridFragment and etSearch first.
     */
    @OnClick({R.id.btn_search })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                // The raw text goes through untrimmed, so an empty box sends "".
                goodGridFragment.setKeyword(etSearch.getText().toString());
                break;
        }
    }
}
