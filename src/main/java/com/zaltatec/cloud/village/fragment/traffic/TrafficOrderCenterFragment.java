package com.zaltatec.cloud.village.fragment.traffic;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.SystemMsgActivity;
import com.zaltatec.cloud.village.activity.traffic.TrafficMainActivity;
import com.zaltatec.cloud.village.activity.traffic.TrafficOrderDetailActivity;
import com.zaltatec.cloud.village.base.ui.BaseTabHostFragment;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.model.RefreshUnreadEvent;
import com.zaltatec.cloud.village.model.event.SwitchOrderTabEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Order centre with three tabs, all of them TrafficOrderFragment. The tabs differ only in the
 * "state" argument.
 */
public class TrafficOrderCenterFragment extends BaseTabHostFragment {

  @BindView(R.id.tv_right)
  TextView rightTV;

  @BindView(R.id.tv_red)
  TextView redTV;

  @Override
  protected int getLayoutResID() {
    return R.layout.fragment_traffic_order_tabhost;
  }

  @Override
  protected Class[] getFragmentList() {
    // The same class appears three times. Position i here pairs with getBundles()[i] and
    // getTitleList()[i], so all three arrays must keep the same length and order.
    return new Class[]{
        TrafficOrderFragment.class,
        TrafficOrderFragment.class,
        TrafficOrderFragment.class
    };
  }

  @Override
  protected Bundle[] getBundles() {
    // "state" is a string, and may be a comma-separated list of codes. Tab 0 gets "0", tab 1 gets
    // "2,3" and tab 2 gets "4,5".
    Bundle bundle0 = new Bundle();
    bundle0.putString("state", "0");
    Bundle bundle1 = new Bundle();
    bundle1.putString("state", "2,3");
    Bundle bundle2 = new Bundle();
    bundle2.putString("state", "4,5");
    return new Bundle[]{bundle0, bundle1, bundle2};
  }

  @Override
  protected String[] getTitleList() {
    return new String[]{"派单中", "交易中", "已完成"};
  }

  @Override
  protected void initView(View view) {
    super.initView(view);
    setTitle("我的订单");
    rightTV.setVisibility(View.VISIBLE);
    rightTV.setText("信息");
    redProcess();

    view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((TrafficMainActivity)getActivity()).backProcess();
      }
    });

    setIndicator(30);

    // The pending jump is read from static fields on TrafficMainActivity. initStaticVar runs only
    // after those values have been passed on.
    if (TrafficMainActivity.isNeedJumpOrderDetail) {
      jumpToOrderDetail(TrafficMainActivity.jumpOrderCenterTab, TrafficMainActivity.orderId,
          TrafficMainActivity.isNeedConfirmOrderDialog, TrafficMainActivity.isCallPhone,
          TrafficMainActivity.phone);
      TrafficMainActivity.initStaticVar();
    }
  }

  public void jumpToOrderDetail(int tab, long orderId, boolean isNeedConfirmOrderDialog,
      boolean isCallPhone, String phone) {
    // The tab is selected before the detail screen opens, so that tab is showing when the user
    // returns.
    setCurrentItem(tab);
    Intent intent = new Intent(getActivity(), TrafficOrderDetailActivity.class);
    intent.putExtra("orderId", orderId);
    intent.putExtra("isNeedConfirmOrderDialog", isNeedConfirmOrderDialog);
    intent.putExtra("isCallPhone", isCallPhone);
    // A null phone is left out of the extras rather than stored, so the receiver sees no "phone"
    // key.
    if (phone != null) {
      intent.putExtra("phone", phone);
    }
    getActivity().startActivity(intent);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Set before super.onCreateView, so the setting is already in place while the base class
    // builds the view.
    setNeedOnBus(true);
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(RefreshUnreadEvent event) {
    redProcess();
  }

  /**
   * Badge for MyConfig.unread. A count of 0 hides it, up to 99 shows the number (7 shows "7"), and
   * anything larger is capped at "99+" (150 shows "99+").
   */
  private void redProcess() {
    int total = MyConfig.unread;
    if (total == 0) {
      redTV.setVisibility(View.GONE);
    } else {
      if (total <= 99) {
        redTV.setText(total + "");
      } else {
        redTV.setText("99+");
      }
      redTV.setVisibility(View.VISIBLE);
    }
  }

  @SuppressWarnings("checkstyle:MissingJavadocMethod")
  @OnClick({R.id.tv_right})
  public void onViewClicked(View view) {
    // Only tv_right is bound to this handler. Any other id falls through and does nothing.
    switch (view.getId()) {
      case R.id.tv_right:
        // 系统消息
        Intent intent = new Intent(getActivity(), SystemMsgActivity.class);
        getActivity().startActivity(intent);
        break;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(SwitchOrderTabEvent event) {
    // The index is passed on unchecked, so it must be 0 to 2 for the three tabs.
    setCurrentItem(event.tab);
  }
}
