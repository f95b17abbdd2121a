/*
 * Shows a dispute form between the signed-in user and the user named by the "uid" intent extra,
 * then submits the typed complaint. viewInit reads the extras and, when uid is present, posts
 * request 222. Its reply fills uMobile, beitousu_mobile, both phone labels and both avatars.
 * Submitting posts request 333 with those fields, so the phone numbers in the form are only set
 * once 222 has succeeded. Both replies come back through setSuccessRequest, which branches on the
 * request code.
 */
package com.zaltatec.cloud.village.activity.share;

import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseNewActivity;
import com.zaltatec.cloud.village.chat.util.IMUtil;
import com.zaltatec.cloud.village.entity.Response.UserResponse;
import com.zaltatec.cloud.village.entity.ShareTsEntity;
import com.zaltatec.cloud.village.user.UserCenter;
import com.zaltatec.cloud.village.utils.GsonHelper;
import com.zaltatec.cloud.village.utils.StringUtils;
import com.zaltatec.cloud.village.utils.ToActivityUtil;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.utils.image.loader.ImageLoader;
import com.zaltatec.cloud.village.utils.image.loader.ImageLoaderUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 纠纷法务
 */
public class DisputelegalActivity extends BaseNewActivity implements View.OnClickListener {


    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tv_kefu)
    TextView tvKefu;
    @BindView(R.id.id_num)
    TextView idNum;
    @BindView(R.id.tv_online)
    CardView tvOnline;
    @BindView(R.id.tv_call)
    CardView tvCall;
    @BindView(R.id.layout_call)
    LinearLayout layoutCall;
    @BindView(R.id.iv_me_img)
    SimpleDraweeView ivMeImg;
    @BindView(R.id.tv_mobile_toushu)
    TextView tvMobileToushu;
    @BindView(R.id.iv_her_img)
    SimpleDraweeView ivHerImg;
    @BindView(R.id.tv_mobile_bei_toushu)
    TextView tvMobileBeiToushu;
    @BindView(R.id.et_content_text)
    EditText etContentText;
    @BindView(R.id.tv_button_submit)
    TextView tvButtonSubmit;

    /**
     * Parsed reply of request 222; it stays null until that reply arrives.
     */
    ShareTsEntity shareTsEntity;
    UserResponse userResponse;
    String uMobile;//投诉者手机
    String beitousu_mobile;//被投诉 账号
    /**
     * Other party's user id from the intent; when it is empty no lookup runs.
     */
    String uid;
    String orderId;

    @Override
    public void viewBindId() {
        ButterKnife.bind(this);
    }

    @Override
    public void viewInit(LayoutInflater inflater) {
        setMiddleText("争议诉讼");
        // Cached signed-in user; getTsZy and the 222 branch read its id, mobile and portrait.
        userResponse = UserCenter.getInstance(this).getUserInfo();
        uid = getIntent().getStringExtra("uid");
        orderId = getIntent().getStringExtra("orderId");//订单号

        // Without a uid the lookup is skipped, so uMobile and beitousu_mobile remain null and a
        // later submit is refused.
        if (StringUtils.isNotEmpty(uid)) {
            getInfo();
        }
    }

    @Override
    public int viewBindLayout() {
        return R.layout.activity_share_legal;
    }

    /**
     * One handler for all three clickable views, chosen by view id; the listeners are attached in
     * DisputelegalActivity_ViewBinding.
     */
    @OnClick({R.id.tv_online, R.id.tv_call, R.id.tv_button_submit})
    void clickLayout(View view) {
        switch (view.getId()) {
            case R.id.tv_online:
                IMUtil.startPrivateChatActivity(this, "608524", "在线咨询");
                break;
            case R.id.tv_call:
                ToActivityUtil.goToCallMobile(this, "010-55501234");
                break;
            case R.id.tv_button_submit:
                // Trimmed so text of only spaces counts as empty and shows a toast instead of
                // posting.
                String content = etContentText.getText().toString().trim();
                if (StringUtils.isEmpty(content)) {
                    ToastUtil.showToast(this, "内容不能为空");
                } else {
                    getTsZy(content);
                }
                break;
        }
    }

    private void getInfo() {//被投诉
        Map<String, String> map = new HashMap<>();
        map.put("ts_uid", uid);//投诉用户id
        // Code 222 tags this call so setSuccessRequest routes its reply to the branch that fills
        // the profile views.
        postNewRequest2(222, URL.getOrderSusong(), map);
    }


    /**
     * Posts the complaint with code 333; the two phone values come from the 222 reply, so a submit
     * before that reply only shows a toast.
     */
    private void getTsZy(String content) {
        if (uMobile == null || beitousu_mobile == null) {
            ToastUtil.showToast(this, "数据为空");
            return;
        }
        Map<String, String> map = new HashMap<>();

        map.put("ts_uid", uid);//投诉用户id
        map.put("order_num", orderId);//订单编号
        map.put("ts_buid", userResponse.getId());//自己的用户id
        map.put("ts_people", uMobile);//投诉者手机
        map.put("ts_bpeople", beitousu_mobile);//被投诉者手机
        map.put("ts_content", content);//内容

        postNewRequest2(333, URL.getOrderTszy(), map);
    }


    @Override
    protected void handleHeaderEventLeft() {
        super.handleHeaderEventLeft();
        // Closes the screen after the base class has handled the header tap.
        finish();
    }


    @Override
    public void setSuccessRequest(int requestCode, String response) {
        // Dismissed first so the dialog closes even when a branch returns early on an empty reply.
        cancelProgressDialog();
        if (222 == requestCode) {
            if (StringUtils.isEmpty(response)) return;
            try {
                // A parse failure, or a null info object inside data, throws into the catch below
                // and leaves the labels unchanged.
                shareTsEntity = GsonHelper.fromJson(response, new TypeToken<ShareTsEntity>() {
                }.getType());
                if (shareTsEntity != null && shareTsEntity.getData() != null) {

                    uMobile = shareTsEntity.getData().getInfo().getMobile();
                    beitousu_mobile = userResponse.getMobile();//被投诉 账号
                    tvMobileBeiToushu.setText("联系电话：" + beitousu_mobile);
                    tvMobileToushu.setText("联系电话：" + uMobile);
                    //头像
                    ImageLoaderUtil.getInstance().loadImage(this, new ImageLoader.Builder()
                            .mImageView(ivMeImg)
                            .url(userResponse.getPortrait())
                            .build());
                    // The other party's avatar comes from the reply, while ivMeImg above uses the
                    // cached user's portrait.
                    ImageLoaderUtil.getInstance().loadImage(this, new ImageLoader.Builder()
                            .mImageView(ivHerImg)
                            .url(shareTsEntity.getData().getInfo().getPortrait())
                            .build());

                } else {
                    ToastUtil.showToast(this, "数据为空");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (333 == requestCode) {//投诉维权
            if (StringUtils.isEmpty(response)) return;
            try {
                // Expects data.stat and data.info; a missing key throws JSONException, which is
                // only logged, so no toast appears.
                JSONObject object = new JSONObject(response);
                JSONObject data = object.getJSONObject("data");
                String stat = data.getString("stat");
                String info = data.getString("info");
                // Stat "0" shows the server message and keeps the form open for another try; any
                // other stat shows the message and closes the screen.
                if ("0".equals(stat)) {
                    ToastUtil.showToast(this, info);
                } else {
                    ToastUtil.showToast(this, info);
                    finish();

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


}
