/*
 * Hosts CreateCommunityFragment to create a subgroup of a given chat group. The ChatGroup extra is
 * read before super.onCreate and handed to the fragment, which is placed into R.id.content.
 */
package com.zaltatec.cloud.village.chat.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity;
import com.zaltatec.cloud.village.chat.fragment.CreateCommunityFragment;
import com.zaltatec.cloud.village.chat.model.ChatGroup;

/**
 * 创建子群
 */

public class CreateChildGroupActivity extends BaseToolbarActivity {

    /**
     * Taken from the "chatGroup" extra; it is null if the extra is absent and is passed on as-is.
     */
    ChatGroup chatGroup;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        chatGroup = (ChatGroup) getIntent().getSerializableExtra("chatGroup");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_create_child_group;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("创建子群");
        FragmentManager fragmentManager = getSupportFragmentManager();
        // 开始一个Fragment事物
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace swaps out any fragment already in R.id.content, so only one creation form is
        // shown.
        fragmentTransaction.replace(R.id.content, CreateCommunityFragment.newInstance(chatGroup));
        // commitAllowingStateLoss does not throw if the activity state is already saved, but the
        // change can then be lost when the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }


}
