/*
 * Collects the buyer's name, phone and address for a goods item, confirms the price in an overlay
 * view, then submits a purchase form. The main address comes from a chain of area requests. Type
 * 10 loads the top level and opens a chooser dialog. Each tap issues a type 11 request for that
 * entry's children and appends the entry's name to buffer, and an empty child list ends the chain
 * by writing the joined names to tvMainAddress. dataModelList is the single list reused for every
 * level. A successful payment refreshes personal info, broadcasts a refresh action and closes the
 * screen.
 */
package com.zaltatec.cloud.village.activity.happybuy;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.adapter.VillageChooseAdapter;
import com.zaltatec.cloud.village.base.DataModeObserverImpl;
import com.zaltatec.cloud.village.base.NetworkRespListener;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseNewActivity;
import com.zaltatec.cloud.village.bean.GoodsInfo;
import com.zaltatec.cloud.village.bean.RespRoot;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.entity.DataModel;
import com.zaltatec.cloud.village.entity.Response.UserResponse;
import com.zaltatec.cloud.village.network.CommonGWService;
import com.zaltatec.cloud.village.utils.CommonUtil;
import com.zaltatec.cloud.village.utils.MyLog;
import com.zaltatec.cloud.village.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*立即申购支付*/
public class BuyPayActivity extends BaseNewActivity {

    private int mGoodsId;

    private GoodsInfo mGoodsInfo;

    private EditText etName;

    private EditText etPhone;

    private EditText etDetailAddress;

    private TextView tvMainAddress;

    private Button btnImPruchase;

    private String name;

    private String phone;

    private String mainAddress;

    private String detailAddress;

    private TextView tvPrice;

    private View mDialogView;

    private UserResponse mUser;


    /**
     * A no-argument overload that builds the refresh action intent and hands it to
     * Context.sendBroadcast(Intent); called only after a successful payment.
     */
    private void sendBroadcast() {
        Intent intent = new Intent("ACTION_REFRESH_MY_PRUCHASE-8");
        sendBroadcast(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Removes the confirmation overlay from the content view and clears mDialogView, the field
     * that onBackPressed and showBesureDialog use to tell whether the overlay is up. Does nothing
     * when no overlay is shown.
     */
    private synchronized void dismissMyDialog() {
        if (androidContentView != null && mDialogView != null) {
            androidContentView.removeView(mDialogView);
            mDialogView = null;
        }
    }

    @Override
    public void onBackPressed() {
        // While the overlay is shown, back closes it; only a second press leaves the activity.
        if (mDialogView == null)
            super.onBackPressed();
        else
            dismissMyDialog();
    }

    /**
     * 最外层父布局
     */
    private ViewGroup androidContentView;

    /**
     * Shows the price confirmation by adding an inflated layout at full size to the window's
     * content view, so it sits on top of the form instead of opening as a Dialog.
     */
    private void showBesureDialog() {
        androidContentView = (ViewGroup) (getWindow().findViewById(android.R.id.content));

        // dismissMyDialog nulls mDialogView, so a fresh view is normally inflated each time the
        // overlay opens.
        if (mDialogView == null)
            mDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_besure_pay, null);
        mDialogView.findViewById(R.id.btnBesurePay).setOnClickListener(this);
        // The root layout is clickable, so a tap outside the card reaches onClick and dismisses
        // the overlay; btnBesurePay starts payment.
        mDialogView.findViewById(R.id.layoutDialogRoot).setOnClickListener(this);
        TextView tvGoodsPrice = (TextView) mDialogView.findViewById(R.id.tvGoodsPrice);
        TextView tvGoodsTitle = (TextView) mDialogView.findViewById(R.id.tvGoodsTitle);
        ImageView ivGoodsLogo = (ImageView) mDialogView.findViewById(R.id.ivGoodsLogo);

        tvGoodsPrice.setText("￥" + mGoodsInfo.getSfk_money() + "元");
        tvGoodsTitle.setText(mGoodsInfo.getTitle());
        // Only the first image is loaded as the logo; with no images the ImageView keeps its
        // layout default.
        if (mGoodsInfo.getImgurl() != null && mGoodsInfo.getImgurl().size() > 0) {
            String urlLogo = mGoodsInfo.getImgurl().get(0);
            Glide.with(this).load(urlLogo).into(ivGoodsLogo);
        }

        ViewGroup.LayoutParams layoutPrams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        androidContentView.addView(mDialogView, layoutPrams);
    }

    /**
     * Builds the payment form fields from the values captured in onClick and the user loaded by
     * initMyUser. The address sent is mainAddress and detailAddress joined with no separator.
     */
    private Map<String, String> getPayParams() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", mUser.data.id);
        map.put("goodid", String.valueOf(mGoodsInfo.getId()));
        map.put("order_name", name);
        map.put("order_phone", phone);
        map.put("order_address", mainAddress + detailAddress);
        return map;
    }


    @Override
    public int viewBindLayout() {
        return R.layout.activity_buy_pay;
    }

