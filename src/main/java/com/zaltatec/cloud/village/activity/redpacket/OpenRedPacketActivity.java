/*
 * Shows the details of a red packet the user has opened and lets them leave one rating for it. The
 * activity receives a RedPacketDetailModel through its intent and fills the screen once from it.
 * The screen shows the reach, the amount won, the images, the sender, recent receivers and the
 * rating percentages, plus a template ad. A rating tap highlights the chosen button at once and
 * sends the rating to the server. On success the callback updates the counts and the stored own
 * rating held in the same model, then redraws the rating row. On failure it clears the highlight
 * if no rating was recorded.
 */
package com.zaltatec.cloud.village.activity.redpacket;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.WebviewActivity;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity;
import com.zaltatec.cloud.village.ad.tt.TTAdUtil;
import com.zaltatec.cloud.village.api.ApiManager;
import com.zaltatec.cloud.village.base.baseui.util.DeviceUtil;
import com.zaltatec.cloud.village.model.redpacket.ReceiveRedPacketModel;
import com.zaltatec.cloud.village.model.redpacket.RedPacketDetailModel;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.utils.ImageLoadManager;
import com.zaltatec.cloud.village.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.List;

/**
 * Also acts as the response listener for its own rating requests, so successResult and errorResult
 * receive the replies to the addRedPacketComment calls made in onViewClicked.
 */
