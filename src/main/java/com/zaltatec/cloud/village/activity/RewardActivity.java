/*
 * Lets the user tip an article from their balance, or switch to a recharge fragment to top it up.
 * The article arrives as the "article" extra. The stored user is parsed while the balance request
 * (code 2) is built, and its reply updates the shown balance and writes the user back to
 * preferences. A valid amount within the balance is sent as request 1 after confirmation, and
 * success closes the screen. Coming back from recharge, by the title arrow or the fragment's
 * callback, restores the tip form and fetches the balance again.
 */
package com.zaltatec.cloud.village.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseActivity;
import com.zaltatec.cloud.village.entity.Article;
import com.zaltatec.cloud.village.entity.Response.UserResponse;
import com.zaltatec.cloud.village.fragment.RechargeFragment;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *   打赏金额
 */
public class RewardActivity extends BaseActivity implements RechargeFragment.OnPopBackStackListener{
    private EditText reward_number;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor editor;
    private String user;
    private Gson gson;
    private Article article;
    /**
     * Set only inside getParams2 when a stored user exists; the reward and recharge handlers and
     * getParams_2 all read its data, so they rely on the balance request having been built first.
     */
    private UserResponse mUser;

    private ImageView title_arrow;
    private TextView title_name;
    private TextView tv_reward;
    private Button btn_reward;
    private Button btn_recharge;

    private LinearLayout reward_layout;
    private RelativeLayout title_layout;
    private FrameLayout content;
    // fragment
    private RechargeFragment mRechargeFragment;

    private void findViewById() {
        reward_layout = (LinearLayout)findViewById(R.id.reward_layout);

        title_arrow = (ImageView)findViewById(R.id.title_arrow);
        title_arrow.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                    // The title text doubles as state: "打赏" means the tip form is showing, and any
                    // other text means the recharge fragment is on top and is popped instead.
                    if ("打赏".equals(title_name.getText().toString())){
                        RewardActivity.this.finish();
                    } else {
                        title_name.setText("打赏" );
                        getSupportFragmentManager().popBackStack();
                        reward_layout.setVisibility(View.VISIBLE);
                        initView();
                    }

            }
        });

        title_layout = (RelativeLayout) findViewById(R.id.title_layout);
        title_name = (TextView)findViewById(R.id.title_name);
        title_name.setText("打赏");

        reward_number = (EditText)findViewById(R.id.reward_number);

        btn_reward = (Button) findViewById(R.id.btn_reward);
        btn_reward.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                // Accepts a whole part without leading zeros and at most two decimals: "12.5" and
                // "0.05" match, "05" and "1.234" do not, and "1." matches and parses as 1.0.
                Pattern p= Pattern.compile("^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){0,2})?$");
                Matcher m = p.matcher(reward_number.getText().toString());
                // "0" passes the pattern, so the positive check is what rejects it.
                if (m.matches() && Float.valueOf(reward_number.getText().toString()) > 0) {
                    // Compared as floats against the balance last loaded into mUser.
                    if (Float.valueOf(reward_number.getText().toString()) > Float.valueOf(mUser.data.money)) {
                        showToast(RewardActivity.this, "余额不足");

                    } else {
                        new AlertDialog.Builder(RewardActivity.this)
                                .setPositiveButton("确认支付",
                                        new android.content.DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The tip is sent only from the confirm button;
                                                // cancel just closes the dialog.
                                                postNewRequest(1, URL.article_reward(), getParams_2());
                                            }
                                        })
                                .setNeutralButton("取消",
                                        new android.content.DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        })
                                .create().show();
                    }
                } else {
                    showToast(RewardActivity.this, "请输入正确的金额");
                }
            }
        });

        btn_recharge = (Button) findViewById(R.id.btn_recharge);
        btn_recharge.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // Opened for the current user's id; hiding the tip layout lets the fragment in the
                // content frame show alone.
                mRechargeFragment = RechargeFragment.newInstance(mUser.data.id);
                transaction.replace(R.id.content, mRechargeFragment);
                title_name.setText("充值");
                reward_layout.setVisibility(View.GONE);
                // This back-stack entry lets the title arrow or the fragment pop back to the tip
                // form.
                transaction.addToBackStack("打赏");
                transaction.commitAllowingStateLoss();
                // Switches the title bar to the recharge colours; initView switches them back.
                title_arrow.setImageResource(R.mipmap.arrow_blue);
                title_layout.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                title_name.setTextColor(getResources().getColor(R.color.colorTabText2));
            }
        });
        tv_reward = (TextView) findViewById(R.id.tv_reward);
    }

    private Map<String, String> getParams_2() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", mUser.data.id);
        // article comes from the intent, so building this needs the "article" extra.
        params.put("aid", article.getId());
        params.put("money", reward_number.getText().toString());
        return params;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);
        // Views are bound first because init starts the balance request, and its reply writes to
        // tv_reward.
        findViewById();
        init();
    }

    private void init() {
        Intent intent = getIntent();
        article = (Article) intent.getSerializableExtra("article");
        gson = new Gson();
        mSharedPreferences = getSharedPreferences("user",
                Activity.MODE_PRIVATE);
        // This one editor is reused to save the refreshed user after each balance reply.
        editor = mSharedPreferences.edit();
        getUser_2();
    }

    private void initView() {
        // Restores the tip form's title colours and reloads the balance, which may have changed
        // during recharge.
        title_arrow.setImageResource(R.mipmap.arrow);
        title_layout.setBackgroundColor(getResources().getColor(R.color.colorTabText2));
        title_name.setTextColor(getResources().getColor(R.color.colorWhite));
        getUser_2();
    }

    public Map<String, String> getParams2() {
        user = mSharedPreferences.getString("user", "");
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(user)) {
            mUser = JSON.parseObject(user, UserResponse.class);
            // The balance endpoint gets the user's secret under the key "id", while the tip
            // request sends the user's id.
            params.put("id", mUser.data.secret);
        }
        return params;
    }

    public void getUser_2() {
        postNewRequest(2, URL.center_money(), getParams2());
    }

    @Override
    public void setSuccessRequest(int requestCode, final String response) {
        cancelProgressDialog();
        switch (requestCode) {
            case 1:
                showToast(RewardActivity.this, "打赏成功");
                finish();
                break;
            case 2:
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject data = jsonObject.getJSONObject("data");
                    // Only the money field is replaced; the whole user is then serialized with
                    // Gson and saved, so later reads of "user" see the new balance.
                    mUser.data.money = data.getString("money");
                    tv_reward.setText(mUser.data.money);
                    user = gson.toJson(mUser);
                    editor.putString("user", user);
                    editor.commit();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onPopBackStack() {
        reward_layout.setVisibility(View.VISIBLE);
        initView();
    }
}
