/*
 * Lets the user pay for a lord city: it shows the chosen province, city and price, and on tapping
 * pay fetches the account balance, then either buys at once or sends the user to PayActivity to
 * top up. Province, city, price and optional ids arrive as intent extras and are kept in fields
 * that every later step reads. A purchase needs both ids; when either is missing the ids are
 * looked up by name first. The replies come back through successResult, keyed by api tag, which
 * chains the lookup into the purchase and the purchase into closing the screen.
 */
package com.zaltatec.cloud.village.activity.redpacket;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.PayActivity;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity;
import com.zaltatec.cloud.village.api.ApiManager;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.model.redpacket.ProvinceCityAreaResp;
import com.zaltatec.cloud.village.model.redpacket.RefreshCityLordMainEvent;
import com.zaltatec.cloud.village.network.CommonGWService;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.utils.CommonUtils;
import com.zaltatec.cloud.village.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CityLordPayActivity extends BaseToolbarActivity implements GWResponseListener {
    private String province, city, money;
    private int provinceId, cityId;

    @BindView(R.id.wx_gou)
    RadioButton wxRB;
    @BindView(R.id.ali_gou)
    RadioButton aliRB;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.tv_money)
    TextView tv_money;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The extras are read before super.onCreate so the fields are already filled if the base
        // setup calls initView, which reads province, city and money.
        Intent intent = getIntent();
        province = intent.getStringExtra("province");
        city = intent.getStringExtra("city");
        money = intent.getStringExtra("money");
        // Missing ids default to 0, which payProcess treats as unknown and resolves by name.
        provinceId = intent.getIntExtra("provinceId", 0);
        cityId = intent.getIntExtra("cityId", 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_city_lord_pay;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The two buttons are kept mutually exclusive by hand: each click checks its own button
        // and unchecks the other.
        aliRB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wxRB.setChecked(false);
                aliRB.setChecked(true);
            }
        });
        wxRB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wxRB.setChecked(true);
                aliRB.setChecked(false);
            }
        });
        setTitle("支付方式");
        tv_city.setText(getShowLordCity());
        tv_money.setText(money);
    }

    /**
     * Starts from the province and appends the city unless CommonUtils.isSpecialCity reports it as
     * special; for example province A with an ordinary city B gives AB.
     */
    private String getShowLordCity() {
        String title = province;
        if (!CommonUtils.isSpecialCity(city)) {//如果为特殊城市不用显示
            title += city;
        }
        return title;
    }

    @OnClick(R.id.tv_pay)
    public void pay() {
        getBalanceMoney();
    }

    /**
     * Request code 1000 is the top-up started in payProcess; after a successful return pay() runs
     * again, so the balance is fetched afresh and compared with the price before buying.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //支付成功，直接走购买流程
        if (resultCode == RESULT_OK && requestCode == 1000) {
            pay();
        }
    }

    /**
     * 获取余额
     */
    private void getBalanceMoney() {
        // The dialog opened here is closed on the network error path, in payProcess before a
        // top-up, or in successResult or errorResult once the ApiManager calls reply.
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        Map<String, String> header = new HashMap<>();
        // The user's secret is sent as the id header, and the url has its fixed base address
        // removed before it is passed to CommonGWService.
        header.put("id", MyConfig.getUserInfo().getData().getSecret());
        String url = URL.center_money();
        url = url.replace("http://api.example/village/public/", "");
        CommonGWService.formRequest(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // The reply is read as an object whose data.money holds the balance as a string; a
                // parse failure is only printed, and neither a purchase nor a top-up follows.
                try {
                    JSONObject object = new JSONObject(s);
                    JSONObject obj = object.getJSONObject("data");
                    String moneyYuE = obj.getString("money");
                    payProcess(Double.parseDouble(moneyYuE));
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelProgressDialog();
            }

            @Override
            public void onComplete() {

            }
        }, url, params, header);
    }

    /**
     * 支付处理. 余额不足直接弹支付框，否则购买
     *
     * @param moneyYuE 余额
     */
    private void payProcess(double moneyYuE) {
        // Price and balance are compared as doubles; for example a balance of 50 against a price
        // of 80 opens PayActivity with the amount 80.0, since payMoney + "" prints the double
        // form.
        double payMoney = Double.valueOf(money);
        if (moneyYuE < payMoney) {
            cancelProgressDialog();
            Intent intent = new Intent(this, PayActivity.class);
            intent.putExtra("CODE_ID", MyConfig.getUserId());
            intent.putExtra("CODE_PAY_AMOUNT", payMoney + "");
            startActivityForResult(intent, 1000);
        } else {
            //有id了直接走购买流程
            if (provinceId > 0 && cityId > 0) {
                // Both ids are positive, so the purchase is made directly.
                ApiManager.buyLordCity(this, provinceId, cityId);
            } else {
                // At least one id is missing or 0, so both are looked up by province and city
                // name; the purchase continues in successResult.
                ApiManager.getProvinceCityAreaId(this, province, city, "");
            }
        }
    }

    @Override
    public void successResult(Serializable reqModel, String api_tag, int curIndex) {
        // Every reply first closes the dialog; the id lookup branch reopens it for the chained
        // purchase call.
        cancelProgressDialog();
        //获取id信息
        if (api_tag.equals("mfkit/red/getVillageId")) {
            ProvinceCityAreaResp model = (ProvinceCityAreaResp) reqModel;
            // The looked-up ids replace the fields, so a later retry from this screen skips the
            // lookup.
            provinceId = model.getSheng_id();
            cityId = model.getShi_id();
            showProgressDialog();
            ApiManager.buyLordCity(this, provinceId, cityId);
        } else if (api_tag.equals("mfkit/red/buyCastellan")) {
            //成功
            ToastUtil.showToast(getApplicationContext(), "购买主城成功");
            // Posting RefreshCityLordMainEvent lets any subscribed screen reload before this one
            // closes.
            EventBus.getDefault().post(new RefreshCityLordMainEvent());
            finish();
        }
    }

    @Override
    public void errorResult(Serializable reqModel, String api_tag, int curIndex, int failureType, String error_msg) {
        // Errors from either call, lookup or purchase, only close the dialog and show the server
        // message; the user can tap pay again.
        cancelProgressDialog();
        ToastUtil.showToast(getApplicationContext(), error_msg + "");
    }
}