public class OpenRedPacketActivity extends BaseToolbarActivity implements GWResponseListener {
    /**
     * The one shared state of the screen: updateUI, setComment and the click guards read it, and
     * successResult changes its counts and own-rating entry in place.
     */
    private RedPacketDetailModel redPacketDetailModel;
    /**
     * Copied from the model in onCreate and used both as the rating request key and in the
     * receivers page query.
     */
    private long redId;
    private int curIndex;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_energy)
    TextView tv_energy;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.tv_url)
    TextView tv_url;
    @BindView(R.id.riv_img_1)
    RoundedImageView riv_img_1;
    @BindView(R.id.riv_img_2)
    RoundedImageView riv_img_2;
    @BindView(R.id.riv_img_3)
    RoundedImageView riv_img_3;
    @BindView(R.id.riv_img_4)
    RoundedImageView riv_img_4;
    @BindView(R.id.tv_haoping)
    TextView tv_haoping;
    @BindView(R.id.tv_zhongping)
    TextView tv_zhongping;
    @BindView(R.id.tv_chaping)
    TextView tv_chaping;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_range)
    TextView tv_range;

    @BindView(R.id.iv_avatar_1)
    CircleImageView iv_avatar_1;
    @BindView(R.id.iv_avatar_2)
    CircleImageView iv_avatar_2;
    @BindView(R.id.iv_avatar_3)
    CircleImageView iv_avatar_3;
    @BindView(R.id.iv_avatar_4)
    CircleImageView iv_avatar_4;
    @BindView(R.id.iv_avatar_5)
    CircleImageView iv_avatar_5;
    @BindView(R.id.iv_avatar_6)
    CircleImageView iv_avatar_6;
    @BindView(R.id.iv_avatar_7)
    CircleImageView iv_avatar_7;
    @BindView(R.id.iv_avatar_8)
    CircleImageView iv_avatar_8;

    @BindView(R.id.ll_img)
    LinearLayout ll_img;
    @BindView(R.id.tv_num)
    TextView tv_num;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_open_redpacket;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The caller must put a RedPacketDetailModel under this key; without it getRed_id below
        // throws a NullPointerException.
        redPacketDetailModel = (RedPacketDetailModel) getIntent().getSerializableExtra("redPacketDetailModel");
        redId = redPacketDetailModel.getRed_id();
        // Both fields are assigned before the base onCreate runs, so any overridden hook the base
        // class calls during it already sees them.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // updateUI is called once here; apart from the rating row, nothing in the screen is
        // redrawn later.
        setTitle("红包信息");
        updateUI();
        //加载穿山甲模板广告
        float expressViewWidth = DeviceUtil.getScreenW(this) / DeviceUtil.getDensity(this);
        FrameLayout fl_ad = (FrameLayout) findViewById(R.id.fl_ad);
        // The width is the screen width in density-independent units, e.g. 1080 px at density 3.0
        // gives 360, and it is cast down to an int.
        TTAdUtil.loadExpressAd(this, fl_ad, "945239000", (int) expressViewWidth, 0);
    }

    /**
     * 更新界面
     */
    private void updateUI() {
        //设置红包范围
        if (redPacketDetailModel.getDistance() == 1) {
            // Only a distance flag of exactly 1 gives the one-kilometre label; any other value
            // falls to the region cascade below.
            tv_range.setText("一公里");
        } else {
            // The checks run from the narrowest region to the widest, and each needs all wider
            // levels set. With pro=44, city=0 and area=5 the area is ignored because city is not
            // above zero, so the label is province-wide.
            if (redPacketDetailModel.getPro() > 0 && redPacketDetailModel.getCity() > 0 && redPacketDetailModel.getArea() > 0) {
                tv_range.setText("全区/县");
            } else if (redPacketDetailModel.getPro() > 0 && redPacketDetailModel.getCity() > 0) {
                tv_range.setText("全市");
            } else if (redPacketDetailModel.getPro() > 0) {
                tv_range.setText("全省");
            } else {
                tv_range.setText("全国 ");
            }
        }
        // A null open record leaves the amount and energy views as the layout defines them.
        if (redPacketDetailModel.getIs_open() != null) {
            double add_red_money = redPacketDetailModel.getIs_open().getAdd_red_money();
            // A zero amount still gets written below; the toast only tells the user the packet was
            // already emptied.
            if (add_red_money == 0) {
                ToastUtil.showToast(getApplicationContext(), "对不起，您出手太慢了，钱包被大侠们抢光了！");
            }
            // Concatenation prints the double in Java form, so 2 shows as 2.0 and 0.5 as 0.5.
            tv_money.setText(add_red_money + "");
            tv_energy.setText("+" + redPacketDetailModel.getIs_open().getEnergy() + "g");
        }
        // Appending an empty string turns a null title into the text null rather than throwing.
        tv_desc.setText(redPacketDetailModel.getTitle() + "");

        // The link row is shown only when there is a link, which also keeps the tv_url click from
        // opening an empty address.
        if (!TextUtils.isEmpty(redPacketDetailModel.getRed_href())) {
            tv_url.setVisibility(View.VISIBLE);
            tv_url.setText(redPacketDetailModel.getRed_href() + "");
        } else {
            tv_url.setVisibility(View.GONE);
        }
        setImg();
        tv_nickname.setText(redPacketDetailModel.getRealname() + "");
        String portrait = redPacketDetailModel.getPortrait();
        // With an empty portrait no load is made and the avatar keeps whatever the layout gives
        // it.
        if (!TextUtils.isEmpty(portrait)) {
            ImageLoadManager.loadImage(this, "http://server.example/village/public/images/" + portrait, iv_avatar);
        }
        setReceiveRedPacketAvatar(redPacketDetailModel.getNew_get_red());
        // The subtraction runs before the string append because the expression is evaluated left
        // to right. For example, 10 packets with 3 left shows 7.
        tv_num.setText(redPacketDetailModel.getRed_count() - redPacketDetailModel.getRed_residue_count() + "");
        setComment();
    }

    /**
     * 设置评论
     */
    private void setComment() {
        // Recomputes the whole rating row from the model, so it can run again after successResult
        // changes the counts.
        RedPacketDetailModel.ThisDiscussModel this_discuss = redPacketDetailModel.getThis_discuss();
        if (this_discuss != null) {//如果不是空，表示已经提交过评论，设置评论相关的UI
            // Rating types are 1, 3 and 5 for the three buttons; any other value leaves the button
            // styles unchanged.
            if (this_discuss.getD_type() == 1) {
                setChaPingUI();
            } else if (this_discuss.getD_type() == 3) {
                setZhongPingUI();
            } else if (this_discuss.getD_type() == 5) {
                setHaoPingUI();
            }
        }
        // getDiscuss must be non-null here; unlike this_discuss it is not checked.
        int h = redPacketDetailModel.getDiscuss().getH();
        int z = redPacketDetailModel.getDiscuss().getZ();
        int c = redPacketDetailModel.getDiscuss().getC();
        int h_percent = 0, z_percent = 0, c_percent = 0;

        int v = h + z + c;
        if (v > 0) {
            // Integer division truncates each share, so h=3, z=1, c=1 gives 60, 20 and 20, while
            // one of each gives 33 each, summing to 99.
            h_percent = h * 100 / v;
            z_percent = z * 100 / v;
            c_percent = c * 100 / v;
        } else {
            // With no ratings yet, the row shows 100 percent positive instead of dividing by zero.
            h_percent = 100;
            z_percent = 0;
            c_percent = 0;
        }

        tv_haoping.setText("好评(" + h_percent + "%)");
        tv_zhongping.setText("中评(" + z_percent + "%)");
        tv_chaping.setText("差评(" + c_percent + "%)");
    }

    /**
     * 设置接收红包用户头像
     */
    private void setReceiveRedPacketAvatar(List<ReceiveRedPacketModel> list) {
        // A null or empty list hides all eight avatars in the else branch.
        if (list != null && list.size() > 0) {
            int size = list.size();
            // For n receivers up to seven, slots 1 to n are shown and entry i goes to slot n minus
            // i. The first entry fills the highest visible slot and the last fills slot 1.
            if (size == 1) {
                iv_avatar_8.setVisibility(View.GONE);
                iv_avatar_7.setVisibility(View.GONE);
                iv_avatar_6.setVisibility(View.GONE);
                iv_avatar_5.setVisibility(View.GONE);
                iv_avatar_4.setVisibility(View.GONE);
                iv_avatar_3.setVisibility(View.GONE);
                iv_avatar_2.setVisibility(View.GONE);
                iv_avatar_1.setVisibility(View.VISIBLE);
                String portrait = list.get(0).getPortrait();
                if (!TextUtils.isEmpty(portrait)) {
                    ImageLoadManager.loadImage(this, "http://server.example/village/public/images/" + portrait, iv_avatar_1, R.mipmap.default_avatar);
                }
            } else if (size == 2) {
                iv_avatar_8.setVisibility(View.GONE);
                iv_avatar_7.setVisibility(View.GONE);
                iv_avatar_6.setVisibility(View.GONE);
                iv_avatar_5.setVisibility(View.GONE);
                iv_avatar_4.setVisibility(View.GONE);
                iv_avatar_3.setVisibility(View.GONE);
                iv_avatar_2.setVisibility(View.VISIBLE);
                iv_avatar_1.setVisibility(View.VISIBLE);
                String portrait = list.get(0).getPortrait();
                String portrait1 = list.get(1).getPortrait();
                if (!TextUtils.isEmpty(portrait)) {
                    ImageLoadManager.loadImage(this, "http://server.example/village/public/images/" + portrait, iv_avatar_2, R.mipmap.default_avatar);
                }
                if (!TextUtils.isEmpty(portrait1)) {
                    ImageLoadManager.loadImage(this, "http://server.example/village/public/images/" + portrait1, iv_avatar_1, R.mipmap.default_avatar);
                }
            } else if (size == 3) {
                iv_avatar_8.setVisibility(View.GONE);
                iv_avatar_7.setVisibility(View.GONE);
                iv_avatar_6.setVisibility(View.GONE);
                iv_avatar_5.setVisibility(View.GONE);
                iv_avatar_4.setVisibility(View.GONE);
                iv_avatar_3.setVisibility(View.VISIBLE);
                iv_avatar_2.setVisibility(View.VISIBLE);
                iv_avatar_1.setVisibility(View.VISIBLE);
                String portrait = list.get(0).getPortrait();
                String portrait1 = list.get(1).getPortrait();
                String portrait2 = list.get(2).getPortrait();
                if (!TextUtils.isEmpty(portrait)) {
                    ImageLoadManager.loadImage(this, "http://server.example/village/public/images/" + portrait, iv_avatar_3, R.mipmap.default_avatar);
                }
                if (!TextUtils.isEmpty(portrait1)) {
                    ImageLoadManager.loadImage(this, "http://server.example/village/public/images/" + portrait1, iv_avatar_2, R.mipmap.default_avatar);
                }
                if (!TextUtils.isEmpty(portrait2)) {
                    ImageLoadManager.loadImage(this, "http://server.example/village/public/images/" + portrait2, iv_avatar_1, R.mipmap.default_avatar);
                }
            } else if (size == 4) {
                iv_avatar_8.setVisibility(View.GONE);
                iv_avatar_7.setVisibility(View.GONE);
                iv_avatar_6.setVisibility(View.GONE);
                iv_avatar_5.setVisibility(View.GONE);
                iv_avatar_4.setVisibility(View.VISIBLE);
                iv_avatar_3.setVisibility(View.VISIBLE);
                iv_avatar_2.setVisibility(View.VISIBLE);
                iv_avatar_1.setVisibility(View.VISIBLE);
                String portrait = list.get(0).getPortrait();
                String portrait1 = list.get(1).getPortrait();
                String portrait2 = list.get(2).getPortrait();
                String portrait3 = list.get(3).getPortrait();
                if (!TextUtils.isEmpty(portrait)) {
                    ImageLoadManager.loadImage(this, "http://server.example/village/public/images/" + portrait, iv_avatar_4, R.mipmap.default_avatar);
                }
                if (!TextUtils.isEmpty(portrait1)) {
                    ImageLoadManager.loadImage(this, "http://server.example/village/public/images/" + portrait1, iv_avatar_3, R.mipmap.default_avatar);
                }
                if (!TextUtils.isEmpty(portrait2)) {
                    ImageLoadManager.loadImage(this, "http://server.example/village/public/images/" + portrait2, iv_avatar_2, R.mipmap.default_avatar);
                }
                if (!TextUtils.isEmpty(portrait3)) {
                    ImageLoadManager.loadImage(this, "http://server.example/village/public/images/" + portrait3, iv_avatar_1, R.mipmap.default_avatar);
                }
            } else if (size == 5) {
                iv_avatar_8.setVisibility(View.GONE);
                iv_avatar_7.setVisibility(View.GONE);
                iv_avatar_6.setVisibility(View.GONE);
                iv_avatar_5.setVisibility(View.VISIBLE);
                iv_avatar_4.setVisibility(View.VISIBLE);
                iv_avatar_3.setVisibility(View.VISIBLE);
                iv_avatar_2.setVisibility(View.VISIBLE);
                iv_avatar_1.setVisibility(View.VISIBLE);
                String portrait = list.get(0).getPortrait();
                String portrait1 = list.get(1).getPortrait();
                String portrait2 = list.get(2).getPortrait();
                String portrait3 = list.get(3).getPortrait();
                String portrait4 = list.get(4).getPortrait();
                if (!TextUtils.isEmpty(portrait)) {
                    ImageLoadManager.loadImage(this, "http://server.example/village/public/images/" + portrait, iv_avatar_5, R.mipmap.default_avatar);
                }
                if (!TextUtils.isEmpty(portrait1)) {
                    ImageLoadManager.loadImage(this, "http://server.example/village/public/images/" + portrait1, iv_avatar_4, R.mipmap.default_avatar);
                }
                if (!TextUtils.isEmpty(portrait2)) {
                    ImageLoadManager.loadImage(this, "http://server.example/village/public/images/" + portrait2, iv_avatar_3, R.mipmap.default_avatar);
                }
                if (!TextUtils.isEmpty(portrait3)) {
                    ImageLoadManager.loadImage(this, "http://server.example/village/public/images/" + portrait3, iv_avatar_2, R.mipmap.default_avatar);
                }
                if (!TextUtils.isEmpty(portrait4)) {
                    ImageLoadManager.loadImage(this, "http://server.example/village/public/images/" + portrait4, iv_avatar_1, R.mipmap.default_avatar);
                }
            } else if (size == 6) {
                iv_avatar_8.setVisibility(View.GONE);
                iv_avatar_7.setVisibility(View.GONE);
                iv_avatar_6.setVisibility(View.VISIBLE);
                iv_avatar_5.setVisibility(View.VISIBLE);
                iv_avatar_4.setVisibility(View.VISIBLE);
                iv_avatar_3.setVisibility(View.VISIBLE);
                iv_avatar_2.setVisibility(View.VISIBLE);
                iv_avatar_1.setVisibility(View.VISIBLE);
                String portrait = list.get(0).getPortrait();
                String portrait1 = list.get(1).getPortrait();
                String portrait2 = list.get(2).getPortrait();
                String portrait3 = list.get(3).getPortrait();
                String portrait4 = list.get(4).getPortrait();
                String portrait5 = list.get(5).getPortrait();
                if (!TextUtils.isEmpty(portrait)) {
                    ImageLoadManager.loadImage(this, "http://server.example/village/public/images/" + portrait, iv_avatar_6, R.mipmap.default_avatar);
                }
                if (!TextUtils.isEmpty(portrait1)) {
                    ImageLoadManager.loadImage(this, "http://server.example/village/public/images/" + portrait1, iv_avatar_5, R.mipmap.default_avatar);
                }
                if (!TextUtils.isEmpty(portrait2)) {
                    ImageLoadManager.loadImage(this, "http://server.example/village/public/images/" + portrait2, iv_avatar_4, R.mipmap.default_avatar);
                }
                if (!TextUtils.isEmpty(portrait3)) {
                    ImageLoadManager.loadImage(this, "http://server.example/village/public/images/" + portrait3, iv_avatar_3, R.mipmap.default_avatar);
                }
                if (!TextUtils.isEmpty(portrait4)) {
                    ImageLoadManager.loadImage(this, "http://server.example/village/public/images/" + portrait4, iv_avatar_2, R.mipmap.default_avatar);
                }
                if (!TextUtils.isEmpty(portrait5)) {
                    ImageLoadManager.loadImage(this, "http://server.example/village/public/images/" + portrait5, iv_avatar_1, R.mipmap.default_avatar);
                }
            } else if (size == 7) {
                iv_avatar_8.setVisibility(View.GONE);
                iv_avatar_7.setVisibility(View.VISIBLE);
                iv_avatar_6.setVisibility(View.VISIBLE);
                iv_avatar_5.setVisibility(View.VISIBLE);
                iv_avatar_4.setVisibility(View.VISIBLE);
                iv_avatar_3.setVisibility(View.VISIBLE);
                iv_avatar_2.setVisibility(View.VISIBLE);
                iv_avatar_1.setVisibility(View.VISIBLE);
                String portrait = list.get(0).getPortrait();
                String portrait1 = list.get(1).getPortrait();
                String portrait2 = list.get(2).getPortrait();
                String portrait3 = list.get(3).getPortrait();
                String portrait4 = list.get(4).getPortrait();
                String portrait5 = list.get(5).getPortrait();
                String portrait6 = list.get(6).getPortrait();
                if (!TextUtils.isEmpty(portrait)) {
                    ImageLoadManager.loadImage(this, "http://server.example/village/public/images/" + portrait, iv_avatar_7, R.mipmap.default_avatar);
                }
                if (!TextUtils.isEmpty(portrait1)) {
                    ImageLoadManager.loadImage(this, "http://server.example/village/public/images/" + portrait1, iv_avatar_6, R.mipmap.default_avatar);
                }
                if (!TextUtils.isEmpty(portrait2)) {
                    ImageLoadManager.loadImage(this, "http://server.example/village/public/images/" + portrait2, iv_avatar_5, R.mipmap.default_avatar);
                }
                if (!TextUtils.isEmpty(portrait3)) {
                    ImageLoadManager.loadImage(this, "http://server.example/village/public/images/" + portrait3, iv_avatar_4, R.mipmap.default_avatar);
                }
                if (!TextUtils.isEmpty(portrait4)) {
                    ImageLoadManager.loadImage(this, "http://server.example/village/public/images/" + portrait4, iv_avatar_3, R.mipmap.default_avatar);
                }
                if (!TextUtils.isEmpty(portrait5)) {
                    ImageLoadManager.loadImage(this, "http://server.example/village/public/images/" + portrait5, iv_avatar_2, R.mipmap.default_avatar);
                }
                if (!TextUtils.isEmpty(portrait6)) {
                    ImageLoadManager.loadImage(this, "http://server.example/village/public/images/" + portrait6, iv_avatar_1, R.mipmap.default_avatar);
                }
            } else if (size >= 7) {
                iv_avatar_8.setVisibility(View.VISIBLE);
                iv_avatar_7.setVisibility(View.VISIBLE);
                iv_avatar_6.setVisibility(View.VISIBLE);
                iv_avatar_5.setVisibility(View.VISIBLE);
                iv_avatar_4.setVisibility(View.VISIBLE);
                iv_avatar_3.setVisibility(View.VISIBLE);
                iv_avatar_2.setVisibility(View.VISIBLE);
                iv_avatar_1.setVisibility(View.VISIBLE);
                String portrait = list.get(0).getPortrait();
                String portrait1 = list.get(1).getPortrait();
                String portrait2 = list.get(2).getPortrait();
                String portrait3 = list.get(3).getPortrait();
                String portrait4 = list.get(4).getPortrait();
                String portrait5 = list.get(5).getPortrait();
                String portrait6 = list.get(6).getPortrait();
                String portrait7 = list.get(7).getPortrait();
                if (!TextUtils.isEmpty(portrait)) {
                    ImageLoadManager.loadImage(this, "http://server.example/village/public/images/" + portrait, iv_avatar_8, R.mipmap.default_avatar);
                }
                if (!TextUtils.isEmpty(portrait1)) {
                    ImageLoadManager.loadImage(this, "http://server.example/village/public/images/" + portrait1, iv_avatar_7, R.mipmap.default_avatar);
                }
                if (!TextUtils.isEmpty(portrait2)) {
                    ImageLoadManager.loadImage(this, "http://server.example/village/public/images/" + portrait2, iv_avatar_6, R.mipmap.default_avatar);
                }
                if (!TextUtils.isEmpty(portrait3)) {
                    ImageLoadManager.loadImage(this, "http://server.example/village/public/images/" + portrait3, iv_avatar_5, R.mipmap.default_avatar);
                }
                if (!TextUtils.isEmpty(portrait4)) {
                    ImageLoadManager.loadImage(this, "http://server.example/village/public/images/" + portrait4, iv_avatar_4, R.mipmap.default_avatar);
                }
                if (!TextUtils.isEmpty(portrait5)) {
                    ImageLoadManager.loadImage(this, "http://server.example/village/public/images/" + portrait5, iv_avatar_3, R.mipmap.default_avatar);
                }
                if (!TextUtils.isEmpty(portrait6)) {
                    ImageLoadManager.loadImage(this, "http://server.example/village/public/images/" + portrait6, iv_avatar_2, R.mipmap.default_avatar);
                }
                if (!TextUtils.isEmpty(portrait7)) {
                    ImageLoadManager.loadImage(this, "http://server.example/village/public/images/" + portrait7, iv_avatar_1, R.mipmap.default_avatar);
                }
            }
        } else {
            iv_avatar_8.setVisibility(View.GONE);
            iv_avatar_7.setVisibility(View.GONE);
            iv_avatar_6.setVisibility(View.GONE);
            iv_avatar_5.setVisibility(View.GONE);
            iv_avatar_4.setVisibility(View.GONE);
            iv_avatar_3.setVisibility(View.GONE);
            iv_avatar_2.setVisibility(View.GONE);
            iv_avatar_1.setVisibility(View.GONE);
        }
    }

    /**
     * 设置图片
     */
    private void setImg() {
        // An empty or null image string hides the whole image row.
        if (TextUtils.isEmpty(redPacketDetailModel.getImg())) {
            ll_img.setVisibility(View.GONE);
        } else {
            ll_img.setVisibility(View.VISIBLE);
            String img = redPacketDetailModel.getImg();
            // Images come as one comma-separated string, and each piece is appended to the image
            // base path. A string of only commas splits to zero pieces, so no branch below runs
            // and nothing loads.
            String[] split = img.split(",");
            int length = split.length;
            // Pieces fill slots 1 to 4 in order, and the unused slots are hidden. Nothing here
            // sets a slot visible again, which holds as long as setImg runs once per screen.
            if (length == 1) {
                riv_img_2.setVisibility(View.GONE);
                riv_img_3.setVisibility(View.GONE);
                riv_img_4.setVisibility(View.GONE);
                ImageLoadManager.loadImage(this, "http://server.example/village/public" + split[0], riv_img_1);
            } else if (length == 2) {
                riv_img_3.setVisibility(View.GONE);
                riv_img_4.setVisibility(View.GONE);
                ImageLoadManager.loadImage(this, "http://server.example/village/public" + split[0], riv_img_1);
                ImageLoadManager.loadImage(this, "http://server.example/village/public" + split[1], riv_img_2);
            } else if (length == 3) {
                riv_img_4.setVisibility(View.GONE);
                ImageLoadManager.loadImage(this, "http://server.example/village/public" + split[0], riv_img_1);
                ImageLoadManager.loadImage(this, "http://server.example/village/public" + split[1], riv_img_2);
                ImageLoadManager.loadImage(this, "http://server.example/village/public" + split[2], riv_img_3);
            } else if (length >= 4) {
                ImageLoadManager.loadImage(this, "http://server.example/village/public" + split[0], riv_img_1);
                ImageLoadManager.loadImage(this, "http://server.example/village/public" + split[1], riv_img_2);
                ImageLoadManager.loadImage(this, "http://server.example/village/public" + split[2], riv_img_3);
                ImageLoadManager.loadImage(this, "http://server.example/village/public" + split[3], riv_img_4);
            }
        }
    }


    @Override
    public void finish() {
        super.finish();
    }

    @OnClick({R.id.tv_url, R.id.tv_haoping, R.id.tv_zhongping, R.id.tv_chaping, R.id.ll_open_red_user})
    @Override
    public void onViewClicked(View view) {
        // The base handler runs first for every click, before the cases below.
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.tv_url:
                String red_href = redPacketDetailModel.getRed_href();
                Intent intent = new Intent(OpenRedPacketActivity.this, WebviewActivity.class);
                intent.putExtra("CODE_URL", red_href);
                intent.putExtra("isShowTitle", true);
                startActivity(intent);
                break;
            case R.id.tv_haoping:
                // The guard only knows about a rating already present in the model, either from
                // the intent or set by successResult.
                if (redPacketDetailModel.getThis_discuss() != null) {
                    ToastUtil.showToast(getApplicationContext(), "不能重复评论");
                    return;
                }
                // The button is highlighted before the request goes out. errorResult reverts it if
                // the server rejects the rating.
                setHaoPingUI();
                // Request code 1001 stands for rating type 5, 1002 for 3 and 1003 for 1.
                // successResult relies on this mapping to know which count to increment.
                ApiManager.addRedPacketComment(OpenRedPacketActivity.this, redId, 5, 1001);
                break;
            case R.id.tv_zhongping:
                if (redPacketDetailModel.getThis_discuss() != null) {
                    ToastUtil.showToast(getApplicationContext(), "不能重复评论");
                    return;
                }
                setZhongPingUI();
                ApiManager.addRedPacketComment(OpenRedPacketActivity.this, redId, 3, 1002);
                break;
            case R.id.tv_chaping:
                if (redPacketDetailModel.getThis_discuss() != null) {
                    ToastUtil.showToast(getApplicationContext(), "不能重复评论");
                    return;
                }
                setChaPingUI();
                ApiManager.addRedPacketComment(OpenRedPacketActivity.this, redId, 1, 1003);
                break;
            case R.id.ll_open_red_user:
                // The receivers page is built from redId alone and opens without a title bar,
                // unlike the link row.
                String url = "http://server.example/village/public/mfkit/red/wepGetRedCount?red_id=" + redId;
                Intent intent1 = new Intent(OpenRedPacketActivity.this, WebviewActivity.class);
                intent1.putExtra("CODE_URL", url);
                intent1.putExtra("isShowTitle", false);
                startActivity(intent1);
                break;
        }
    }


    /**
     * 设置差评UI
     */
    private void setChaPingUI() {
        // All three setters style the chosen button red with white text and the other two gray
        // with dark text, so calling one fully replaces the previous choice.
        tv_haoping.setBackgroundResource(R.drawable.shape_comment_gray);
        tv_zhongping.setBackgroundResource(R.drawable.shape_comment_gray);
        tv_chaping.setBackgroundResource(R.drawable.shape_comment_red);
        tv_chaping.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        tv_haoping.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_black_333333));
        tv_zhongping.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_black_333333));
    }

    /**
     * 设置中评UI
     */
    private void setZhongPingUI() {
        tv_haoping.setBackgroundResource(R.drawable.shape_comment_gray);
        tv_zhongping.setBackgroundResource(R.drawable.shape_comment_red);
        tv_chaping.setBackgroundResource(R.drawable.shape_comment_gray);
        tv_zhongping.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        tv_haoping.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_black_333333));
        tv_chaping.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_black_333333));

    }

    /**
     * 设置好评UI
     */
    private void setHaoPingUI() {
        tv_haoping.setBackgroundResource(R.drawable.shape_comment_red);
        tv_zhongping.setBackgroundResource(R.drawable.shape_comment_gray);
        tv_chaping.setBackgroundResource(R.drawable.shape_comment_gray);
        tv_haoping.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        tv_zhongping.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_black_333333));
        tv_chaping.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_black_333333));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad loaded in initView once the activity itself is torn down.
        TTAdUtil.destroy();
    }

    @Override
    public void successResult(Serializable apiData, String apiPath, int requestCode) {
        cancelProgressDialog();
        // Only the rating path is handled; other successful paths just close the progress dialog.
        if (apiPath.equals("mfkit/red/discuss")) {
            RedPacketDetailModel.ThisDiscussModel thisDiscussModel = new RedPacketDetailModel.ThisDiscussModel();
            if (requestCode == 1001) {//好评
                // The server reply is not read; the local counts are incremented instead. For
                // example, h=3, z=1, c=1 becomes h=4 after a positive rating, and setComment then
                // shows 66, 16 and 16.
                int h = redPacketDetailModel.getDiscuss().getH();
                redPacketDetailModel.getDiscuss().setH(h + 1);
                thisDiscussModel.setD_type(5);
            } else if (requestCode == 1002) {//中评
                int z = redPacketDetailModel.getDiscuss().getZ();
                redPacketDetailModel.getDiscuss().setZ(z + 1);
                thisDiscussModel.setD_type(3);
            } else if (requestCode == 1003) {//差评
                int c = redPacketDetailModel.getDiscuss().getC();
                redPacketDetailModel.getDiscuss().setC(c + 1);
                thisDiscussModel.setD_type(1);
            }
            // Storing the own rating makes later taps on the rating buttons hit the repeat guard
            // in onViewClicked.
            redPacketDetailModel.setThis_discuss(thisDiscussModel);
            setComment();
            ToastUtil.showToast(getApplicationContext(), "评论成功");
        }
    }

    @Override
    public void errorResult(Serializable apiData, String apiPath, int errorCode, int requestCode, String errorMsg) {
        cancelProgressDialog();
        // The highlight is cleared only when no rating is on record, so a rating that was already
        // stored keeps its style.
        if ("mfkit/red/discuss".equals(apiPath) && redPacketDetailModel.getThis_discuss() == null) {
            tv_haoping.setBackgroundResource(R.drawable.shape_comment_gray);
            tv_zhongping.setBackgroundResource(R.drawable.shape_comment_gray);
            tv_chaping.setBackgroundResource(R.drawable.shape_comment_gray);
            tv_haoping.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_black_333333));
            tv_zhongping.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_black_333333));
            tv_chaping.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_black_333333));
        }
        // Every error path shows the server message, and a null message is shown as the text null.
        ToastUtil.showToast(getApplicationContext(), errorMsg + "");
    }
}
