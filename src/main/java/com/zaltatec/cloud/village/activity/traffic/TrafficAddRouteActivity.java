/*
 * Lets the user pick a departure and a destination as province, city and area levels from a
 * server-driven picker dialog, then saves both as a common route. Tapping either location icon
 * resets the three level ids to -1 and requests the top-level area list, and its success callback
 * opens the picker. In the picker, each tap fills the first unset level and then either fetches
 * that item's children or ends the pick. When the pick ends, the level ids are copied into the
 * from or to set chosen by isFromAddress, and the joined names are shown in the matching text
 * view. Publishing sends all six ids; a successful response closes the screen and posts
 * RefreshRouteEvent.
 */
package com.zaltatec.cloud.village.activity.traffic;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity;
import com.zaltatec.cloud.village.adapter.AreaChooseAdapter;
import com.zaltatec.cloud.village.api.ApiManager;
import com.zaltatec.cloud.village.model.AreaModel;
import com.zaltatec.cloud.village.model.event.RefreshRouteEvent;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.utils.ToastUtil;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加线路
 */
public class TrafficAddRouteActivity extends BaseToolbarActivity implements GWResponseListener {
    //dialog
    private LayoutInflater inflater;
    private ListView village_choose_list;
    private TextView village_choose_text;
    /**
     * Items of the level now listed in the dialog; each area response replaces it before the list
     * is rebuilt, so a tap position indexes the list on screen.
     */
    private List<AreaModel.VillageBean> village_list;
    private AreaChooseAdapter village_adapter;
    private Dialog dialog;
    /**
     * Collects the tapped names joined with no separator and becomes the address text when the
     * pick ends; tapping province A and then city B gives "AB".
     */
    private StringBuffer buffer;
    //重复点击
    private boolean isClick = true;
    //省市区域
    private int provinceId, cityId, areaId;
    //当前选择的id
    private String chooseId = null;
    private View dialogView;
    //子区域请求前的名称长度
    private int bufferLengthBeforeFetch;
    /**
     * Committed ids for each end of the route, sent by publish; a level the pick never reached
     * stays -1, as when a child request returns an empty list.
     */
    private int fromProvinceId, fromCityId, fromAreaId, toProvinceId, toCityId, toAreaId;
    private long id = 0;
    /**
     * publish treats empty text in these two views as that end not yet chosen.
     */
    @BindView(R.id.tv_from_address)
    TextView tv_from_address;
    @BindView(R.id.tv_to_address)
    TextView tv_to_address;
    @BindView(R.id.iv_from_address)
    ImageView iv_from_address;
    @BindView(R.id.iv_to_address)
    ImageView iv_to_address;
    //是否是出为 ture 出发地  false 目的地
    private boolean isFromAddress;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_traffic_add_route;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("添加常用路线");
    }

    /**
     * The inflater is assigned before super.onCreate, so it is already set for anything the base
     * class runs during creation; the picker dialog later inflates its content with it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        inflater = LayoutInflater.from(TrafficAddRouteActivity.this);
        super.onCreate(savedInstanceState);

    }

    /**
     * True while province, city or area is still negative, that is, a deeper level is left to
     * fill; it is checked right after setProvinceCityArea stores the tapped id.
     */
    private boolean isContinueGetArea() {
        //根据数据顺序进行三级联动
        if (provinceId < 0) {
            return true;
        }
        if (cityId < 0) {
            return true;
        }
        if (areaId < 0) {
            return true;
        }
        return false;
    }

    /**
     * Called from the code 0 success branch; builds a new dialog over village_list and resets the
     * name buffer. The size is applied after show(), from the display size less 30 px wide and 300
     * px high, so a 1080 by 1920 display gives 1050 by 1620.
     */
    private void mShowDialogLocationFromNet() {
        //network data info
        buffer = new StringBuffer();
        //dialog village choose
        dialogView = inflater.inflate(R.layout.dialog_village_choose, null);
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        //获得dialog的window窗口
        Window window = dialog.getWindow();
        //获得window窗口的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置窗口宽度
        lp.width = getWindowManager().getDefaultDisplay().getWidth() - 30;
        //设置窗口高度
        lp.height = getWindowManager().getDefaultDisplay().getHeight() - 300;
        //将属性设置给dialog
        dialog.getWindow().setAttributes(lp);
        // The inflated layout replaces the dialog's own content, so the lookups below search this
        // layout.
        dialog.getWindow().setContentView(dialogView);
        //choose dialog init
        village_choose_text = (TextView) dialog.findViewById(R.id.village_choose_text);
        village_choose_list = (ListView) dialog.findViewById(R.id.village_choose_list);
        village_choose_text.setText("中国");
        buffer.append("");
        village_adapter = new AreaChooseAdapter(TrafficAddRouteActivity.this, village_list);
        village_choose_list.setAdapter(village_adapter);
        // list 点击事件
        village_choose_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stays disabled until a child response or a failure re-enables it, so a second
                // tap cannot start a parallel fetch or fill another level from a stale list.
                village_choose_list.setEnabled(false);
                String chooseId = (village_list.get(position).getId() + "").trim();
                // Fills the first unset level: with province 5 already set, tapping id 52 sets
                // cityId to 52 and leaves areaId at -1, so the branch below fetches the children
                // of 52.
                setProvinceCityArea(Integer.parseInt(chooseId));
                if (village_list.size() > 0 && isContinueGetArea()) {
                    //继续联网搜索
                    village_choose_text.setText(village_list.get(position).getName());
                    // Recorded before appending, so a failed child fetch can cut the buffer back
                    // to this point: with "AB" held and C tapped, 2 is kept and the buffer becomes
                    // "ABC".
                    bufferLengthBeforeFetch = buffer.length();
                    buffer.append(village_list.get(position).getName());
                    TrafficAddRouteActivity.this.chooseId = "" + chooseId;
                    getChildAreaFromNet(village_list.get(position).getId());
                } else {
                    //结束搜索
                    buffer.append(village_list.get(position).getName());
                    if (isFromAddress) {
                        fromProvinceId = provinceId;
                        fromCityId = cityId;
                        fromAreaId = areaId;
                        tv_from_address.setText(buffer.toString());
                    } else {
                        toProvinceId = provinceId;
                        toCityId = cityId;
                        toAreaId = areaId;
                        tv_to_address.setText(buffer.toString());
                    }
                    dialog.dismiss();
                }
            }
        });

        // Any dismissal, whether by a finished pick or by the user closing the dialog, lets the
        // icon taps in userLocationProcess start a new pick.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isClick = true;
            }
        });
    }

    /**
     * Fills province, then city, then area, whichever is first still negative; once all three are
     * set, a further call changes nothing.
     */
    private void setProvinceCityArea(int id) {
        if (provinceId < 0) {
            provinceId = id;
        } else if (cityId < 0) {
            cityId = id;
        } else if (areaId < 0) {
            areaId = id;
        }
    }

    /**
     * isClick blocks a second top-level request while one is pending or a dialog is open;
     * dismissal or a failed top-level request sets it back to true.
     */
    private void userLocationProcess() {
        if (isClick) {
            isClick = false;
            getAreaFromNet(0);
        }
    }

    @Override
    public void errorResult(Serializable request, String method, int returnCode, int code, String msg) {
        cancelProgressDialog();
        ToastUtil.showToast(getApplicationContext(), msg + "");
        if ("main/area".equals(method)) {
            if (dialog != null && dialog.isShowing()) {
                // 子区域获取失败，撤回本次选择的层级并允许重新选择
                if (cityId >= 0) {
                    cityId = -1;
                } else {
                    provinceId = -1;
                }
                buffer.setLength(bufferLengthBeforeFetch);
                village_choose_list.setEnabled(true);
            } else {
                isClick = true;
            }
        }
    }

    //获取区域信息
    public void getAreaFromNet(int position) {
        showProgressDialog();
        // Clearing all three levels makes the next taps fill province first; the final 0 matches
        // the code successResult handles as the top-level list.
        provinceId = -1;
        cityId = -1;
        areaId = -1;
        ApiManager.area(this, position, 0);
    }

    /**
     * Leaves the level ids as the tap set them; the final 1 matches the code successResult handles
     * as a child list.
     */
    public void getChildAreaFromNet(int position) {
        showProgressDialog();
        ApiManager.area(this, position, 1);
    }

    /**
     * Area responses replace village_list first. Code 0 opens a new dialog on it, and code 1
     * either relists the dialog or ends the pick when the tapped item has no children.
     */
    @Override
    public void successResult(Serializable request, String method, int code) {
        cancelProgressDialog();
        if (method.equals("main/area")) {
            AreaModel areaModel = (AreaModel) request;
            village_list = areaModel.getVillage();
            if (code == 0) {
                mShowDialogLocationFromNet();
            } else if (code == 1) {
                //  adapter
                if (village_list.size() > 0) {
                    village_adapter = new AreaChooseAdapter(TrafficAddRouteActivity.this, village_list);
                    village_choose_list.setAdapter(village_adapter);
                    village_adapter.notifyDataSetChanged();
                    village_choose_list.setEnabled(true);
                } else {
                    // Empty child list: the pick stops at the tapped level, deeper levels stay -1,
                    // and the buffer already holds every chosen name.
                    if (isFromAddress) {
                        fromProvinceId = provinceId;
                        fromCityId = cityId;
                        fromAreaId = areaId;
                        tv_from_address.setText(buffer.toString());
                    } else {
                        toProvinceId = provinceId;
                        toCityId = cityId;
                        toAreaId = areaId;
                        tv_to_address.setText(buffer.toString());
                    }
                    dialog.dismiss();
                }
            }
        } else if (method.equals("car/add_path")) {
            finish();
            EventBus.getDefault().post(new RefreshRouteEvent());
            ToastUtil.showToast(getApplicationContext(), "添加线路成功");
        }

    }

    @OnClick(R.id.iv_from_address)
    public void from_address() {
        isFromAddress = true;
        userLocationProcess();
    }

    @OnClick(R.id.iv_to_address)
    public void to_address() {
        isFromAddress = false;
        userLocationProcess();
    }

    @OnClick(R.id.btn_publish)
    public void publish() {
        // Each text view is set only when a pick for that end completes, so empty text means its
        // ids were never committed.
        if (TextUtils.isEmpty(tv_from_address.getText().toString())) {
            ToastUtil.showToast(TrafficAddRouteActivity.this, "请设置出发地省市区");
            return;
        }
        if (TextUtils.isEmpty(tv_to_address.getText().toString())) {
            ToastUtil.showToast(TrafficAddRouteActivity.this, "请设置目的地省市区");
            return;
        }
        showProgressDialog();
        ApiManager.addPath(
                this,
                fromProvinceId,
                fromCityId,
                fromAreaId,
                toProvinceId,
                toCityId,
                toAreaId,
                id
        );
    }
}
