/*
 * Shows a two-level referral tree for the signed-in user and one goods order. viewInit reads the
 * GoodsOrder passed in the launching Intent and builds a form request from its goods id, its own
 * id and the user id. onNext then parses the JSON reply with fastjson and writes names and
 * portraits into fixed views. The user goes on top, up to three direct invitees go into the
 * "Three" slots, and up to three sub-invitees of each go into the nine "Nine" slots. Missing
 * branches leave their views untouched. Reply, parse and network failures each produce a toast.
 */
package com.zaltatec.cloud.village.activity.happybuy;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseNewActivity;
import com.zaltatec.cloud.village.bean.GoodsOrder;
import com.zaltatec.cloud.village.bean.mypromote.ItemPromote;
import com.zaltatec.cloud.village.bean.mypromote.MyPromoteInfo;
import com.zaltatec.cloud.village.bean.mypromote.MyPromoteRoot;
import com.zaltatec.cloud.village.bean.mypromote.XiaxidInfo;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.network.CommonGWService;
import com.zaltatec.cloud.village.utils.MyLog;
import com.zaltatec.cloud.village.view.CustomCircleImageView;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

public class MyPromoteActivity extends BaseNewActivity {

    /**
     * Order passed in by the caller; its getGoodid and getId become the goodid and qi_id request
     * parameters.
     */
    private GoodsOrder mGoodsOrder;

    private TextView tvMyName;

    /**
     * Slots k = 1..3 hold the k-th direct invitee, read from info.getXiaxidk_info().
     */
    private CustomCircleImageView ivItemThree1;
    private CustomCircleImageView ivItemThree2;
    private CustomCircleImageView ivItemThree3;
    private TextView tvItemThree1;
    private TextView tvItemThree2;
    private TextView tvItemThree3;

    /**
     * The nine slots are grouped by parent: direct invitee k's j-th sub-invitee goes to slot
     * 3·(k−1)+j, so slots 1–3 belong to the first invitee, 4–6 to the second and 7–9 to the third.
     */
    private CustomCircleImageView ivItemNine1;
    private CustomCircleImageView ivItemNine2;
    private CustomCircleImageView ivItemNine3;
    private TextView tvItemNine1;
    private TextView tvItemNine2;
    private TextView tvItemNine3;

    private CustomCircleImageView ivItemNine4;
    private CustomCircleImageView ivItemNine5;
    private CustomCircleImageView ivItemNine6;
    private TextView tvItemNine4;
    private TextView tvItemNine5;
    private TextView tvItemNine6;

    private CustomCircleImageView ivItemNine7;
    private CustomCircleImageView ivItemNine8;
    private CustomCircleImageView ivItemNine9;
    private TextView tvItemNine7;
    private TextView tvItemNine8;
    private TextView tvItemNine9;

    /**
     * Portrait of the signed-in user, filled from the top-level info object next to tvMyName.
     */
    private CustomCircleImageView ivMyHeadPhoto;

    @Override
    public int viewBindLayout() {
        return R.layout.activity_my_promote;
    }

