/*
 * Screen for ordering a quantity of a share item priced per unit. Price and sid come from the
 * launching intent, plus and minus views change the count and the total, and a picker dialog
 * builds the delivery region through repeated area requests. Pressing pay checks that name, phone
 * and address are filled, then opens a password dialog whose confirm button calls goToPay, which
 * posts the order with request code 222. Every network reply arrives in setSuccessRequest and is
 * handled by request code: 222 for payment, 10 for the first area level, and 11 for each deeper
 * level.
 */
package com.zaltatec.cloud.village.activity.share;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.adapter.VillageChooseAdapter;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseNewActivity;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.entity.DataModel;
import com.zaltatec.cloud.village.utils.CommonUtil;
import com.zaltatec.cloud.village.utils.JumpUtil;
import com.zaltatec.cloud.village.utils.StringUtils;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.view.wheel.ChooseAddressWheel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购买分享股的支付界面
 */
public class BuyShareActivity extends BaseNewActivity implements View.OnClickListener {

  private SharedPreferences mSharedPreferences;
  @BindView(R.id.et_address_details)
  EditText etAddressDetails;
  @BindView(R.id.tv_name)
  EditText tvName;
  @BindView(R.id.tv_number)
  EditText tvNumber;
  @BindView(R.id.tv_buy_money)
  TextView tvBuyMoney;


  /**
   * Unit price as text from the intent. It is later multiplied as an integer, so it must parse
   * with Integer.valueOf.
   */
  private String price;
  private String sid;

  @BindView(R.id.bt_pay)
  TextView pay;

  @BindView(R.id.main)
  LinearLayout main;


  @BindView(R.id.tv_aaaa)
  TextView tvAaaa;

  /**
   * Created once and then reused. Its content view is reset on every show, so the password field
   * and the pay button are looked up again each time.
   */
  private Dialog payDialog;
  private EditText etLoginPwd;
  private Button btnBesurePay;
  private TextView tvPayMoneyCount;
  /**
   * Total to pay as text, recomputed on each count change. It is shown in tvBuyMoney and in the
   * password dialog, and sent as order_total.
   */
  private String finalMoney;


