/*
 * Shows the signed-in user's credit score as text and as a needle that sweeps across a dial, with
 * a ranked list of up to six users fetched from the server. viewInit starts the rank request,
 * reads the cached user info into userResponse and score, and then animates the needle from score
 * through initActivityView. The rank reply comes back through setSuccessRequest under tag 201,
 * which keeps it in resp and fills the top-three podium and the fourth-to-sixth rows. clickLayout
 * sends taps on the action rows to other screens and hands resp to the full list screen.
 */
package com.zaltatec.cloud.village.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseNewActivity;
import com.zaltatec.cloud.village.entity.Credit;
import com.zaltatec.cloud.village.entity.Response.CredirRankResp;
import com.zaltatec.cloud.village.entity.Response.UserResponse;
import com.zaltatec.cloud.village.user.UserCenter;
import com.zaltatec.cloud.village.utils.DateUtil;
import com.zaltatec.cloud.village.utils.GsonHelper;
import com.zaltatec.cloud.village.utils.LogUtil;
import com.zaltatec.cloud.village.utils.StringUtils;
import com.zaltatec.cloud.village.utils.ToActivityUtil;
import com.zaltatec.cloud.village.utils.image.loader.ImageLoader;
import com.zaltatec.cloud.village.utils.image.loader.ImageLoaderUtil;
import com.zaltatec.cloud.village.view.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class PersionCreditValueActivity extends BaseNewActivity {

    @BindView(R.id.tv_renzheng)
    TextView tvRenzheng;
    @BindView(R.id.tv_rugu)
    TextView tvRugu;
    @BindView(R.id.tv_shezhang)
    TextView tvShezhang;
    @BindView(R.id.tv_jingli)
    TextView tvJingli;
    @BindView(R.id.icon_top1)
    SimpleDraweeView iconTop1;
    @BindView(R.id.top1_name)
    TextView top1_name;
    @BindView(R.id.icon_top2)
    SimpleDraweeView iconTop2;
    @BindView(R.id.top2_name)
    TextView top2_name;
    @BindView(R.id.icon_top3)
    SimpleDraweeView iconTop3;
    @BindView(R.id.top3_name)
    TextView top3_name;
    @BindView(R.id.tv_jiaonayajin)
    TextView tvJiaonayajin;
    @BindView(R.id.tv_credit_1)
    TextView tvCredit1;
    @BindView(R.id.tv_credit_2)
    TextView tvCredit2;
    @BindView(R.id.tv_credit_3)
    TextView tvCredit3;
    @BindView(R.id.swipeLayout)
    MySwipeRefreshLayout swipeLayout;

    @BindView(R.id.tv_title_1)
    TextView tvTitle1;
    @BindView(R.id.tv_credit_num_1)
    TextView tvCreditNum1;
    @BindView(R.id.tv_paiming_1)
    TextView tvPaiming1;
    @BindView(R.id.tv_title_2)
    TextView tvTitle2;
    @BindView(R.id.tv_credit_num_2)
    TextView tvCreditNum2;
    @BindView(R.id.tv_paiming_2)
    TextView tvPaiming2;
    @BindView(R.id.tv_show_more)
    TextView tvShowMore;
    @BindView(R.id.img_focus_1)
    SimpleDraweeView imgFocus1;
    @BindView(R.id.img_focus_2)
    SimpleDraweeView imgFocus2;
    @BindView(R.id.tv_value)
    TextView tvValue;
    @BindView(R.id.tv_value_time)
    TextView tvValueTime;
    @BindView(R.id.iv_biaozhen)
    ImageView iv_biaozhen;
    @BindView(R.id.iv_biaopan)
    ImageView iv_biaopan;
    @BindView(R.id.img_focus_3)
    SimpleDraweeView imgFocus3;
    @BindView(R.id.tv_title_3)
    TextView tvTitle3;
    @BindView(R.id.tv_credit_num_3)
    TextView tvCreditNum3;
    @BindView(R.id.tv_paiming_3)
    TextView tvPaiming3;
    /**
     * Cached user profile, read in viewInit. clickLayout reads its real-name flag, so it must be
     * set before any row can be tapped.
     */
    UserResponse userResponse;
    /**
     * Last parsed rank reply. It stays null until a tag-201 response arrives, and the show-more
     * tap does nothing while it is null.
     */
    CredirRankResp resp;
    /**
     * Sweep in degrees of each of the ten dial segments, kept as strings and parsed each time they
     * are used. initActivityView fills it.
     */
    private List<String> jiaoduList = new ArrayList<>();
    /**
     * Score that places the needle. It keeps the value 1500 when the user's credit is empty or is
     * the text "null".
     */
    private int score = 1500;

    /**
     * 获取信用值排行
     */
    private void getCreditRank() {
        String url = URL.getCreditRankUrl();
        // The request carries tag 201, the value setSuccessRequest checks before it parses a
        // reply.
        postNewRequest2(201, url, null);
    }

    /**
     * One handler serves the five action rows and the show-more link. The binding class wires each
     * of these ids to this method.
     */
    @OnClick({R.id.ll_renzheng, R.id.ll_rugu, R.id.ll_shezhang, R.id.ll_jingli, R.id.ll_jiaonayajin, R.id.tv_show_more})
    void clickLayout(View view) {
        switch (view.getId()) {
            case R.id.ll_renzheng:
                // A real-name flag of "1" opens the screen for raising credit by payment. Any
                // other value opens the authentication screen first.
                if (StringUtils.isEquals("1", userResponse.getIs_smrz())) {
                    ToActivityUtil.goToPayPersionCreditUpActivity(this);
                } else {
                    ToActivityUtil.goToPersionAuthenActivity(this);
                }
                break;
            case R.id.ll_rugu:
                ToActivityUtil.goToGufenActivity(this);
                break;
            case R.id.ll_shezhang:
                ToActivityUtil.gotoRegiestAdminActivity(this);
                break;
            // This row opens the same registration screen as the row above.
            case R.id.ll_jingli:
                ToActivityUtil.gotoRegiestAdminActivity(this);
                break;
            case R.id.ll_jiaonayajin:
                ToActivityUtil.goToPayCashActivity(this);
                break;
            case R.id.tv_show_more:
                if (resp != null) {
                    // Passes the whole parsed reply as the "creditValue" extra, not only the six
                    // entries shown on this screen.
                    Intent intent = new Intent(this, PersionCreditValueListActivity.class);
                    intent.putExtra("creditValue", resp);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void handleHeaderEventLeft() {
        // Runs the base header handling, then closes this screen.
        super.handleHeaderEventLeft();
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public int viewBindLayout() {
        return R.layout.activity_share_persion_credit;
    }

    @Override
    public void viewInit(LayoutInflater inflater) {
        // The rank request is started before the user info is read. It finishes later, in
        // setSuccessRequest. The views used here must already be bound by viewBindId.
        this.setMiddleText("我的信用值");
        getCreditRank();
        userResponse = UserCenter.getInstance(PersionCreditValueActivity.this).getUserInfo();
        String credit = userResponse.getCredit();
        tvValue.setText(credit + "分");
        // credit is checked for empty text and for the literal "null" in any case before it is
        // parsed. Integer.valueOf throws NumberFormatException on text that is not a whole number,
        // such as "12.5".
        if (!TextUtils.isEmpty(credit) && !"null".equals(credit.toLowerCase())) {
            tvValue.setText(credit + "分");
            score = Integer.valueOf(credit);
        } else {
            tvValue.setText("- 分");
        }
        // The date shown is the device's current date.
        tvValueTime.setText("评估日期：" + DateUtil.getCurrentYMD());
        // A tap on the left header area closes the screen directly.
        this.getBaseLayout().getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The needle animation reads score as set above, so it must run after the parsing.
        initActivityView();
    }

    @Override
    public void viewBindId() {
        ButterKnife.bind(this);
    }

    @Override
    public void setSuccessRequest(int requestTag, String value) {
        // The dialog is dismissed for every tag, before the tag is checked.
        cancelProgressDialog();
        if (201 == requestTag) {
            // The reply is stored even when its list is empty. In that case nothing below runs and
            // show-more keeps its previous visibility.
            resp = GsonHelper.fromJson(value, CredirRankResp.class);
            if (resp != null && resp.getCredits() != null && resp.getCredits().size() > 0) {
                // Entries are used in list order. Indexes 0–2 fill the podium with real names.
                // Indexes 3–5 fill the rows below with mobile numbers and the fixed ranks "4" to
                // "6". For example, a list of four entries fills the podium and the first row
                // only.
                Credit credit = resp.getCredits().get(0);
                top1_name.setText(credit.getRealname());
                tvCredit1.setText(credit.getCredit());
                ImageLoaderUtil.getInstance().loadImage(this, new ImageLoader.Builder().mImageView(iconTop1).url(credit.getPortrait()).widthAndHeight(70).build());
                // Each later slot is guarded by the list size, so a short list leaves the
                // remaining slots with their layout defaults.
                if (resp.getCredits().size() >= 2) {
                    Credit credit2 = resp.getCredits().get(1);
                    top2_name.setText(credit2.getRealname());
                    tvCredit2.setText(credit2.getCredit());
                    ImageLoaderUtil.getInstance().loadImage(this, new ImageLoader.Builder().mImageView(iconTop2).url(credit2.getPortrait()).widthAndHeight(70).build());
                }
                if (resp.getCredits().size() >= 3) {
                    Credit credit3 = resp.getCredits().get(2);
                    top3_name.setText(credit3.getRealname());
                    tvCredit3.setText(credit3.getCredit());
                    ImageLoaderUtil.getInstance().loadImage(this, new ImageLoader.Builder().mImageView(iconTop3).url(credit3.getPortrait()).widthAndHeight(70).build());
                }
                if (resp.getCredits().size() >= 4) {
                    Credit credit3 = resp.getCredits().get(3);
                    tvTitle1.setText(credit3.getMobile());
                    tvCreditNum1.setText(credit3.getCredit());
                    tvPaiming1.setText("4");
                    ImageLoaderUtil.getInstance().loadImage(this, new ImageLoader.Builder().mImageView(imgFocus1).url(credit3.getPortrait()).widthAndHeight(70).build());
                }

                if (resp.getCredits().size() >= 5) {
                    Credit credit3 = resp.getCredits().get(4);
                    tvTitle2.setText(credit3.getMobile());
                    tvCreditNum2.setText(credit3.getCredit());
                    tvPaiming2.setText("5");
                    ImageLoaderUtil.getInstance().loadImage(this, new ImageLoader.Builder().mImageView(imgFocus2).url(credit3.getPortrait()).widthAndHeight(70).build());
                }

                if (resp.getCredits().size() >= 6) {
                    Credit credit3 = resp.getCredits().get(5);
                    tvTitle3.setText(credit3.getMobile());
                    tvCreditNum3.setText(credit3.getCredit());
                    tvPaiming3.setText("6");
                    ImageLoaderUtil.getInstance().loadImage(this, new ImageLoader.Builder().mImageView(imgFocus3).url(credit3.getPortrait()).widthAndHeight(70).build());
                }

                // Show-more is visible only when all six slots are filled. With five or fewer
                // entries it is hidden.
                if (resp.getCredits().size() >= 6) {
                    tvShowMore.setVisibility(View.VISIBLE);
                } else {
                    tvShowMore.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Maps score onto the dial. Each score band owns one segment spanning jiaoduList[k] degrees.
     * The needle angle is the sum of the full segments below the band, plus a share of one fifth
     * of the band's own segment.
     */
    protected void initActivityView() {
        jiaoduList.add("18");
        jiaoduList.add("18.5");
        jiaoduList.add("18");
        jiaoduList.add("18");
        jiaoduList.add("17.5");
        jiaoduList.add("18");
        jiaoduList.add("18");
        jiaoduList.add("18");
        jiaoduList.add("18.5");
        jiaoduList.add("17.5");

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // A score of 0 or below, or above 10000000, matches no band and leaves the needle at 0
        // degrees.
        float degree = 0;
        // In each branch, jindu is one fifth of the band's segment, scaled by how far the score
        // lies into the band over a fixed divisor. For example, a score of 50 gives 18/5 = 3.6,
        // and 50/200 × 3.6 = 0.9 degrees.
        if (score > 0 && score <= 100) {
            float jindu = Float.parseFloat(jiaoduList.get(0)) / 5;
            degree = (float) ((float) score / 200.0 * jindu);
        } else if (score > 100 && score <= 200) {
            float jindu = Float.parseFloat(jiaoduList.get(1)) / 5;
            degree = (float) ((float) (score - 100) / 200.0 * jindu);
            // The loop adds the full sweep of every segment below this band. Its bound equals the
            // band's index.
            for (int i = 0; i < 1; i++) {
                degree = degree + Float.parseFloat(jiaoduList.get(i));
            }
        } else if (score > 200 && score <= 500) {
            float jindu = Float.parseFloat(jiaoduList.get(2)) / 5;
            degree = (float) ((float) (score - 200) / 200.0 * jindu);
            for (int i = 0; i < 2; i++) {
                degree = degree + Float.parseFloat(jiaoduList.get(i));
            }
        } else if (score > 500 && score <= 10000) {
            // For example, the default score of 1500 gives jindu = 18/5 = 3.6, then (1500 −
            // 500)/2000 × 3.6 = 1.8, plus segments 0–2 (18 + 18.5 + 18 = 54.5) for a total of 56.3
            // degrees.
            float jindu = Float.parseFloat(jiaoduList.get(3)) / 5;
            degree = (float) ((float) (score - 500) / 2000.0 * jindu);
            for (int i = 0; i < 3; i++) {
                degree = degree + Float.parseFloat(jiaoduList.get(i));
            }
        } else if (score > 10000 && score <= 50000) {
            float jindu = Float.parseFloat(jiaoduList.get(4)) / 5;
            degree = (float) ((float) (score - 10000) / 2000.0 * jindu);
            for (int i = 0; i < 4; i++) {
                degree = degree + Float.parseFloat(jiaoduList.get(i));
            }
        } else if (score > 50000 && score <= 100000) {
            float jindu = Float.parseFloat(jiaoduList.get(5)) / 5;
            degree = (float) ((float) (score - 50000) / 2000.0 * jindu);
            for (int i = 0; i < 5; i++) {
                degree = degree + Float.parseFloat(jiaoduList.get(i));
            }
        } else if (score > 100000 && score <= 500000) {
            float jindu = Float.parseFloat(jiaoduList.get(6)) / 5;
            degree = (float) ((float) (score - 100000) / 2000.0 * jindu);
            for (int i = 0; i < 6; i++) {
                degree = degree + Float.parseFloat(jiaoduList.get(i));
            }
        } else if (score > 500000 && score <= 1000000) {
            float jindu = Float.parseFloat(jiaoduList.get(7)) / 5;
            degree = (float) ((float) (score - 500000) / 20000.0 * jindu);
            for (int i = 0; i < 7; i++) {
                degree = degree + Float.parseFloat(jiaoduList.get(i));
            }
        } else if (score > 1000000 && score <= 5000000) {
            float jindu = Float.parseFloat(jiaoduList.get(8)) / 5;
            degree = (float) ((float) (score - 1000000) / 20000.0 * jindu);
            for (int i = 0; i < 8; i++) {
                degree = degree + Float.parseFloat(jiaoduList.get(i));
            }
        } else if (score > 5000000 && score <= 10000000) {
            float jindu = Float.parseFloat(jiaoduList.get(9)) / 5;
            degree = (float) ((float) (score - 5000000) / 200000.0 * jindu);
            for (int i = 0; i < 9; i++) {
                degree = degree + Float.parseFloat(jiaoduList.get(i));
            }
        }
        LogUtil.i("jiaodu", degree + "---");
        // The pivot sits at the horizontal centre and at 90% of the needle image's height.
        // Positive angles turn clockwise.
        RotateAnimation rotateAnimation = new RotateAnimation(0, degree, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.9f);
        // Fill-after keeps the needle at its final angle after the 1500 ms run. Without it the
        // needle would return to 0.
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(1500);
        iv_biaozhen.startAnimation(rotateAnimation);
    }

}
