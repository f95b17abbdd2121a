/*
 * Shows the message list screen. onCreate reads msg_type from the launching intent and inflates
 * the layout. The private findViewById() then sets the toolbar title, makes the back icon finish
 * the activity and puts a SystemMsgFragment into R.id.content, with msg_type in the fragment's
 * arguments.
 */
package com.zaltatec.cloud.village.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseActivity;
import com.zaltatec.cloud.village.fragment.SystemMsgFragment;

/*
 *系统消息
 * */
public class SystemMsgActivity extends BaseActivity {
    private int msg_type;
    private TextView title_name;
    private ImageView title_arrow;

    /**
     * Overloads the inherited findViewById(int) and must run after setContentView, because each
     * lookup and the fragment container need the inflated layout.
     */
    private void findViewById() {
        title_name = (TextView) findViewById(R.id.toolbar_title);
        title_name.setText("消息");

        title_arrow = (ImageView) findViewById(R.id.back);
        title_arrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });


        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment loadingFragment = new SystemMsgFragment();


        Bundle args = new Bundle();
        args.putInt("msg_type", msg_type);
        loadingFragment.setArguments(args);

        ft.replace(R.id.content, loadingFragment);
        // Commits even if instance state was already saved, in which case this fragment swap can
        // be lost on restore.
        ft.commitAllowingStateLoss();

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Falls back to 1 when the intent has no msg_type, and it is set before findViewById()
        // copies it into the fragment arguments.
        msg_type = getIntent().getIntExtra("msg_type", 1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_msg);
        findViewById();
    }
}
