/*
 * Runs a three-tab screen whose header shows the user's name, avatar, level badge, a product
 * switch and a sign-in button. The three arrays returned below are parallel, so tab index 0, 1 and
 * 2 map to the "my", queen-rank and my-men fragments, and curPosition follows that same order. The
 * header reads the cached user from MyConfig and the product flag of the current tab's fragment.
 * Taps, tab changes and SignEvents from the bus all go through a few update methods. The header is
 * refreshed on resume, on tab change, after a product switch and after a successful user-info
 * fetch.
 */
package com.zaltatec.cloud.village.girlnation;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.UserDataActivity;
import com.zaltatec.cloud.village.base.ui.BaseTabHostActivity;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.girlnation.fragment.GirlNationMyFragment;
import com.zaltatec.cloud.village.girlnation.fragment.MyMenFragment;
import com.zaltatec.cloud.village.girlnation.fragment.QueenRankFragment;
import com.zaltatec.cloud.village.girlnation.model.GirlNationUserModel;
import com.zaltatec.cloud.village.girlnation.model.SignEvent;
import com.zaltatec.cloud.village.girlnation.network.GNApiManager;
import com.zaltatec.cloud.village.girlnation.util.SexUtil;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.utils.DensityUtil;
import com.zaltatec.cloud.village.utils.ImageLoadManager;
import com.zaltatec.cloud.village.utils.ThreadPoolTools;
import com.zaltatec.cloud.village.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GirlNationMainActivity extends BaseTabHostActivity {

    /**
     * Index of the selected tab, set by the tab listener; it starts at 0, the first tab.
     */
    private int curPosition;
    @BindView(R.id.tv_switch)
    TextView tv_switch;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.iv_real_head)
    CircleImageView iv_real_head;

    /**
     * These public fragment references are not set in this class; setLevel and switchTabUpdateUI
     * fall back to product flag 1 while the matching one is null.
     */
    public GirlNationMyFragment myFragment;
    public QueenRankFragment queenRankFragment;
    public MyMenFragment myMenFragment;

    /**
     * Fetches the user from the server; isShowToast is true only for the manual refresh from the
     * level label, which shows a success toast.
     */
    private void getUserInfo(final boolean isShowToast) {
        GNApiManager.getGirlNationUserInfo(new GWResponseListener() {
            @Override
            public void errorResult(Serializable data, String action, int statuCode, int index, String msgText) {
                cancelProgressDialog();
                ToastUtil.showToast(getApplicationContext(), msgText);
            }

            @Override
            public void successResult(Serializable data, String action, int statuCode) {
                cancelProgressDialog();
                if (isShowToast) {
                    ToastUtil.showToast(getApplicationContext(), "刷新用户信息成功");
                }
                GirlNationUserModel model = (GirlNationUserModel) data;
                // A model whose reader_gender is 0 or negative is neither cached nor shown, so the
                // header keeps its previous user data.
                if (model.getReader_gender() > 0) {
                    MyConfig.setGirlNationUser(model);
                    updateUserUI();
                }
            }
        });
    }

    private void setAvatar() {
        // The avatar comes from the general user info, not the girl-nation model, so it is only
        // refreshed in onResume.
        String avatar = MyConfig.getUserInfo().getData().getPortrait();
        if(!TextUtils.isEmpty(avatar)){
            ImageLoadManager.loadImage(this, avatar, iv_real_head);
        }else{
            // Clearing the drawable keeps a stale avatar from staying when the portrait is empty.
            iv_real_head.setImageDrawable(null);
        }
    }


    /**
     * Chooses the level field by the current tab's product flag: flag 1 reads identity_wsj, flag 2
     * reads identity_mm, and any other flag leaves level 0. For example, flag 2 with identity_mm 3
     * shows the level_3 badge and the text SexUtil gives for (3, gender).
     */
    private void setLevel() {
        GirlNationUserModel girlNationUserModel = MyConfig.getGirlNationUser();
        int product_flag = 1;
        int level = 0;
        if (curPosition == 2) {
            if (myMenFragment != null) {
                product_flag = myMenFragment.getProduct_flag();
            }
        } else if (curPosition == 1) {
            if (queenRankFragment != null) {
                product_flag = queenRankFragment.getProduct_flag();
            }
        } else if (curPosition == 0) {
            if (myFragment != null) {
                product_flag = myFragment.getProduct_flag();
            }
        }
        if (product_flag == 1) {
            level = girlNationUserModel.getIdentity_wsj();
        } else if (product_flag == 2) {
            level = girlNationUserModel.getIdentity_mm();
        }
        MyConfig.getGirlNationUser().getReader_gender();
        tv_level.setText(SexUtil.getShowLevel(level, MyConfig.getGirlNationUser().getReader_gender()));
        // Levels 0 and 1 share the level_1 badge; a level outside 0–4 leaves the previous badge in
        // place.
        if (level == 0) {
            iv_head.setImageResource(R.mipmap.level_1);
        } else if (level == 1) {
            iv_head.setImageResource(R.mipmap.level_1);
        } else if (level == 2) {
            iv_head.setImageResource(R.mipmap.level_2);
        } else if (level == 3) {
            iv_head.setImageResource(R.mipmap.level_3);
        } else if (level == 4) {
            iv_head.setImageResource(R.mipmap.level_4);
        }
    }


    /**
     * On success, shows the sign-result layout and posts a main-thread task with delay 2000 that
     * hides it again; on failure, shows the server message.
     */
    private void sign() {
        showProgressDialog();
        GNApiManager.sign(new GWResponseListener() {
            @Override
            public void errorResult(Serializable data, String action, int statuCode, int index, String msgText) {
                cancelProgressDialog();
                ToastUtil.showToast(getApplicationContext(), msgText);
            }

            @Override
            public void successResult(Serializable data, String action, int statuCode) {
                cancelProgressDialog();
                setSignLayoutVisibility(View.VISIBLE);
                ThreadPoolTools.getInstance().postMainTask(new Runnable() {
                    @Override
                    public void run() {
                        setSignLayoutVisibility(View.GONE);
                    }
                }, 2000);
            }
        });
    }

    /**
     * Refreshes the badge and sets the switch label from the current tab's flag, using the same
     * lookup and default of 1 as setLevel.
     */
    private void switchTabUpdateUI() {
        int product_flag = 1;
        setLevel();
        if (curPosition == 2) {
            if (myMenFragment != null) {
                product_flag = myMenFragment.getProduct_flag();
            }
        } else if (curPosition == 1) {
            if (queenRankFragment != null) {
                product_flag = queenRankFragment.getProduct_flag();
            }
        } else if (curPosition == 0) {
            if (myFragment != null) {
                product_flag = myFragment.getProduct_flag();
            }
        }
        if (product_flag == 1) {
            tv_switch.setText("切换面膜");
        } else if (product_flag == 2) {
            tv_switch.setText("切换卫生巾");
        }
    }

    private void updateUserUI() {
        tv_name.setText(MyConfig.getUserName());
        setLevel();
    }

    @Override
    protected Class[] getFragmentList() {
        return new Class[]{GirlNationMyFragment.class, QueenRankFragment.class, MyMenFragment.class};
    }

    @Override
    protected int[] getResList() {
        return new int[]{R.mipmap.tab_girl_nation_my, R.mipmap.tab_queen_rank, R.mipmap.tab_my_men};
    }

    @Override
    protected String[] getTitleList() {
        return new String[]{"私密领地", "女王榜", "我的部下"};
    }

    @Override
    protected Bundle[] getBundles() {
        return new Bundle[0];
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_girl_nation_tabhost;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("女儿国");
        getUserInfo(false);
        setIndicator(DensityUtil.dip2px(this, 4));

        // A tab change only updates curPosition and the header; unselect and reselect need no
        // work.
        mainTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                curPosition = tab.getPosition();
                switchTabUpdateUI();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The flag is set before super.onCreate so that the base activity's creation already sees
        // it, and the SignEvent subscriber below needs this activity to get bus events.
        setNeedOnBus(true);
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs on the main thread because sign shows a progress dialog and changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SignEvent signEvent) {
        sign();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the header from the cache each time the screen returns, for example after
        // UserDataActivity, without a network call.
        updateUserUI();
        setAvatar();
    }

    @Override
    @OnClick({R.id.tv_switch, R.id.tv_name, R.id.tv_level, R.id.iv_head, R.id.iv_real_head, R.id.iv_sign})
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.tv_switch:
                // The label is picked from the flag read before switchContent, giving the label
                // that switchTabUpdateUI shows for the other flag value; setLevel then reads the
                // flag again after the switch.
                if (curPosition == 2) {
                    if (myMenFragment.getProduct_flag() == 1) {
                        tv_switch.setText("切换卫生巾");
                    } else if (myMenFragment.getProduct_flag() == 2) {
                        tv_switch.setText("切换面膜");
                    }
                    myMenFragment.switchContent();
                } else if (curPosition == 1) {
                    if (queenRankFragment.getProduct_flag() == 1) {
                        tv_switch.setText("切换卫生巾");
                    } else if (queenRankFragment.getProduct_flag() == 2) {
                        tv_switch.setText("切换面膜");
                    }
                    queenRankFragment.switchContent();
                } else if (curPosition == 0) {
                    if (myFragment.getProduct_flag() == 1) {
                        tv_switch.setText("切换卫生巾");
                    } else if (myFragment.getProduct_flag() == 2) {
                        tv_switch.setText("切换面膜");
                    }
                    myFragment.switchContent();
                }
                setLevel();
                break;
            case R.id.iv_real_head:
            case R.id.tv_name:
            case R.id.iv_head:
                startActivity(new Intent(this, UserDataActivity.class));
                break;
            // Shows the dialog here because getUserInfo does not open one itself, though both of
            // its callbacks close it.
            case R.id.tv_level:
                showProgressDialog();
                getUserInfo(true);
                break;
            case R.id.iv_sign:
                sign();
                break;
        }
    }

    /**
     * Looked up on each call because ll_sign_result has no bound field.
     */
    public void setSignLayoutVisibility(int visibility) {
        findViewById(R.id.ll_sign_result).setVisibility(visibility);
    }
}