    /**
     * Every view written by onNext is bound here. The request only starts in viewInit, so these
     * lookups have to be done by then.
     */
    @Override
    public void viewBindId() {
        tvMyName = (TextView) findViewById(R.id.tvMyName);

        ivItemThree1 = (CustomCircleImageView) findViewById(R.id.ivItemThree1);
        ivItemThree2 = (CustomCircleImageView) findViewById(R.id.ivItemThree2);
        ivItemThree3 = (CustomCircleImageView) findViewById(R.id.ivItemThree3);
        tvItemThree1 = (TextView) findViewById(R.id.tvItemThree1);
        tvItemThree2 = (TextView) findViewById(R.id.tvItemThree2);
        tvItemThree3 = (TextView) findViewById(R.id.tvItemThree3);

        ivItemNine1 = (CustomCircleImageView) findViewById(R.id.ivItemNine1);
        ivItemNine2 = (CustomCircleImageView) findViewById(R.id.ivItemNine2);
        ivItemNine3 = (CustomCircleImageView) findViewById(R.id.ivItemNine3);
        tvItemNine1 = (TextView) findViewById(R.id.tvItemNine1);
        tvItemNine2 = (TextView) findViewById(R.id.tvItemNine2);
        tvItemNine3 = (TextView) findViewById(R.id.tvItemNine3);

        ivItemNine4 = (CustomCircleImageView) findViewById(R.id.ivItemNine4);
        ivItemNine5 = (CustomCircleImageView) findViewById(R.id.ivItemNine5);
        ivItemNine6 = (CustomCircleImageView) findViewById(R.id.ivItemNine6);
        tvItemNine4 = (TextView) findViewById(R.id.tvItemNine4);
        tvItemNine5 = (TextView) findViewById(R.id.tvItemNine5);
        tvItemNine6 = (TextView) findViewById(R.id.tvItemNine6);

        ivItemNine7 = (CustomCircleImageView) findViewById(R.id.ivItemNine7);
        ivItemNine8 = (CustomCircleImageView) findViewById(R.id.ivItemNine8);
        ivItemNine9 = (CustomCircleImageView) findViewById(R.id.ivItemNine9);
        ivMyHeadPhoto = (CustomCircleImageView) findViewById(R.id.ivMyHeadPhoto);
        tvItemNine7 = (TextView) findViewById(R.id.tvItemNine7);
        tvItemNine8 = (TextView) findViewById(R.id.tvItemNine8);
        tvItemNine9 = (TextView) findViewById(R.id.tvItemNine9);
    }

