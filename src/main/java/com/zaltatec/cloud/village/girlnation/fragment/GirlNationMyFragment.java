package com.zaltatec.cloud.village.girlnation.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.WebviewActivity;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseListFragment;
import com.zaltatec.cloud.village.base.ui.BaseTopActivity;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.girlnation.GirlNationMainActivity;
import com.zaltatec.cloud.village.girlnation.activity.MyStockListActivity;
import com.zaltatec.cloud.village.girlnation.activity.ReceiveWelfareListActivity;
import com.zaltatec.cloud.village.girlnation.activity.UpgradeLevelActivity;
import com.zaltatec.cloud.village.girlnation.adapter.GirlNationMyListAdapter;
import com.zaltatec.cloud.village.girlnation.model.MyModel;
import com.zaltatec.cloud.village.girlnation.model.MyPaperCountModel;
import com.zaltatec.cloud.village.girlnation.network.GNApiManager;
import com.zaltatec.cloud.village.godofwine.GodOfWineActivity;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.utils.SmsUtil;
import com.zaltatec.cloud.village.utils.SysUtils;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.view.SimpleDividerItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the personal menu of the girl nation screen. getData builds a fixed list of seven MyModel
 * rows and hands it to the list base. initView registers this fragment on the top
 * GirlNationMainActivity and fetches the number of claimable welfare packs, which it writes into
 * the matching row. A tap is matched on the row's label text and opens an activity, a web page or
 * the invite popup. product_flag, which switchContent flips between 1 and 2, goes to the welfare,
 * stock and wine screens.
 */
public class GirlNationMyFragment extends BaseListFragment {

    /**
     * Set each time the invite popup opens and cleared by its dismiss listener, so null means no
     * popup is showing.
     */
    private PopupWindow invitePopupWindow;
    private View popupInviteView;
    private View contentView;

    /**
     * switchContent only produces 1 and 2; any other value stored through setProduct_flag is left
     * unchanged by it.
     */
    private int product_flag = 1;

    public int getProduct_flag() {
        return product_flag;
    }

    public void setProduct_flag(int product_flag) {
        this.product_flag = product_flag;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_girl_nation_my_list;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new GirlNationMyListAdapter();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Kept as the parent used to find rv_list, the anchor for the invite popup.
        contentView = view;

        ((GirlNationMainActivity) BaseTopActivity.getTopActivity()).myFragment = this;
        // 刷新福利计数
        GNApiManager.getMyPaperCount(new GWResponseListener() {
            @Override
            public void successResult(Serializable result, String message, int code) {
                // The cast expects the result to be a MyPaperCountModel; any other type throws
                // ClassCastException inside the callback.
                MyPaperCountModel model = (MyPaperCountModel) result;
                // The row is found by its label. If the adapter holds no row with that label when
                // the response comes in, nothing is updated.
                List<MyModel> list = mAdapter.getData();
                for (MyModel myModel : list) {
                    if (myModel.getText().equals("领取福利")) {
                        // The claimable count becomes the row's count; GirlNationMyListAdapter
                        // shows it as a monthly allowance and hides it when negative.
                        myModel.setCount(model.getCan_get_count());
                        break;
                    }
                }
                // The whole list is redrawn because the position of the changed row is not kept.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void errorResult(Serializable result, String message, int code, int errCode, String errMsg) {
            }
        });
    }

    @Override
    public void getData() {
        // Rows are later told apart only by these label strings, so renaming one here also needs
        // the same change in itemClickProcess and in the count lookup in initView.
        List<MyModel> list = new ArrayList<>();
        MyModel myModel = new MyModel();
        myModel.setResId(R.mipmap.girl_nation_my_1);
        myModel.setText("选才任贤");
        list.add(myModel);

        MyModel myModel2 = new MyModel();
        myModel2.setResId(R.mipmap.girl_nation_my_2);
        myModel2.setText("加官进禄");
        list.add(myModel2);

        MyModel modelWine = new MyModel();
        modelWine.setResId(R.mipmap.god_of_wine_logo);
        modelWine.setText("酒仙封神");
        list.add(modelWine);

        MyModel myModel3 = new MyModel();
        myModel3.setResId(R.mipmap.girl_nation_my_3);
        myModel3.setText("领取福利");
        list.add(myModel3);

        MyModel myModel4 = new MyModel();
        myModel4.setResId(R.mipmap.girl_nation_my_4);
        myModel4.setText("福利库存");
        list.add(myModel4);

        MyModel myModel5 = new MyModel();
        myModel5.setResId(R.mipmap.icon_ygbh);
        myModel5.setText("月光宝盒");
        list.add(myModel5);

        MyModel myModel6 = new MyModel();
        myModel6.setResId(R.mipmap.icon_gonglv);
        myModel6.setText("操作指南");
        list.add(myModel6);

        doSuc(list, 1000);
    }

    @Override
    protected void setRecyclerView(RecyclerView recyclerView) {
        super.setRecyclerView(recyclerView);
        Context context = getContext();
        // Adds a divider 1 dp thick in the gray_line colour; dip2px turns it into pixels for the
        // device density.
        rvList.addItemDecoration(new SimpleDividerItemDecoration(context, getResources().getColor(R.color.gray_line),
                SysUtils.dip2px(context, 1.0F)));
    }

    /**
     * Row clicks and child clicks share one handler, so a tap anywhere in a row does the same
     * thing.
     */
    @Override
    public void itemClick(BaseQuickAdapter adapter, View view, int position) {
        itemClickProcess(position);
    }

    @Override
    public void itemChildClick(BaseQuickAdapter adapter, View view, int position) {
        itemClickProcess(position);
    }

