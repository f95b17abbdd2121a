/*
 * Shows the auction for one chat group and lets the current user bid on it. onCreate reads the
 * group id from the launching intent, and initView then requests the auction details. A load with
 * code 201 fills the header views and keeps the response in auctionDetailResp. Tapping the confirm
 * button opens a text-input dialog, and the entered text is sent as a bid, but only after that
 * response has been stored. A successful bid posts BidSuccessEvent on the default EventBus and
 * closes the screen.
 */
package com.zaltatec.cloud.village.chat.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity;
import com.zaltatec.cloud.village.base.InputDialogFragment;
import com.zaltatec.cloud.village.chat.IMObserverImpl;
import com.zaltatec.cloud.village.chat.model.AuctionBidReq;
import com.zaltatec.cloud.village.chat.model.AuctionDetailResp;
import com.zaltatec.cloud.village.chat.model.event.BidSuccessEvent;
import com.zaltatec.cloud.village.network.CommonService;
import com.zaltatec.cloud.village.network.model.IMResponseResult;
import com.zaltatec.cloud.village.utils.ImageLoadManager;
import com.zaltatec.cloud.village.utils.ToastUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class BecomeGroupOwnerActivity extends BaseToolbarActivity {
    @BindView(R.id.tv_group_name)
    TextView tv_group_name;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.iv_group_avatar)
    ImageView iv_group_avatar;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.iv_group_owner)
    RoundedImageView iv_group_owner;
    @BindView(R.id.tv_group_owner)
    TextView tv_group_owner;
    /**
     * Null until the detail request returns code 201; auctionBid reads the auction id from it and
     * returns early while it is null.
     */
    private AuctionDetailResp auctionDetailResp;
    /**
     * Read from the intent extra named groupId in onCreate; it is null if the extra is absent.
     */
    private String groupId;

    /**
     * The progress dialog shown here is cancelled in both onError and onNext, so each finished
     * request clears it.
     */
    public void getAuctionDetail(Context context, String groupId) {
        showProgressDialog();
        CommonService commonService = new CommonService(context);
        HashMap<String, String> map = new HashMap<>();
        map.put("groupId", groupId);
        commonService.getJsonRequest(new IMObserverImpl<AuctionDetailResp>(context) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                cancelProgressDialog();
            }

            @Override
            public void onNext(AuctionDetailResp result) {
                super.onNext(result);
                cancelProgressDialog();
                // Only code 201 fills the views. Code 400 and any other code only show a toast and
                // leave auctionDetailResp unchanged, so a later bid attempt does nothing after a
                // failed first load.
                if (result.getCode() == 201) {
                    auctionDetailResp = result;
                    tv_group_name.setText(result.getGroupName());
                    String groupAvatar = result.getGroupAvatar();
                    if (!TextUtils.isEmpty(groupAvatar)) {
                        ImageLoadManager.loadImage(BecomeGroupOwnerActivity.this, groupAvatar, iv_group_avatar, R.mipmap.default_community_avatar);
                    }
                    // The bid price is shown as returned, followed by a currency suffix.
                    tv_price.setText(result.getBidPrice() + "元");
                    long endTime = result.getEndTime();
                    long currentTimeMillis = System.currentTimeMillis();
                    // An end time at or before now shows the expired text instead of a countdown.
                    // The countdown text is computed once per load.
                    if (endTime > currentTimeMillis) {
                        // split the remaining time into days, hours, minutes and seconds
                        long diff = endTime - currentTimeMillis;
                        // Each unit is what is left after removing the larger ones. For example,
                        // diff 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second, and the
                        // text "1天 1:1:1" with no zero padding. The int product 86,400,000 stays
                        // within int range before it is widened to long.
                        long days = diff / (1000 * 60 * 60 * 24);
                        long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                        long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
                        long second = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000;
                        StringBuffer sb = new StringBuffer();
                        // Under one day the day prefix is left out, so only h:m:s appears.
                        if (days > 0) {
                            sb.append(days + "天" + " ");
                        }
                        sb.append(hours + ":" + minutes + ":" + second);
                        tv_time.setText(sb.toString());
                    } else {
                        tv_time.setText("已过期");
                    }
                    // A 201 response must include a group owner, because its name and portrait are
                    // read without a check.
                    tv_group_owner.setText(result.getGroupOwner().getRealname());
                    String portrait = result.getGroupOwner().getPortrait();
                    if (!TextUtils.isEmpty(portrait)) {
                        ImageLoadManager.loadImage(BecomeGroupOwnerActivity.this, portrait, iv_group_owner, R.mipmap.default_avatar);
                    }
                } else if (result.getCode() == 400) {
                    ToastUtil.showToast(context, "没有拍卖信息");
                } else {
                    ToastUtil.showToast(context, "查找信息失败");
                }
            }
        }, AuctionDetailResp.class, "group/auction/detail", map);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_become_group_owner;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("成为群主");
        // Uses the application context for the request and its toasts; groupId was already set in
        // onCreate.
        getAuctionDetail(getApplicationContext(), groupId);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is in place before the base class's onCreate
        // work begins; initView uses it for the detail request.
        groupId = getIntent().getStringExtra("groupId");
        super.onCreate(savedInstanceState);
    }

    @Override
    @OnClick(R.id.btn_ok)
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.btn_ok:
                InputDialogFragment.show(getSupportFragmentManager(),
                        "竞拍价格",
                        "请输入竞拍价格",
                        "确认竞拍",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A bid is sent only when the view handed to this listener is an
                                // EditText. Its text is passed on as typed, untrimmed and
                                // unchecked.
                                if (v instanceof EditText) {
                                    String inputtext = ((EditText) v).getText().toString();
                                    auctionBid(inputtext);
                                }

                            }
                        });
                break;
        }
    }

    /**
     * Sends the typed price as text with the loaded auction id, the current user bidding; does nothing until
     * details have loaded.
     */
    private void auctionBid(String inputtext) {
        // no auction details loaded yet
        if (auctionDetailResp == null) {
            return;
        }
        showProgressDialog();
        Context context = getApplicationContext();
        CommonService commonService = new CommonService(context);
        AuctionBidReq auctionBidReq = new AuctionBidReq();
        auctionBidReq.setAuctionId(auctionDetailResp.getAuctionId());
        auctionBidReq.setBidderId(MyConfig.getUserId());
        auctionBidReq.setBidPrice(inputtext);
        commonService.postRequest(new IMObserverImpl<IMResponseResult>(context) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                cancelProgressDialog();
                ToastUtil.showToast(context, "移除管理员失败" + e.getMessage());
            }

            @Override
            public void onNext(IMResponseResult commonResp) {
                super.onNext(commonResp);
                cancelProgressDialog();
                // The bid counts as successful when either the status field or the code field is
                // 201.
                if (commonResp.getStatus() == 201 || commonResp.getCode() == 201) {
                    ToastUtil.showToast(context, "拍卖成功");
                    // Screens subscribed to BidSuccessEvent are notified before this screen
                    // closes.
                    EventBus.getDefault().post(new BidSuccessEvent());
                    finish();
                } else {
                    // On failure the screen stays open and shows the server's reason.
                    // Concatenating an empty string turns a null reason into text instead of
                    // throwing.
                    ToastUtil.showToast(context, commonResp.getReason() + "");
                }
            }
        }, "group/auction/bid", auctionBidReq, IMResponseResult.class);
    }
}