    @Override
    public void viewBindId() {
        // mGoodsId is read here, but getPayParams sends mGoodsInfo.getId() as goodid.
        mGoodsId = getIntent().getIntExtra("CODE_ID", 0);
        mGoodsInfo = (GoodsInfo) getIntent().getSerializableExtra("CODE_OBJECT");
        etName = (EditText) findViewById(R.id.etName);
        etPhone = (EditText) findViewById(R.id.etPhone);
        etDetailAddress = (EditText) findViewById(R.id.etDetailAddress);
        tvMainAddress = (TextView) findViewById(R.id.tvMainAddress);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        btnImPruchase = (Button) findViewById(R.id.btnImPruchase);
        btnImPruchase.setOnClickListener(this);
        findViewById(R.id.layoutMainAddress).setOnClickListener(this);
    }

    @Override
    public void viewInit(LayoutInflater layoutInflater) {
        setMiddleText("申购信息");
        tvPrice.setText("金额：" + mGoodsInfo.getSfk_money() + "元");
        // initMyUser finishes the activity when no stored user exists, before any purchase can be
        // tried.
        initMyUser();
    }


    private ListView village_choose_list;
    private VillageChooseAdapter village_adapter;
    private List<DataModel> village_list;
    private AlertDialog dialog;
    /**
     * Accumulates the names tapped at each level of the area chooser; it is recreated each time
     * the chooser opens.
     */
    private StringBuffer buffer;
    /**
     * Length of buffer before the last tapped name was appended; a failed child request cuts
     * buffer back to it.
     */
    private int bufferLengthBeforeFetch;


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                super.onClick(view);
                break;
            case R.id.layoutMainAddress:
                // Requests the top-level areas (pid 0); the chooser dialog opens only when the
                // type 10 response arrives.
                getDataFromNet(0);
                break;
            case R.id.btnImPruchase:
                // Inputs are trimmed and kept in fields because getPayParams reads them later, when
                // the confirm button is tapped.
                name = etName.getText().toString().trim();
                phone = etPhone.getText().toString().trim();
                mainAddress = tvMainAddress.getText().toString().trim();
                detailAddress = etDetailAddress.getText().toString().trim();
                // tvMainAddress is filled only by the area chooser, so if no area has been chosen
                // the empty-field hint blocks submission.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(mainAddress) || TextUtils.isEmpty(detailAddress)) {
                    showToast(this, getString(R.string.hint_edittext_empty));
                    return;
                }
                //进入金额确认界面
                showBesureDialog();
                break;
            case R.id.btnBesurePay:
                dismissMyDialog();
                // The user is reloaded right before paying so that getPayParams reads the current
                // stored user.
                initMyUser();
                if (mUser == null)
                    break;
                goToPay();
                break;
            case R.id.layoutDialogRoot:
                dismissMyDialog();

                break;
        }
    }

    private void initMyUser() {
        mUser = MyConfig.getUserInfo();
        MyLog.i(TAG, "mUser:" + mUser);
        if (null == mUser) {
            showToast(this, getString(R.string.unknown_error));
            finish();
        }
    }

    @Override
    protected void goToPay() {
        showProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        // The fixed host prefix is stripped, leaving only the relative path that goes to
        // CommonGWService.formRequest.
        String sfkURL = "http://shop.example/village/public/happybuy/ljsg_pay";
        sfkURL = sfkURL.replace("http://shop.example/village/public/", "");
        // The reply is handled by this anonymous listener, which has its own success and error
        // paths separate from the area parsing below.
        CommonGWService.formRequest(new DataModeObserverImpl(this, new NetworkRespListener() {
            @Override
            public void setErrorRequest(int type, String errorMsg) {
                cancelProgressDialog();
            }

            @Override
            public void setSuccessRequest(int type, String jsonResult) {
                cancelProgressDialog();
                RespRoot data = JSON.parseObject(jsonResult, RespRoot.class);
                // A missing body or missing data object is reported as a failed payment.
                if (data == null || data.getData() == null) {
                    showToast(getBaseContext(), "支付失败，请稍后重试！");
                    return;
                }
                // A stat of 1 means success; any other stat sends the server message and the price
                // to leftMoneyLess.
                if (data.getData().getStat() == 1) {//支付成功
                    showToast(getBaseContext(), data.getData().getInfo());
                    CommonUtil.refreshPersonalInfo();
                    sendBroadcast();
                    BuyPayActivity.this.finish();
                } else {
                    leftMoneyLess(data.getData().getInfo(), mGoodsInfo.getSfk_money());
                }
            }
        }, 1), sfkURL, params, getPayParams());
    }


    /**
     * Shared list for every level of the area chooser: each response clears and refills it, and
     * village_list always points to this same instance.
     */
    List<DataModel> dataModelList = new ArrayList<>();

    /**
     * Opens the area chooser over the top-level entries already in dataModelList, so it must run
     * only after a type 10 response has filled that list.
     */
    private void mShowDialogLocationFromNet() {

        buffer = new StringBuffer();

        //1、使用AlertDialog.Builder
        View view = View.inflate(this, R.layout.dialog_village_choose, null);
        dialog = new AlertDialog.Builder(this).create();

        // setContentView is called after show() because AlertDialog installs its own content when
        // first shown, which would replace a view set earlier. The size becomes the screen minus
        // 30 px in width and 300 px in height.
        dialog.show();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = getWindowManager().getDefaultDisplay().getWidth() - 30;
        attributes.height = getWindowManager().getDefaultDisplay().getHeight() - 300;
        dialog.getWindow().setAttributes(attributes);
        dialog.getWindow().setContentView(view);
        TextView village_choose_text = (TextView) dialog.findViewById(R.id.village_choose_text);
        village_choose_list = (ListView) dialog.findViewById(R.id.village_choose_list);
        village_list = dataModelList;
        village_choose_text.setText("中国");
        buffer.append("");
        village_adapter = new VillageChooseAdapter(this, village_list);
        village_choose_list.setAdapter(village_adapter);
        //dialog对话框添加item点击事件
        village_choose_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The list stays disabled until the child response arrives, so a second tap cannot
                // append another name or send a second request; the type 11 handlers enable it
                // again when children exist or the request fails.
                village_choose_list.setEnabled(false);
                // Example: tapping an entry named A whose pid field holds 12 sets the title to A,
                // appends A to buffer and requests the areas under 12.
                if (village_list.size() > 0) {
                    village_choose_text.setText(village_list.get(position).val);
                    bufferLengthBeforeFetch = buffer.length();
                    buffer.append(village_list.get(position).val);

                    getChildDataFromNet(village_list.get(position).pid);

                }
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });

    }

    /**
     * 主布局页面联网
     */
    public void getDataFromNet(long id) {

        Map<String, String> params = new HashMap<String, String>();
        // The parent id is sent as a decimal string; request type 10 selects the top-level branch
        // of setSuccessRequest.
        params.put("pid", id + "");
        postNewRequest(10, URL.getArea(), params);
    }

    /**
     * 子布局页面联网
     */
    public void getChildDataFromNet(long id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pid", id + "");
        // Uses the same area endpoint as getDataFromNet; type 11 marks the reply as a child level.
        postNewRequest(11, URL.getArea(), params);
    }

    /**
     * Handles area replies for both request types. A body that is not JSON is logged and dropped.
     * Both branches need status 9000 and otherwise show the server's msg.
     */
    @Override
    public void setSuccessRequest(int type, String jsonResult) {
        cancelProgressDialog();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonResult);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        switch (type) {
            case 10://父布局

                try {
                    String status = jsonObject.getString("status");
                    if ("9000".equals(status)) {

                        JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("village");

                        // Clearing before refilling keeps only the current level; each entry's id
                        // is stored as pid, the value sent when that entry is tapped.
                        dataModelList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObjectMessage = jsonArray.getJSONObject(i);
                            DataModel dataModel = new DataModel();

                            dataModel.pid = jsonObjectMessage.getLong("id");
                            dataModel.val = jsonObjectMessage.getString("name");

                            dataModelList.add(dataModel);
                        }

                        //调用下一个选择布局
                        mShowDialogLocationFromNet();
                    } else {
                        String message = jsonObject.getString("msg");

                        ToastUtil.showToast(getApplicationContext(), message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case 11://子布局


                try {
                    String status = jsonObject.getString("status");
                    if ("9000".equals(status)) {

                        JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("village");


                        dataModelList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObjectMessage = jsonArray.getJSONObject(i);
                            DataModel dataModel = new DataModel();

                            dataModel.pid = jsonObjectMessage.getLong("id");
                            dataModel.val = jsonObjectMessage.getString("name");
                            dataModelList.add(dataModel);
                        }
                        // A non-empty level gets a new adapter, and the list is enabled again for
                        // the next tap.
                        village_list = dataModelList;
                        if (village_list.size() > 0) {
                            village_adapter = new VillageChooseAdapter(this, village_list);
                            village_choose_list.setAdapter(village_adapter);
                            village_adapter.notifyDataSetChanged();
                            village_choose_list.setEnabled(true);
                        } else {//地址拼接停止

                            // No children means the last tapped entry is a leaf, so the gathered
                            // names become the main address and the chooser closes. For example,
                            // taps on A, then B, then a childless C give ABC.
                            tvMainAddress.setText(buffer.toString());
                            dialog.dismiss();
                        }


                    } else {
                        String message = jsonObject.getString("msg");
                        ToastUtil.showToast(getApplicationContext(), message);
                        buffer.setLength(bufferLengthBeforeFetch);
                        village_choose_list.setEnabled(true);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }

    }

    @Override
    public void setErrorRequest(int type, String message) {
        super.setErrorRequest(type, message);
        if (type == 11) {
            buffer.setLength(bufferLengthBeforeFetch);
            village_choose_list.setEnabled(true);
        }
    }

}