    private void itemClickProcess(int position) {
        // The label at the tapped position picks the action; a label that matches no branch does
        // nothing.
        String title = ((MyModel) mAdapter.getData().get(position)).getText();
        if (title.equals("领取福利")) {
            Intent intent = new Intent(getActivity(), ReceiveWelfareListActivity.class);
            // product_flag goes to the welfare, stock and wine screens but not to the upgrade
            // screen or the web pages.
            intent.putExtra("product_flag", product_flag);
            getActivity().startActivity(intent);
        } else if (title.equals("福利库存")) {
            Intent intent = new Intent(getActivity(), MyStockListActivity.class);
            intent.putExtra("product_flag", product_flag);
            getActivity().startActivity(intent);
        } else if (title.equals("加官进禄")) {
            Intent intent = new Intent(getActivity(), UpgradeLevelActivity.class);
            getActivity().startActivity(intent);
        } else if (title.equals("选才任贤")) {
            showPopupWindowInvite();
        } else if (title.equals("月光宝盒")) {
            String purl = "http://api.server.example/village/public/kof/mineInferior/";
            // The current user id is added straight onto the end of the path.
            purl = purl + MyConfig.getUserId();
            Intent intentActivity = new Intent(getActivity(), WebviewActivity.class);
            intentActivity.putExtra("CODE_URL", purl);
            intentActivity.putExtra("CODE_TITLE", "月光宝盒");
            // This page hides the web view's title bar, while the guide page below shows it.
            intentActivity.putExtra("isShowTitle", false);
            startActivity(intentActivity);
        } else if (title.equals("操作指南")) {
            Intent intent = new Intent(getActivity(), WebviewActivity.class);
            intent.putExtra("CODE_URL", "http://api.server.example/village/public/article?p=F9B66C74A88AABF5C45BC6E106EFEE72&u=24");
            intent.putExtra("CODE_TITLE", "操作指南");
            intent.putExtra("isShowTitle", true);
            startActivity(intent);
        } else if (title.equals("酒仙封神")) {
            Intent intent = new Intent(getActivity(), GodOfWineActivity.class);
            intent.putExtra("product_flag", product_flag);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Shared by both share buttons. A WEIXIN_FAVORITE result gets its own success toast, and every
     * other platform reports a successful invite.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);

            if (platform.name().equals("WEIXIN_FAVORITE")) {
                ToastUtil.showToast(getContext(), "收藏成功啦");
            } else {
                ToastUtil.showToast(getContext(), "邀请成功啦");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showToast(getContext(), "邀请失败啦");
            // The throwable may be null, so its message is logged only when one is given.
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showToast(getContext(), platform + " 邀请取消了");
        }
    };

    /**
     * 弹出菜单
     */
    protected void showPopupWindowInvite() {
        // A new view and window are built on every call, and the dismiss listener releases them.
        popupInviteView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_invite, null, false);
        // The final true makes the popup focusable, so it takes key input while it is shown.
        invitePopupWindow = new PopupWindow(popupInviteView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupInviteView.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check covers a click that arrives after the dismiss listener has
                // already cleared the field.
                if (invitePopupWindow != null) {
                    invitePopupWindow.dismiss();
                }
            }
        });
        invitePopupWindow.setTouchable(true);
        invitePopupWindow.setOutsideTouchable(true);
        // Placed at the bottom of the window that holds the list, with no offset, at full width as
        // set above.
        invitePopupWindow.showAtLocation((View) contentView.findViewById(R.id.rv_list), Gravity.BOTTOM, 0, 0);

        invitePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing both fields lets the next showPopupWindowInvite call start again from a
                // new layout.
                invitePopupWindow = null;
                popupInviteView = null;
            }
        });

        String userId = MyConfig.getUserId();
        // The invite link carries the current user id as iid. It is built once per popup and
        // shared by the three share handlers below.
        final String newShareUrl = URL.shareDemain + "/village/public/center/qrcodereg?iid=" + userId;
        popupInviteView.findViewById(R.id.iv_contacts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler closes the popup before handing off to the SMS app or the share
                // call.
                if (invitePopupWindow != null) {
                    invitePopupWindow.dismiss();
                }
                SmsUtil.sendSmsWithBody(getActivity(), "",
                        "女王可终身免费领取面膜、卫生巾，享受至尊荣耀！"
                                + newShareUrl);
            }
        });
        popupInviteView.findViewById(R.id.iv_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (invitePopupWindow != null) {
                    invitePopupWindow.dismiss();
                }

                // Shares the title, text, logo image and invite link to the WEIXIN platform, with
                // the outcome reported to umShareListener.
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withTitle("女儿国邀你做女王")
                        .withText("女王可终身免费领取面膜、卫生巾，享受至尊荣耀！")
                        .withMedia(new UMImage(getActivity(), R.mipmap.girlnation_share_logo))
                        .withTargetUrl(newShareUrl)
                        .setCallback(umShareListener)
                        .share();
            }
        });
        popupInviteView.findViewById(R.id.iv_weixin_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (invitePopupWindow != null) {
                    invitePopupWindow.dismiss();
                }

                // Same content as the share above, sent to the WEIXIN_CIRCLE platform instead.
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withTitle("女儿国邀你做女王")
                        .withText("女王可终身免费领取面膜、卫生巾，享受至尊荣耀！")
                        .withMedia(new UMImage(getActivity(), R.mipmap.girlnation_share_logo))
                        .withTargetUrl(newShareUrl)
                        .setCallback(umShareListener)
                        .share();
            }
        });
    }

    /**
     * Flips product_flag between 1 and 2. Only screens opened later see the change, because the
     * rows and the fetched count are not reloaded here.
     */
    public void switchContent() {
        if (product_flag == 1) {
            product_flag = 2;
        } else if (product_flag == 2) {
            product_flag = 1;
        }
    }
}