    @Override
    public void viewInit(LayoutInflater fromServer) {
        // The launching Intent must carry a GoodsOrder under the key "CODE_OBJECT"; the request
        // parameters below are read from it straight away.
        mGoodsOrder = (GoodsOrder) getIntent().getSerializableExtra("CODE_OBJECT");
        setMiddleText("我的推广");
        getBaseLayout().getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Removing the base prefix leaves only the relative endpoint "happybuy/my_promote", which
        // is the form CommonGWService.formRequest is given here.
        String path = "http://api.example/village/public/happybuy/my_promote"
                .replace("http://api.example/village/public/", "");
        Map<String, String> params = new HashMap<>();
        // The empty-string concatenation turns the ids into Strings for the String-to-String
        // parameter map, whatever their declared type.
        params.put("goodid", "" + mGoodsOrder.getGoodid());
        // uid comes from the cached user info in MyConfig, so the user must be logged in before
        // this screen opens.
        params.put("uid", MyConfig.getUserInfo().getData().getId());
        params.put("qi_id", "" + mGoodsOrder.getId());
        CommonGWService.formRequest(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                try {
                    // Replaces every "[]" in the reply with null before parsing. For example,
                    // "xiaxid2_info":[] becomes "xiaxid2_info":null, so a field typed as an object
                    // is not handed an empty array. The replacement is textual and applies
                    // anywhere the two characters appear.
                    s = s.replace("[]", "null");
                    MyPromoteRoot myPromoteRoot = JSON.parseObject(s, MyPromoteRoot.class);
                    // A null root or null data is treated as a format problem. A parsed reply with
                    // stat other than 1, or without info, is treated as a server-side refusal; see
                    // the two else branches below.
                    if (myPromoteRoot != null && myPromoteRoot.getData() != null) {
                        MyPromoteInfo info = myPromoteRoot.getData().getInfo();
                        if (myPromoteRoot.getData().getStat() == 1 && info != null) {
                            tvMyName.setText(info.getRealname());
                            // Glide is only called for a non-empty portrait URL; otherwise the
                            // view keeps whatever image the layout gives it.
                            if (!TextUtils.isEmpty(info.getPortrait())) {
                                Glide.with(getBaseContext()).load(info.getPortrait()).into(ivMyHeadPhoto);
                            }

                            //获取第一个被邀请人信息
                            XiaxidInfo xiaxidInfo1 = info.getXiaxid1_info();
                            // A null first invitee skips the whole first branch, so tvItemThree1
                            // and Nine slots 1–3 keep their layout defaults; the other two
                            // branches are independent of this one.
                            if (xiaxidInfo1 != null) {
                                //第一个被邀请人
                                tvItemThree1.setText(xiaxidInfo1.getRealname());
                                if (!TextUtils.isEmpty(xiaxidInfo1.getPortrait())) {
                                    Glide.with(getBaseContext()).load(xiaxidInfo1.getPortrait()).into(ivItemThree1);
                                }
                                //第一个被邀请人的下级1
                                ItemPromote xiaxid1InfoData = xiaxidInfo1.getXiaxid1_info();
                                // Sub-invitees are ItemPromote objects rather than XiaxidInfo, so
                                // the tree stops at this second level.
                                if (xiaxid1InfoData != null) {
                                    tvItemNine1.setText(xiaxid1InfoData.getRealname());
                                    if (!TextUtils.isEmpty(xiaxid1InfoData.getPortrait())) {
                                        Glide.with(getBaseContext()).load(xiaxid1InfoData.getPortrait()).into(ivItemNine1);
                                    }
                                }

                                //第一个被邀请人的下级2
                                ItemPromote xiaxid2InfoData = xiaxidInfo1.getXiaxid2_info();
                                if (xiaxid2InfoData != null) {
                                    tvItemNine2.setText(xiaxid2InfoData.getRealname());
                                    if (!TextUtils.isEmpty(xiaxid2InfoData.getPortrait())) {
                                        Glide.with(getBaseContext()).load(xiaxid2InfoData.getPortrait()).into(ivItemNine2);
                                    }
                                }

                                //第一个被邀请人的下级3
                                ItemPromote xiaxid3InfoData = xiaxidInfo1.getXiaxid3_info();
                                if (xiaxid3InfoData != null) {
                                    tvItemNine3.setText(xiaxid3InfoData.getRealname());
                                    if (!TextUtils.isEmpty(xiaxid3InfoData.getPortrait())) {
                                        Glide.with(getBaseContext()).load(xiaxid3InfoData.getPortrait()).into(ivItemNine3);
                                    }
                                }
                            }

                            //获取第二个被邀请人信息
                            XiaxidInfo xiaxidInfo2 = info.getXiaxid2_info();
                            // Same pattern as the first branch, shifted by three Nine slots. For
                            // example, the second invitee's third sub-invitee lands in slot
                            // 3·(2−1)+3 = 6.
                            if (xiaxidInfo2 != null) {
                                //第二个被邀请人
                                tvItemThree2.setText(xiaxidInfo2.getRealname());
                                if (!TextUtils.isEmpty(xiaxidInfo2.getPortrait())) {
                                    Glide.with(getBaseContext()).load(xiaxidInfo2.getPortrait()).into(ivItemThree2);
                                }
                                //第二个被邀请人的下级1
                                ItemPromote xiaxid1InfoData = xiaxidInfo2.getXiaxid1_info();
                                // The variable names repeat those of the first branch, which is
                                // legal because each lives in its own if-block; what matters is
                                // the target slot, here Nine 4.
                                if (xiaxid1InfoData != null) {
                                    tvItemNine4.setText(xiaxid1InfoData.getRealname());
                                    if (!TextUtils.isEmpty(xiaxid1InfoData.getPortrait())) {
                                        Glide.with(getBaseContext()).load(xiaxid1InfoData.getPortrait()).into(ivItemNine4);
                                    }
                                }

                                //第二个被邀请人的下级2
                                ItemPromote xiaxid2InfoData = xiaxidInfo2.getXiaxid2_info();
                                if (xiaxid2InfoData != null) {
                                    tvItemNine5.setText(xiaxid2InfoData.getRealname());
                                    if (!TextUtils.isEmpty(xiaxid2InfoData.getPortrait())) {
                                        Glide.with(getBaseContext()).load(xiaxid2InfoData.getPortrait()).into(ivItemNine5);
                                    }
                                }

                                //第二个被邀请人的下级3
                                ItemPromote xiaxid3InfoData = xiaxidInfo2.getXiaxid3_info();
                                if (xiaxid3InfoData != null) {
                                    tvItemNine6.setText(xiaxid3InfoData.getRealname());
                                    if (!TextUtils.isEmpty(xiaxid3InfoData.getPortrait())) {
                                        Glide.with(getBaseContext()).load(xiaxid3InfoData.getPortrait()).into(ivItemNine6);
                                    }
                                }
                            }

                            //获取第三个被邀请人信息
                            XiaxidInfo xiaxidInfo3 = info.getXiaxid3_info();
                            // Third branch: sub-invitees 1–3 map to Nine slots 7–9 by 3·(3−1)+j.
                            if (xiaxidInfo3 != null) {
                                //第三个被邀请人
                                tvItemThree3.setText(xiaxidInfo3.getRealname());
                                if (!TextUtils.isEmpty(xiaxidInfo3.getPortrait())) {
                                    Glide.with(getBaseContext()).load(xiaxidInfo3.getPortrait()).into(ivItemThree3);
                                }
                                //第三个被邀请人的下级1
                                ItemPromote xiaxid1InfoData = xiaxidInfo3.getXiaxid1_info();
                                if (xiaxid1InfoData != null) {
                                    tvItemNine7.setText(xiaxid1InfoData.getRealname());
                                    if (!TextUtils.isEmpty(xiaxid1InfoData.getPortrait())) {
                                        Glide.with(getBaseContext()).load(xiaxid1InfoData.getPortrait()).into(ivItemNine7);
                                    }
                                }

                                //第三个被邀请人的下级2
                                ItemPromote xiaxid2InfoData = xiaxidInfo3.getXiaxid2_info();
                                if (xiaxid2InfoData != null) {
                                    tvItemNine8.setText(xiaxid2InfoData.getRealname());
                                    if (!TextUtils.isEmpty(xiaxid2InfoData.getPortrait())) {
                                        Glide.with(getBaseContext()).load(xiaxid2InfoData.getPortrait()).into(ivItemNine8);
                                    }
                                }

                                //第三个被邀请人的下级3
                                ItemPromote xiaxid3InfoData = xiaxidInfo3.getXiaxid3_info();
                                if (xiaxid3InfoData != null) {
                                    tvItemNine9.setText(xiaxid3InfoData.getRealname());
                                    if (!TextUtils.isEmpty(xiaxid3InfoData.getPortrait())) {
                                        Glide.with(getBaseContext()).load(xiaxid3InfoData.getPortrait()).into(ivItemNine9);
                                    }
                                }
                            }
                        } else {
                            // Reached when stat is not 1 or info is absent; no view is changed, so
                            // the screen keeps its layout defaults.
                            showToast(getBaseContext(), getString(R.string.server_busy));
                        }
                    } else {
                        // Reached when fastjson returns null or the reply has no data object.
                        showToast(getBaseContext(), getString(R.string.data_format_error));
                    }
                } catch (Exception e) {
                    MyLog.printExceptionStackTrace(e);
                    showToast(getBaseContext(), getString(R.string.data_format_error));
                }
            }

            @Override
            public void onError(Throwable t) {
                // Transport-level failures end here, separately from malformed replies, which are
                // reported as format errors inside onNext.
                showToast(getBaseContext(), getString(R.string.network_error));
            }

            @Override
            public void onComplete() {

            }
        }, path, null, params);
    }
}
