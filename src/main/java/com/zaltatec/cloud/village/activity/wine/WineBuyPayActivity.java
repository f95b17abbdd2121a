/*
 * Runs the checkout screen for one wine or shop item: it shows a count-based total, collects the
 * buyer's name, phone and address, confirms, and posts the order. Item details come from the
 * launching Intent or from a detail request; each count change recomputes payPrice, which the
 * confirm overlay and the pay request reuse. A purchase-button tap validates the fields, then adds
 * a full-screen confirm view on top of the content view; its confirm button triggers goToPay. The
 * address and village id come from a three-level area chooser dialog fed by request codes 10 and
 * 11, or from a ContactModel posted on EventBus.
 */
package com.zaltatec.cloud.village.activity.wine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.alibaba.fastjson.JSONException;
import com.bumptech.glide.Glide;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.AddressListActivity;
import com.zaltatec.cloud.village.adapter.VillageChooseAdapter;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseNewActivity;
import com.zaltatec.cloud.village.bean.RespNewBase;
import com.zaltatec.cloud.village.bean.wine.WineDetailRoot;
import com.zaltatec.cloud.village.bean.wine.WineInfo;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.entity.DataModel;
import com.zaltatec.cloud.village.entity.Response.UserResponse;
import com.zaltatec.cloud.village.model.share.ContactModel;
import com.zaltatec.cloud.village.network.CommonGWService;
import com.zaltatec.cloud.village.utils.CommonUtil;
import com.zaltatec.cloud.village.utils.MyLog;
import com.zaltatec.cloud.village.utils.ToastUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 酒水/购物 - 支付
 */
public class WineBuyPayActivity extends BaseNewActivity {


    private Button btnImPruchase;
    private EditText etBuyCount;
    private EditText etName;
    private EditText etPhone;
    private ImageView ivActionAdd;
    private ImageView ivActionMinus;
    /**
     * Item being bought; while null, setAllPrice does nothing and a purchase tap re-requests the
     * details instead of confirming.
     */
    private WineInfo mWineInfo;
    private String name;
    private String phone;
    /**
     * Last computed total. setAllPrice writes it; the confirm overlay and leftMoneyLess read it as
     * it stands.
     */
    private String payPrice;
    private TextView tvPrice;
    private ViewGroup androidContentView;
    private View mDialogView;
    private UserResponse mUser;
    private TextView  tvMainAddress;
    /**
     * Name, phone and this address are captured on the purchase tap and later sent by getParams_2,
     * so edits after that tap are not sent.
     */
    private String mainAddress;
    /**
     * 购买的项目id
     */
    private int mWineId;

    @Override
    public int viewBindLayout() {
        return R.layout.activity_wine_buy_pay;
    }

    @Override
    public void viewBindId() {
        // The int extra wins; the serialized item's id is used only when no id extra was passed or
        // it was 0.
        mWineId = getIntent().getIntExtra("CODE_ID", 0);
        mWineInfo = (WineInfo) getIntent().getSerializableExtra("CODE_OBJECT");
        if (mWineId == 0 && mWineInfo != null) {
            mWineId = mWineInfo.getId();
        }

        // Returns at once when the Intent already carried the item, so the network call only
        // happens when only an id was given.
        sendRequestWineInfo();
        ivActionMinus = (ImageView) findViewById(R.id.ivActionMinus);
        ivActionMinus.setOnClickListener(this);
        ivActionAdd = (ImageView) findViewById(R.id.ivActionAdd);
        ivActionAdd.setOnClickListener(this);
        etName = (EditText) findViewById(R.id.etName);
        etPhone = (EditText) findViewById(R.id.etPhone);
        etBuyCount = (EditText) findViewById(R.id.etBuyCount);
        // Both typing and the setText calls from the plus and minus buttons fire onTextChanged, so
        // the total always follows the field.
        etBuyCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setAllPrice();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvMainAddress = (TextView) findViewById(R.id.tvMainAddress);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        btnImPruchase = (Button) findViewById(R.id.btnImPruchase);
        btnImPruchase.setOnClickListener(this);
        findViewById(R.id.layoutMainAddress).setOnClickListener(this);
    }

