/*
 * Lists groups with their entry price and lets the user change a group's price. Tapping a row's
 * price opens an input dialog. Its confirm listener reads and validates the typed amount, then
 * shows a second confirmation with the amount highlighted, and only that second confirmation calls
 * priceSetting. priceSetting posts the group id and price to "group/entry/price" and shows a
 * progress dialog while it waits. On success it posts a PriceSettingEvent on the default EventBus.
 */
package com.zaltatec.cloud.village.chat.adapter;

import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ConfirmCancelInputDialogFragment;
import com.zaltatec.cloud.village.base.NewConfirmDialogFragment;
import com.zaltatec.cloud.village.chat.IMObserverImpl;
import com.zaltatec.cloud.village.chat.activity.ChargingSettingListActivity;
import com.zaltatec.cloud.village.chat.model.CommunityGroupResp;
import com.zaltatec.cloud.village.chat.model.PriceSettingReq;
import com.zaltatec.cloud.village.chat.model.event.PriceSettingEvent;
import com.zaltatec.cloud.village.network.CommonService;
import com.zaltatec.cloud.village.network.model.IMResponseResult;
import com.zaltatec.cloud.village.utils.ImageLoadManager;
import com.zaltatec.cloud.village.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class ChargingSettingsListAdapter extends BaseQuickAdapter<CommunityGroupResp, BaseViewHolder> {
    /**
     * Used only for the second confirmation dialog; the first dialog takes the activity's own
     * support fragment manager.
     */
    private FragmentManager fm;
    private ChargingSettingListActivity activity;

    public ChargingSettingsListAdapter(ChargingSettingListActivity activity, FragmentManager fm) {
        super(R.layout.item_charging_settings);
        this.fm = fm;
        this.activity = activity;
    }

    /**
     * 收费设置
     */
    public void priceSetting(ChargingSettingListActivity activity, String groupId, double price) {
        // The progress dialog is cancelled in both onError and onNext, so it closes whether the
        // request fails or returns a response.
        activity.showProgressDialog();
        CommonService service = new CommonService(activity);
        PriceSettingReq priceSettingReq = new PriceSettingReq();
        priceSettingReq.setGroupId(groupId);
        priceSettingReq.setPrice(price);
        // The observer is bound to the activity passed in, which receives the progress and toast
        // calls, not the field of the same name.
        service.postRequest(new IMObserverImpl<IMResponseResult>(activity) {
                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    activity.cancelProgressDialog();
                                    // The failure toast appends the exception message so the cause
                                    // is visible to the user.
                                    ToastUtil.showToast(activity, "收费设置失败=" + e.getMessage());
                                }

                                @Override
                                public void onNext(IMResponseResult r) {
                                    super.onNext(r);
                                    activity.cancelProgressDialog();
                                    // Success means 201 in either the code or the status field.
                                    // For example, code 200 with status 0 shows the failure toast
                                    // and posts no event.
                                    if (r.getCode() == 201 || r.getStatus() == 201) {
                                        ToastUtil.showToast(activity, "收费设置成功");
                                        EventBus.getDefault().post(new PriceSettingEvent());
                                    } else {
                                        ToastUtil.showToast(activity, "收费设置失败");
                                    }
                                }
                            }
                , "group/entry/price", priceSettingReq, IMResponseResult.class);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommunityGroupResp item) {
        RoundedImageView civ_head_icon = (RoundedImageView) helper.getView(R.id.iv_head_icon);
        String avatar = item.getGroupAvatar();
        if (!TextUtils.isEmpty(avatar)) {
            ImageLoadManager.loadImage(activity, avatar, civ_head_icon, R.mipmap.default_community_avatar);
        } else {
            civ_head_icon.setImageResource(R.mipmap.default_community_avatar);
        }
        helper.setText(R.id.tv_group_name, item.getGroupName());
        TextView tv_money = (TextView) helper.getView(R.id.tv_money);
        // Shows entryPrice followed by the currency suffix. Tapping this text, not the whole row,
        // starts the edit flow.
        tv_money.setText(item.getEntryPrice() + "元");
        tv_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmCancelInputDialogFragment.show(activity.getSupportFragmentManager()
                        , "将“" + item.getGroupName() + "”收费设置为"
                        , new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The confirm listener casts the view it receives to EditText and
                                // reads the typed amount from it.
                                EditText editText = (EditText) v;
                                String money = editText.getText().toString();
                                // Empty input and text that is not a number are rejected here.
                                if (TextUtils.isEmpty(money)) {
                                    ToastUtil.showToast(activity, "请输入收费金额");
                                    return;
                                }
                                // Declared final so the nested listener below can capture it. For
                                // example, "12.5" parses to 12.5.
                                final double price;
                                try {
                                    price = Double.parseDouble(money);
                                } catch (NumberFormatException e) {
                                    ToastUtil.showToast(activity, "请输入正确的收费金额");
                                    return;
                                }
                                // The message is built as HTML so Html.fromHtml can colour the
                                // amount. The raw typed text is shown and the parsed double is
                                // sent, so "012" is displayed as typed while 12.0 goes to the
                                // server.
                                StringBuilder builder = new StringBuilder();
                                builder.append("每月只能修改一次，您确定将“")
                                        .append(item.getGroupName())
                                        .append("”收费修改为");
                                builder.append("<font color='#FF6A6A'>")
                                        .append(money)
                                        .append("元").append("</font>");
                                builder.append("?");
                                // Only this second confirmation triggers the request. Closing it
                                // any other way sends nothing.
                                NewConfirmDialogFragment.show(fm, Html.fromHtml(builder.toString()), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        priceSetting(activity, item.getGroupId(), price);
                                    }
                                });
                            }
                        }
                        , new View.OnClickListener() {
                            // Declining the input dialog sends no request.
                            @Override
                            public void onClick(View v) {
                            }
                        });

            }
        });
    }
}