  /**
   * 输入登录密码
   */
  private void buyInputLoginPwd() {
    if (payDialog == null) {
      payDialog = new Dialog(this, R.style.custom_dialog_style);
    }
    // Setting the content again discards any password typed in an earlier showing.
    payDialog.setContentView(R.layout.dialog_loginpwd_pay);
    tvPayMoneyCount = payDialog.findViewById(R.id.tvPayMoneyCount);
    // Uses finalMoney as it is when the dialog opens, e.g. 支付150元 for three units at 50.
    tvPayMoneyCount.setText("支付" + finalMoney + "元");
    etLoginPwd = payDialog.findViewById(R.id.etLoginPwd);
    btnBesurePay = payDialog.findViewById(R.id.btnBesurePay);
    btnBesurePay.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        goToPay();
      }
    });

    payDialog.show();
  }


  @Override
  public int viewBindLayout() {
    return R.layout.activity_share_buyshare;
  }


  @Override
  public void viewBindId() {
    ButterKnife.bind(this);


    // Each extra is null if the launching intent omits it.
    price = getIntent().getStringExtra("price");
    sid = getIntent().getStringExtra("sid");

    // Until the count changes, the payable total is the single-unit price.
    finalMoney = price;

  }

  @Override
  public void viewInit(LayoutInflater layoutInflater) {
    setMiddleText("订购");

    tvBuyMoney.setText(price);

    // This is the same view as the bound field pay. Its listener is set here, not through the
    // @OnClick method.
    findViewById(R.id.bt_pay).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        name = tvName.getText().toString();
        mobnumber = tvNumber.getText().toString();
        // Joins the picked region text with the typed detail, e.g. region AB plus "12 Road" gives
        // "AB12 Road". All three values are kept in fields because goToPay reads them later.
        addressdetails = tvSelectAddress.getText() + etAddressDetails.getText().toString();
        // Any empty value stops here with a toast, so the password dialog opens only after all
        // three are filled.
        if (StringUtils.isEmpty(addressdetails) || StringUtils.isEmpty(name) || StringUtils.isEmpty(mobnumber)) {
          ToastUtil.showToast(BuyShareActivity.this, "信息不能为空");
          return;
        }
        buyInputLoginPwd();
      }
    });
  }


  @Override
  protected void handleHeaderEventLeft() {
    super.handleHeaderEventLeft();
    finish();
  }


  /**
   * Ordered quantity. It never drops below 1, because the minus branch clamps it.
   */
  private int number = 1;

  @OnClick({R.id.mImageView_select_add, R.id.mImageView_select_sub, R.id.tv_select_address})
  public void Onclick(View view) {
    switch (view.getId()) {
      case R.id.mImageView_select_add:
        number++;
        mTextViewSelectNum.setText("" + number);
        // The total is count times the integer price, e.g. number 3 with price "50" gives "150". A
        // non-integer price makes Integer.valueOf throw NumberFormatException.
        finalMoney = "" + number * Integer.valueOf(price);
        tvBuyMoney.setText(finalMoney);
        break;
      case R.id.mImageView_select_sub:
        // At 1 the count stays 1, so the total is rewritten but unchanged.
        if (number > 1) {
          number--;
        } else
          number = 1;

        mTextViewSelectNum.setText("" + number);
        finalMoney = "" + number * Integer.valueOf(price);
        tvBuyMoney.setText(finalMoney);
        break;
      case R.id.tv_select_address:
        // Starts the region picker at the top level with pid 0. The reply arrives under code 10
        // and opens the dialog.
        getDataFromNet(0l);
        break;

    }
  }


  /**
   * 支付
   */
  @Override
  protected void goToPay() {
    // etLoginPwd belongs to the password dialog, so this relies on buyInputLoginPwd having shown
    // it.
    String pwd = etLoginPwd.getText().toString().trim();
    if (TextUtils.isEmpty(pwd)) {
      ToastUtil.showToast(getApplicationContext(), "登录密码不能为空！");
      return;
    }
    CommonUtil.hideKeyBoard(this);

    // The count is sent as text, and order_total is the same finalMoney string the user saw.
    Map map = new HashMap();
    map.put("order_user", MyConfig.getUserId());//用户id
    map.put("order_cid", sid);//股票id
    map.put("passwd", pwd);//登录密码
    map.put("order_address", addressdetails);
    map.put("order_name", name);
    map.put("order_phone", mobnumber);
    map.put("order_count", number + "");
    map.put("order_total", finalMoney);//支付金额
    postNewRequest(222, URL.getBalance_pay(), map);

  }


  @Override
  public void setSuccessRequest(int requestCode, String response) {
    cancelProgressDialog();
    JSONObject object;
    switch (requestCode) {
      case 222:
        try {

          object = new JSONObject(response);
          // The payment outcome is read from data.stat. "1" shows the server message and moves to
          // the share main screen with "order". "0" passes the message and the total to
          // leftMoneyLess. Any other value does nothing further.
          String status = object.getJSONObject("data").getString("stat");
          String msg = object.getJSONObject("data").getString("info");
          if (StringUtils.isEquals("1", status)) {
            ToastUtil.showToast(this, msg);
            JumpUtil.jumpShareMainActivity(BuyShareActivity.this, "order", false, false);
          } else if (StringUtils.isEquals("0", status)) {
            leftMoneyLess(msg, finalMoney);
          }
        } catch (JSONException e) {
          // If the reply cannot be parsed, the outcome is unknown, so the dialog closes and the
          // user is pointed to the order list.
          e.printStackTrace();
          payDialog.dismiss();
          ToastUtil.showToast(this, "支付结果未知，请在订单中查看");
        }

        break;


      case 10:
        try {
          object = new JSONObject(response);
          // An area reply counts as success only when status is "9000"; otherwise the server's msg
          // is shown.
          if ("9000".equals(object.getString("status"))) {
            JSONArray array = object.getJSONObject("data").getJSONArray("village");
            // The list is cleared rather than replaced because village_list points to this same
            // list object once a dialog exists.
            dataModelList.clear();
            for (int i = 0; i < array.length(); i++) {
              JSONObject obj = array.getJSONObject(i);
              DataModel model = new DataModel();
              model.pid = obj.getLong("id");
              model.val = obj.getString("name");
              dataModelList.add(model);

            }
            // Every top-level reply builds a new picker dialog from the list just filled.
            mShowDialogLocationFromNet();
          } else {
            ToastUtil.showToast(this, object.getString("msg"));
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
        break;
      case 11:
        try {
          object = new JSONObject(response);
          if ("9000".equals(object.getString("status"))) {
            JSONArray array = object.getJSONObject("data").getJSONArray("village");

            dataModelList.clear();
            for (int i = 0; i < array.length(); i++) {
              JSONObject obj = array.getJSONObject(i);
              DataModel model = new DataModel();
              model.pid = obj.getLong("id");
              model.val = obj.getString("name");
              dataModelList.add(model);

            }
            // Non-empty children get a new adapter, so the user picks the next level. An empty
            // result means the last pick had no children, so the built path becomes the address
            // text and the dialog closes.
            village_list = dataModelList;
            if (village_list.size() > 0) {
              village_adapter = new VillageChooseAdapter(BuyShareActivity.this, village_list);
              village_choose_list.setAdapter(village_adapter);
              village_adapter.notifyDataSetChanged();
              // Re-enables the list that the item click disabled, so each pick waits for its reply
              // before another is accepted.
              village_choose_list.setEnabled(true);
            } else {
              tvSelectAddress.setText(buffer.toString());
              dialog.dismiss();
            }
          } else {
            ToastUtil.showToast(this, object.getString("msg"));
            // An error status or a parse failure also re-enables the list, so the user can pick
            // again.
            village_choose_list.setEnabled(true);
          }
        } catch (JSONException e) {
          e.printStackTrace();
          village_choose_list.setEnabled(true);
        }
        break;
    }
  }

  @Override
  public void setErrorRequest(int requestCode, String errorMsg) {
    super.setErrorRequest(requestCode, errorMsg);
    // A failed child-level request leaves the picker list usable again.
    if (requestCode == 11) {
      village_choose_list.setEnabled(true);
    }
  }

  /**
   * Holds the latest area level. Both reply branches clear and refill it in place.
   */
  List<DataModel> dataModelList = new ArrayList<>();

  /**
   * Request code 10 marks a top-level fetch, which opens a fresh picker. getChildDataFromNet uses
   * 11 on the same endpoint, so its reply updates the open picker instead.
   */
  public void getDataFromNet(long pid) {
    Map map = new HashMap();
    map.put("pid", pid + "");
    postNewRequest(10, URL.getArea(), map);
  }

  public void getChildDataFromNet(long pid) {
    Map map = new HashMap();
    map.put("pid", pid + "");
    postNewRequest(11, URL.getArea(), map);
  }


  /**
   * Text form of the pid of the most recent pick, overwritten on every item click.
   */
  private String chooseId = "1051";
  private ChooseAddressWheel chooseAddressWheel = null;
  private Dialog dialog;
  private List<DataModel> village_list;
  private VillageChooseAdapter village_adapter;
  private View dialogView;
  /**
   * Collects the picked area names in pick order, e.g. picking A then B gives "AB". A new one is
   * created with each dialog.
   */
  private StringBuffer buffer;
  private ListView village_choose_list;
  private TextView village_choose_text;
  private String addressdetails;
  private String name;
  private String mobnumber;

  private void mShowDialogLocationFromNet() {
    buffer = new StringBuffer();
    dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_village_choose, null);
    dialog = new AlertDialog.Builder(this).create();
    dialog.show();

    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
    // Sizes the window from the display in pixels, e.g. a 1080x1920 display gives 1050x1620.
    params.width = getWindowManager().getDefaultDisplay().getWidth() - 30;
    params.height = getWindowManager().getDefaultDisplay().getHeight() - 300;
    dialog.getWindow().setAttributes(params);
    dialog.getWindow().setContentView(dialogView);

    village_choose_text = (TextView) dialog.findViewById(R.id.village_choose_text);
    village_choose_list = (ListView) dialog.findViewById(R.id.village_choose_list);


    // Refers to dataModelList itself rather than a copy, so later clears and refills change what
    // the adapter shows.
    village_list = dataModelList;

    // The header starts at the root label and then shows the name of each picked area.
    village_choose_text.setText("中国");
    buffer.append("");
    village_adapter = new VillageChooseAdapter(BuyShareActivity.this, village_list);
    village_choose_list.setAdapter(village_adapter);
    village_choose_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stays disabled until the child reply or an error re-enables it, which blocks a second
        // pick that would append to buffer twice.
        village_choose_list.setEnabled(false);
        if (village_list.size() > 0) {
          village_choose_text.setText(village_list.get(position).val);

          buffer.append(village_list.get(position).val);
          chooseId = village_list.get(position).pid + "";


          // The picked pid fetches the next level, and its reply comes back under code 11.
          getChildDataFromNet(village_list.get(position).pid);
        }
      }
    });
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {

      }
    });
  }


  @BindView(R.id.mImageView_select_add)
  ImageView mImageViewSelectAdd;
  @BindView(R.id.mTextView_select_num)
  TextView mTextViewSelectNum;
  @BindView(R.id.mImageView_select_sub)
  ImageView mImageViewSelectSub;


  /**
   * Shows the final region path and is also the click target that opens the picker.
   */
  @BindView(R.id.tv_select_address)
  TextView tvSelectAddress;

}