    @Override
    public void viewInit(LayoutInflater inflater) {
        setMiddleText("支付");
        // Shows a total right away only when the item came in the Intent; otherwise the detail
        // response calls setAllPrice again.
        setAllPrice();
        // With no stored user this closes the screen before anything can be bought.
        initMyUser();
    }

    @Override
    public void setSuccessRequest(int requestCode, String response) {
        // Any response that is not valid JSON is dropped after the progress dialog closes, with no
        // message to the user.
        cancelProgressDialog();
        if (requestCode == 11) {
            village_choose_list.setEnabled(true);
        }
        JSONObject jb = null;
        try {
            jb = new JSONObject(response);
        } catch (org.json.JSONException e1) {
            e1.printStackTrace();
            return;
        }

        switch (requestCode) {
            // Code 10 is the first chooser level, requested by getDataFromNet. A "9000" status
            // fills the shared list and opens the chooser dialog; any other status shows the
            // server's msg.
            case 10:
                // 获取一级列表
                try {
                    String status = jb.getString("status");
                    if ("9000".equals(status)) {
                        JSONObject data = jb.getJSONObject("data");
                        JSONArray vil_list = data.getJSONArray("village");
                        // The same list object is reused for every level, so it is cleared before
                        // each refill.
                        dataModelList.clear();
                        for (int i = 0; i < vil_list.length(); i++) {
                            JSONObject obj = vil_list.getJSONObject(i);
                            DataModel model = new DataModel();
                            model.pid = obj.getLong("id");
                            model.val = obj.getString("name");
                            dataModelList.add(model);
                        }
                        mShowDialogLocationFromNet();
                    } else {
                        ToastUtil.showToast(this, jb.getString("msg"));
                    }
                } catch (org.json.JSONException e1) {
                    e1.printStackTrace();
                }
                break;
            // Code 11 answers getChildDataFromNet after an item tap in the chooser. The same list
            // is refilled, and the dialog's list either shows the next level or ends the
            // selection.
            case 11:
                // 获取子列表
                try {
                    String status = jb.getString("status");
                    if ("9000".equals(status)) {
                        JSONObject data = jb.getJSONObject("data");
                        JSONArray vil_list = data.getJSONArray("village");
                        dataModelList.clear();
                        for (int i = 0; i < vil_list.length(); i++) {
                            JSONObject obj = vil_list.getJSONObject(i);
                            DataModel model = new DataModel();
                            model.pid = obj.getLong("id");
                            model.val = obj.getString("name");
                            dataModelList.add(model);
                        }
                        village_list = dataModelList;
                        // A next level refills the list. An empty level
                        // ends the choice: the names collected in buffer become the address text
                        // and the chooser closes.
                        if (village_list.size() > 0) {
                            village_adapter = new VillageChooseAdapter(this, village_list);
                            village_choose_list.setAdapter(village_adapter);
                            village_adapter.notifyDataSetChanged();
                            village_choose_list.setEnabled(true);
                        } else {
                            // 没有下一级时，选择完成
                            tvMainAddress.setText(buffer.toString());
                            dialog.dismiss();
                        }
                    } else {
                        ToastUtil.showToast(this, jb.getString("msg"));
                        buffer.setLength(bufferLengthBeforeFetch);
                    }
                } catch (org.json.JSONException e1) {
                    e1.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void setErrorRequest(int requestCode, String response) {
        if (requestCode == 11) {
            cancelProgressDialog();
            buffer.setLength(bufferLengthBeforeFetch);
            village_choose_list.setEnabled(true);
        }
    }

    /***
     * 设置总价格
     */
    private void setAllPrice() {
        // Guards the calls made before the item arrives, such as from viewInit or an early text
        // change.
        if (mWineInfo == null) {
            return;
        }
        String buyCount = etBuyCount.getText().toString().trim();
        // The total is final price × rule × count, each parsed from a string. For example, price
        // "12.5", rule "6" and count "2" give 150 before keepFloat formats it with 2.
        float oldPrice = CommonUtil.convertStringToFloat(mWineInfo.getFinal_price());
        int price = CommonUtil.convertStringToInt(mWineInfo.getRule());
        payPrice = CommonUtil.keepFloat(oldPrice * price * CommonUtil.convertStringToInt(buyCount), 2);
        tvPrice.setText("金额：" + payPrice + "元");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivActionMinus:
                // Minus never goes below 1: at count 1 the tap returns without changing the field.
                int count = CommonUtil.convertStringToInt(etBuyCount.getText().toString());
                if (count - 1 < 1) {
                    return;
                }
                etBuyCount.setText(String.valueOf(count - 1));
                break;

            case R.id.ivActionAdd:
                count = CommonUtil.convertStringToInt(etBuyCount.getText().toString());
                // Plus has no upper bound; the text watcher then recomputes the total.
                etBuyCount.setText(String.valueOf(count + 1));
                break;

            case R.id.btnImPruchase:
                //判断是否填写了个人信息（姓名，电话，地址）
                name = etName.getText().toString().trim();
                phone = etPhone.getText().toString().trim();
                mainAddress = tvMainAddress.getText().toString().trim();
                // All three fields must be non-blank after trimming, or a hint toast is shown and
                // nothing else happens.
                if (TextUtils.isEmpty(name) ||
                        TextUtils.isEmpty(phone) ||
                        TextUtils.isEmpty(mainAddress)) {
                    showToast(this, getString(R.string.hint_edittext_empty));
                    return;
                }
                // Details may still be loading; this retries the request, and the user must tap
                // again once they arrive.
                if (mWineInfo == null) {
                    sendRequestWineInfo();
                    return;
                }
                showBesureDialog();
                break;
            case R.id.btnBesurePay:
                // The overlay is removed before paying, and the user check may finish the
                // activity, but goToPay is still called after it.
                dismissMyDialog();
                initMyUser();
                goToPay();
                break;

            // Tapping the overlay's root closes the confirmation without paying.
            case R.id.layoutDialogRoot:
                dismissMyDialog();
                break;
            case R.id.layoutMainAddress:
                // The chosen address comes back through the EventBus ContactModel subscriber, not
                // through an activity result.
                Intent intent = new Intent(this, AddressListActivity.class);
                startActivity(intent);
                break;


            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Does nothing when no overlay is showing. Clearing mDialogView also makes onBackPressed fall
     * through to normal back handling again.
     */
    private synchronized void dismissMyDialog() {
        if (androidContentView == null || mDialogView == null) {
            return;
        }
        androidContentView.removeView(mDialogView);
        mDialogView = null;
    }

    /****
     * 初始化用户数据
     */
    private void initMyUser() {
        //获取用户对象信息
        mUser = MyConfig.getUserInfo();
        MyLog.i(TAG, "mUser:" + mUser);
        //若用户为空，提示并关闭页面
        if (mUser == null) {
            // Any null user ends the screen, whichever step asked for it.
            showToast(this, getString(R.string.unknown_error));
            finish();
        }
    }

    /**
     * 请求数据
     */
    private void sendRequestWineInfo() {
        // Only one detail fetch is ever needed; once the item is known, later calls return
        // immediately.
        if (mWineInfo != null) {
            return;
        }
        showProgressDialog();
        String url = String.format("http://cm2.shop.example/village/public/wine/wine_detail?id=%s&rid=%s", mWineId, MyConfig.getUserId());
        // The host prefix is stripped so CommonGWService receives only the relative path with the
        // id and user id query values.
        url = url.replace("http://cm2.shop.example/village/public/", "");
        CommonGWService.getRequest(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                cancelProgressDialog();
                try {
                    // A null root or null msg leaves the item unset silently; a fastjson parse
                    // failure instead reparses the body as RespNewBase and toasts its msg.
                    WineDetailRoot root = JSON.parseObject(s, WineDetailRoot.class);
                    if (root == null) {
                        return;
                    }
                    WineInfo obj = root.getMsg();
                    if (obj == null) {
                        return;
                    }
                    mWineInfo = obj;
                    setAllPrice();
                } catch (JSONException e) {
                    try {
                        RespNewBase mRespNewBase = JSON.parseObject(s, RespNewBase.class);
                        showToast(getBaseContext(), mRespNewBase != null ? mRespNewBase.getMsg() : getString(R.string.network_error));
                    } catch (JSONException ex) {
                        showToast(getBaseContext(), getString(R.string.network_error));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelProgressDialog();
                showToast(getBaseContext(), getString(R.string.network_error));
            }

            @Override
            public void onComplete() {

            }
        }, url);
    }

    /**
     * 显示这次购物的提醒弹窗
     */
    private void showBesureDialog() {
        // The confirmation is a view added over the activity's content view, not a separate dialog
        // window, so back presses and taps reach this activity.
        androidContentView = (ViewGroup) getWindow().findViewById(android.R.id.content);

        // The view is inflated only when none is held; dismissMyDialog nulls it, so each new
        // confirmation inflates a fresh one.
        if (mDialogView == null) {
            mDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_besure_pay, null);
        }
        // Click targets route back into onClick through the btnBesurePay and layoutDialogRoot ids.
        mDialogView.findViewById(R.id.btnBesurePay).setOnClickListener(this);
        mDialogView.findViewById(R.id.layoutDialogRoot).setOnClickListener(this);
        TextView tvGoodsPrice = (TextView) mDialogView.findViewById(R.id.tvGoodsPrice);
        TextView tvGoodsTitle = (TextView) mDialogView.findViewById(R.id.tvGoodsTitle);
        ImageView ivGoodsLogo = (ImageView) mDialogView.findViewById(R.id.ivGoodsLogo);
        tvGoodsPrice.setText("￥" + payPrice + "元");
        tvGoodsTitle.setText(mWineInfo.getName());

        if (!TextUtils.isEmpty(mWineInfo.getImage())) {
            Glide.with(this).load(mWineInfo.getImage()).into(ivGoodsLogo);
        }
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Full-size layout params make the overlay cover the whole content area.
        androidContentView.addView(mDialogView, params);
    }

    @Override
    protected void goToPay() {
        showProgressDialog();
        HashMap<String, String> headerMap = new HashMap<>();
        // The same prefix stripping as the detail request applies; the headers map is sent empty.
        String url = "http://cm2.shop.example/village/public/wine/pay";
        url = url.replace("http://cm2.shop.example/village/public/", "");

        CommonGWService.formRequest(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                cancelProgressDialog();
                RespNewBase mRespNewBase = JSON.parseObject(s, RespNewBase.class);
                // Only code 1 counts as success. It refreshes the personal info, broadcasts a
                // purchase refresh and closes the screen; every other code goes to leftMoneyLess
                // with the message and total.
                if (mRespNewBase.getCode() == 1) {
                    showToast(getBaseContext(), mRespNewBase.getMsg());
                    CommonUtil.refreshPersonalInfo();
                    sendBroadcast();
                    finish();
                } else {
                    leftMoneyLess(mRespNewBase.getMsg(), payPrice);
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelProgressDialog();
                showToast(getBaseContext(), getString(R.string.network_error));
            }

            @Override
            public void onComplete() {

            }
        }, url, headerMap, getParams_2());

    }

    private void sendBroadcast() {
        // Action string that receivers must match exactly to refresh their purchase lists after a
        // successful payment.
        Intent intent = new Intent("ACTION_REFRESH_MY_PRUCHASE-8");
        sendBroadcast(intent);
    }

    /**
     * Builds the pay form. The count is the raw field text, not a parsed number, and vid is still
     * 0 when no village was chosen in the chooser or set by an address event.
     */
    private Map<String, String> getParams_2() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", MyConfig.getUserId());
        map.put("wineid", String.valueOf(mWineInfo.getId()));
        map.put("count", etBuyCount.getText().toString());
        map.put("name", name);
        map.put("phone", phone);
        map.put("address", mainAddress);
        //三级联动定位的vid
        map.put("vid", String.valueOf(villageId));
        return map;
    }

    @Override
    public void onBackPressed() {
        // While the confirm overlay is showing, back only removes it instead of leaving the
        // screen.
        if (mDialogView == null) {
            super.onBackPressed();
        } else {
            dismissMyDialog();
        }
    }

    /**
     * 查询选择（省、市、村）数据
     */
    private List<DataModel> village_list;
    private VillageChooseAdapter village_adapter;
    private ListView village_choose_list;
    /**
     * Village id of the last level picked in the chooser, or the one set from an address event; it
     * is sent as vid.
     */
    private long villageId = 0;
    /**
     * Holds the current chooser level. village_list points to this same list, so refilling it also
     * changes the adapter's data.
     */
    List<DataModel> dataModelList = new ArrayList<DataModel>();

    /**
     * Starts the chooser: its response under code 10 opens the dialog with the top level for this
     * parent id.
     */
    public void getDataFromNet(long pid) {
        Map<String, String> params = new HashMap<>();
        params.put("pid", "" + pid);
        postNewRequest(10, URL.getArea(), params);
    }

    /**
     * Loads the children of a picked item under code 11, which decides whether the chooser goes on
     * or finishes.
     */
    public void getChildDataFromNet(long pid) {
        Map<String, String> params = new HashMap<>();
        params.put("pid", "" + pid);
        postNewRequest(11, URL.getArea(), params);
    }
    /**
     * 选择搜索地址
     */
    private AlertDialog dialog;
    private StringBuffer buffer;
    //子区域请求前的名称长度
    private int bufferLengthBeforeFetch;

    private void mShowDialogLocationFromNet() {
        // A new buffer per chooser session, so names picked in an earlier session are not carried
        // into this address.
        buffer = new StringBuffer();
        View contentView = View.inflate(this, R.layout.dialog_village_choose, null);
        final TextView village_choose_text;
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The dialog is sized from the display: 30 pixels narrower and 300 pixels shorter than the
        // screen. It is shown before its window attributes and content are set.
        params.width = getWindowManager().getDefaultDisplay().getWidth() - 30;
        params.height = getWindowManager().getDefaultDisplay().getHeight() - 300;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setContentView(contentView);
        village_choose_text = (TextView) dialog.findViewById(R.id.village_choose_text);
        village_choose_list = (ListView) dialog.findViewById(R.id.village_choose_list);
        village_choose_text.setText("中国");
        buffer.append("");
        village_list = dataModelList;
        village_adapter = new VillageChooseAdapter(this, village_list);
        village_choose_list.setAdapter(village_adapter);
        village_choose_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list is disabled until the child response arrives, so a second tap cannot
                // fire while a level is loading; an empty next level closes the dialog instead.
                village_choose_list.setEnabled(false);
                if (village_list.size() > 0) {
                    village_choose_text.setText(village_list.get(position).val);
                    bufferLengthBeforeFetch = buffer.length();
                    buffer.append(village_list.get(position).val);
                    // Each tap overwrites villageId, so the id sent is the deepest level picked.
                    villageId = village_list.get(position).pid;
                    //二级：子列表展示
                    getChildDataFromNet(villageId);
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must pair with the unregister in onDestroy so the address subscriber stops
        // receiving events after the screen is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 事件订阅
     * @param item
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ContactModel item) {
        // 赋值地址选择的数据信息
        villageId = Long.parseLong(item.getVillage_id());
        // Fills the form from a chosen contact address, using the address's village id, which
        // parseLong throws on if it is not numeric. The name field is left as the user typed it.
        etPhone.setText(item.getPhone());
        tvMainAddress.setText(item.getLocation() + item.getLocation_info());
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
}
