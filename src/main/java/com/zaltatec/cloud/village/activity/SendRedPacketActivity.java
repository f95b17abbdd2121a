/*
 * Collects a red packet's amount, optional count and message, checks the amount against the cached
 * balance, asks for the login password in a dialog, and posts the send to the server. On success
 * it returns the packet details to the caller with result code 51 and closes. The "type" extra
 * picks the path. "GROUP" shows the count and mode controls and posts with request code 0,
 * including count and mode. "PRIVATE" hides them and posts with request code 1, sending the peer
 * id as to_rid. When the balance is short, PayActivity opens for request 1000, and a RESULT_OK
 * return runs the whole send check again.
 */
package com.zaltatec.cloud.village.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseActivity;
import com.zaltatec.cloud.village.chat.IMObserverImpl;
import com.zaltatec.cloud.village.chat.model.CreateRedpacketReq;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.entity.Response.UserResponse;
import com.zaltatec.cloud.village.model.CreateRedPacketResp;
import com.zaltatec.cloud.village.network.CommonService;
import com.zaltatec.cloud.village.utils.CommonUtil;
import com.zaltatec.cloud.village.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SendRedPacketActivity extends BaseActivity implements OnClickListener {
	/**
	 * rid is the logged-in user's id read from preferences, vid is the target id with its prefix
	 * removed, and typeSend is the "type" extra, expected to be "GROUP" or "PRIVATE".
	 */
	private String rid,vid,typeSend;
	private EditText et_peak_num,et_peak_amount,et_peak_message;
	private TextView tv_amount_for_show,mode_sjq,mode_depf;
	private LinearLayout ll_peak_num_layout,choose_mode;
	private UserResponse mUser;
	/**
	 * "1" is set by mode_sjq and "0" by mode_depf, with "1" as the default; group sends pass it as
	 * "mode", and createRedpacket maps it to a packet type.
	 */
	private String mode = "1";
	
	/**
	 * Both are rebound each time popInputLoginPwdDialog builds the dialog, so goToPay can only
	 * read etLoginPwd after that dialog has been shown once.
	 */
	private EditText etLoginPwd;
	private Button btnBesurePay;
	
	private TextView tvPayMoneyCount;
	/**
	 * Created on first use and then reused; its content view is set again on every show.
	 */
	private Dialog payDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_red_packet);
		Gson gson = new Gson();
		// The user is stored as JSON under key "user" in the "user" preferences; when it is
		// absent, mUser and rid stay null.
		SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
		String jsonUser = sp.getString("user", "");
		if (!TextUtils.isEmpty(jsonUser)) {
			mUser = JSON.parseObject(jsonUser, UserResponse.class);
			rid=mUser.data.id;
		}
		vid = getIntent().getStringExtra("vid");
        // Both replacements always run, so either prefix is stripped, e.g. "group_42" becomes "42"
        // and "vill_7" becomes "7".
        if(!TextUtils.isEmpty(vid)) {
            vid = vid.replace("group_", "");
            vid = vid.replace("vill_", "");
        }
		typeSend = getIntent().getStringExtra("type");
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.btn_putin).setOnClickListener(this);
		findViewById(R.id.mode_sjq).setOnClickListener(this);
		findViewById(R.id.mode_depf).setOnClickListener(this);
		
		et_peak_num=(EditText) findViewById(R.id.et_peak_num);
		et_peak_amount=(EditText) findViewById(R.id.et_peak_amount);
		et_peak_message=(EditText) findViewById(R.id.et_peak_message);
		tv_amount_for_show=(TextView) findViewById(R.id.tv_amount_for_show);
		mode_sjq=(TextView) findViewById(R.id.mode_sjq);
		mode_depf=(TextView) findViewById(R.id.mode_depf);
		
		ll_peak_num_layout=(LinearLayout) findViewById(R.id.ll_peak_num_layout);
		choose_mode=(LinearLayout) findViewById(R.id.choose_mode);
		// Any other type leaves the layout's own visibility, and sendRedpacket then does nothing
		// for it.
		if("GROUP".equals(typeSend)) {
			ll_peak_num_layout.setVisibility(View.VISIBLE);
			choose_mode.setVisibility(View.VISIBLE);
		} else if("PRIVATE".equals(typeSend)) {
			ll_peak_num_layout.setVisibility(View.GONE);
			choose_mode.setVisibility(View.GONE);
		}
		
		et_peak_amount.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			// Mirrors the trimmed amount as typed into the display text, with no number
			// formatting; clearing the field clears the display.
			@Override
			public void afterTextChanged(Editable s) {
				String money=et_peak_amount.getText().toString().trim();
				tv_amount_for_show.setText(money);
			}
		});
	}
	
	/**
	 * Rounds to the nearest pixel, e.g. 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, truncated to
	 * 28.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	
	private Map<String, String> getParamsSynchronise(String rid, String money, String numb, String mode, String vid, String text, String passwd) {
		Map<String, String> params = new HashMap<>();
		params.put("rid", rid);
        params.put("money", money);
        params.put("numb", numb);
        params.put("mode", mode);
        params.put("vid", vid);
        params.put("text", text);
        params.put("passwd", passwd);
		return params;
	}
	
	/**
	 * The target id vid is sent as to_rid, the recipient of a private packet.
	 */
	private Map<String, String> getParamsSynchronisePrivate(String rid, String money, String text, String vid, String passwd) {
		Map<String, String> params = new HashMap<>();
		params.put("rid", rid);
        params.put("money", money);
        params.put("text", text);
        params.put("to_rid", vid);
        params.put("passwd", passwd);
		return params;
	}
	
	/**
	 * Only the packet id comes from the response; the message, amount and count are re-read from
	 * the fields, and the name and portrait come from MyConfig. Float.valueOf throws
	 * NumberFormatException if the amount is blank or not numeric.
	 */
	private void createRedPacketRespProcess(CreateRedPacketResp resp) {
		String redpacketid = resp.getRedPacketId();
		String messgetext = et_peak_message.getText().toString().trim();
		if (messgetext.length() == 0)
			messgetext = et_peak_message.getHint().toString().trim();
		String peakSum = et_peak_amount.getText().toString().trim();
		String peakNum = et_peak_num.getText().toString().trim();
		String realname = MyConfig.getUserName();
		String portrait = MyConfig.getPortrait();
		
		Intent intent = new Intent();
		intent.putExtra("content", messgetext);
		intent.putExtra("redid", redpacketid);
		intent.putExtra("realname", realname);
		intent.putExtra("portrait", portrait);
		intent.putExtra("money", Float.valueOf(peakSum));
		if (TextUtils.isEmpty(peakNum)) {
			intent.putExtra("num", 1);
		} else {
			intent.putExtra("num", Integer.valueOf(peakNum));
		}
		// 51 is the result code the caller receives on every successful send path in this class.
		setResult(51, intent);
		finish();
	}
	
	/**
	 * Posts to the IM service path "/msg/group/redpacket/create"; Double.parseDouble throws before
	 * any request if the amount is blank or not numeric.
	 */
	private void createRedpacket() {
		Context context = getApplicationContext();
		String peakSum = et_peak_amount.getText().toString().trim();
		String peakNum = et_peak_num.getText().toString().trim();
		String messgetext = et_peak_message.getText().toString().trim();
		if (messgetext.length() == 0)
			messgetext = et_peak_message.getHint().toString().trim();
		
		CommonService service = new CommonService(context);
		CreateRedpacketReq req = new CreateRedpacketReq();
		req.setUserId(MyConfig.getUserId());
		req.setNote(messgetext);
		req.setTotal(Double.parseDouble(peakSum));
		if (TextUtils.isEmpty(peakNum)) {
			req.setStock(1);
		} else {
			req.setStock(Integer.parseInt(peakNum));
		}
		// Mode "1" becomes packet type "0", and any other mode becomes "1".
		if (mode.equals("1")) {
			req.setPacketType("0");
		} else {
			req.setPacketType("1");
		}
		showProgressDialog();
		service.postRequest(new IMObserverImpl<CreateRedPacketResp>(context) {
			@Override
			public void onError(Throwable e) {
				super.onError(e);
				cancelProgressDialog();
				ToastUtil.showToast(getApplicationContext(), "发红包失败");
			}
			
			@Override
			public void onNext(CreateRedPacketResp resp) {
				super.onNext(resp);
				cancelProgressDialog();
				// Only code 201 counts as created; any other code just closes the progress dialog
				// and leaves the screen open without a message.
				if (resp.getCode() == 201) {
					createRedPacketRespProcess(resp);
				}
			}
		}, "/msg/group/redpacket/create", req, CreateRedPacketResp.class);
	}
	
	@Override
	public void setErrorRequest(int requestCode, String msg) {
		super.setErrorRequest(requestCode, msg);
	}
	
	/**
	 * Request codes 0 (group) and 1 (private) match those passed by goToPay. The reply must
	 * contain data.redid, data.sender.realname and data.sender.portrait. If any is missing, a
	 * JSONException is only printed, so the pay dialog stays up and the screen stays open.
	 */
	@Override
    public void setSuccessRequest(int requestCode, String msg) {
        cancelProgressDialog();
        switch (requestCode) {
        case 0:
            try {
                JSONObject jsonObj = new JSONObject(msg);
                String redpacketid = jsonObj.getJSONObject("data").getString("redid");

                String messgetext = et_peak_message.getText().toString().trim();
                if (messgetext.length() == 0)
                    messgetext = et_peak_message.getHint().toString().trim();
                String peakSum = et_peak_amount.getText().toString().trim();
                String peakNum = et_peak_num.getText().toString().trim();
                String realname = new JSONObject(msg).getJSONObject("data").getJSONObject("sender").getString("realname");
                String portrait = new JSONObject(msg).getJSONObject("data").getJSONObject("sender").getString("portrait");
                
                Intent intent = new Intent();
                intent.putExtra("content", messgetext);
                intent.putExtra("redid", redpacketid);
                intent.putExtra("realname", realname);
                intent.putExtra("portrait", portrait);
                intent.putExtra("money", Float.valueOf(peakSum));
                // Safe to parse here because sendRedpacket rejects a blank count on the group path
                // before the request is made.
                intent.putExtra("num", Integer.valueOf(peakNum));
                if (payDialog != null) payDialog.dismiss();
                setResult(51, intent);
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            break;
        // The private reply puts no "num" extra in the result intent.
        case 1:
            try {
                JSONObject jsonObj = new JSONObject(msg);
                String redpacketid = jsonObj.getJSONObject("data").getString("redid");

                String messgetext = et_peak_message.getText().toString().trim();
                if (messgetext.length() == 0)
                    messgetext = et_peak_message.getHint().toString().trim();
                String peakSum = et_peak_amount.getText().toString().trim();
                String realname = new JSONObject(msg).getJSONObject("data").getJSONObject("sender").getString("realname");
                String portrait = new JSONObject(msg).getJSONObject("data").getJSONObject("sender").getString("portrait");
                Intent intent = new Intent();
                intent.putExtra("content", messgetext);
                intent.putExtra("redid", redpacketid);
                intent.putExtra("realname", realname);
                intent.putExtra("portrait", portrait);
                intent.putExtra("money", Float.valueOf(peakSum));
                if (payDialog != null) payDialog.dismiss();
                setResult(51, intent);
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            break;
        default:
            break;
        }

    }
	
	/**
	 * isPeak true means a private packet. A non-numeric amount stops with the "enter total amount"
	 * toast. The amount is then compared with the cached balance string, which throws if it is not
	 * numeric. Example: paying 50 with balance 30 opens PayActivity for request 1000; paying 20
	 * with balance 30 shows the password dialog.
	 */
	private void popInputLoginPwdDialog(final boolean isPeak, final String peakSum, final String messgetext, final String peakNum) {
        //读取余额
        final double payAmount;
        try {
            payAmount = Double.parseDouble(peakSum);
        } catch (NumberFormatException e) {
            ToastUtil.showToast(getApplicationContext(), "请输入总金额");
            return;
        }
        double balanceAmount = Double.parseDouble(MyConfig.getUserInfo().getData().getMoney());
        //判断余额是否足够
        if (payAmount > balanceAmount) {
            ToastUtil.showToast(getApplicationContext(), "余额不足");
            Intent intent = new Intent(this, PayActivity.class);
            intent.putExtra("CODE_ID", MyConfig.getUserId());
            // Concatenating a double gives text such as "50.0".
            intent.putExtra("CODE_PAY_AMOUNT", payAmount + "");
            startActivityForResult(intent, 1000);
        } else {
            if (payDialog == null) {
                payDialog = new Dialog(this, R.style.custom_dialog_style);
            }
            payDialog.setContentView(R.layout.dialog_loginpwd_pay);
            tvPayMoneyCount = (TextView) payDialog.findViewById(R.id.tvPayMoneyCount);
            tvPayMoneyCount.setText("支付" + peakSum + "元");
            payDialog.findViewById(R.id.ll_balance).setVisibility(View.VISIBLE);
            TextView tvBalance = (TextView) payDialog.findViewById(R.id.tv_balance);
            tvBalance.setText(balanceAmount+"");
            // Recharge starts PayActivity without a request code, so returning from it does not
            // retry the send the way request 1000 does.
            payDialog.findViewById(R.id.btn_recharge).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SendRedPacketActivity.this, PayActivity.class);
                    intent.putExtra("CODE_ID", MyConfig.getUserId());
                    intent.putExtra("CODE_TYPE", 3);
                    startActivity(intent);
                    payDialog.dismiss();
                }
            });
            etLoginPwd = (EditText) payDialog.findViewById(R.id.etLoginPwd);
            btnBesurePay = (Button) payDialog.findViewById(R.id.btnBesurePay);
            // A new listener is set on each build, so the pay button always uses this call's
            // amount, message and count.
            btnBesurePay.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToPay(isPeak, peakSum, messgetext, peakNum);
                }
            });
            payDialog.show();
        }
    }

	/**
	 * The group path requires both count and amount, checking count first; the private path
	 * requires only the amount. A blank message falls back to the field's hint. Only emptiness is
	 * checked here; popInputLoginPwdDialog parses the number.
	 */
	private void sendRedpacket() {
		if("GROUP".equals(typeSend)) {
			String peakSum = et_peak_amount.getText().toString().trim();
			String peakNum = et_peak_num.getText().toString().trim();
			String messgetext = et_peak_message.getText().toString().trim();
			
			if (peakNum.length() == 0) {
				ToastUtil.showToast(this, "请输入红包个数");
				return;
			}
			if (peakSum.length() == 0) {
				ToastUtil.showToast(this, "请输入总金额");
				return;
			}
			if (messgetext.length() == 0){
				messgetext = et_peak_message.getHint().toString().trim();
			}
			
			popInputLoginPwdDialog(false, peakSum, messgetext, peakNum);
		} else if ("PRIVATE".equals(typeSend)) {
			String peakSum = et_peak_amount.getText().toString().trim();
			String messgetext = et_peak_message.getText().toString().trim();
			
			if (peakSum.length() == 0) {
				ToastUtil.showToast(this, "请输入总金额");
				return;
			}
			if (messgetext.length() == 0){
				messgetext = et_peak_message.getHint().toString().trim();
			}
			
			popInputLoginPwdDialog(true, peakSum, messgetext, null);
		}
	}

	// 向服务器发送数据
	protected void goToPay(boolean isPeak, String peakSum, String messgetext, String peakNum) {
        // A blank password stops here and leaves the dialog open.
        String passwd = etLoginPwd.getText().toString().trim();
        if (TextUtils.isEmpty(passwd)) {
            ToastUtil.showToast(getApplicationContext(), "登录密码不能为空！");
            return;
        }

        CommonUtil.hideKeyBoard(this);
		// The request code chosen here tells setSuccessRequest which reply layout to expect.
		if (isPeak) {
            String basePath = URL.sendPrivateRedPacket();
            postNewRequest(1, basePath, getParamsSynchronisePrivate(rid, peakSum, messgetext, vid, passwd));
        } else {
            String basePath = URL.sendRedPacket();
            postNewRequest(0, basePath, getParamsSynchronise(rid, peakSum, peakNum, mode, vid, messgetext, passwd));
        }
	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        // Request 1000 comes only from the low-balance branch. The send is retried only when
        // PayActivity returns RESULT_OK. If the cached balance is still short, the toast shows
        // and PayActivity opens again.
        case 1000:
        	if (resultCode == RESULT_OK) {
        		sendRedpacket();
        	}
            break;
        default:
            break;
        }
    }

	@Override
	public void onClick(View arg0) {
		// Gap between the check icon and the mode label, converted from 10dp by dip2px.
		float radius = 10.0f;
		if (arg0.getId() == R.id.back) {
			finish();
		} else if (arg0.getId() == R.id.btn_putin) {
			sendRedpacket();
		} else if (arg0.getId() == R.id.mode_sjq) {
			mode = "1";
			Drawable drawable = getResources().getDrawable(R.drawable.umeng_socialize_oauth_check_on);
			// setCompoundDrawables draws with the drawable's current bounds, so they must be set
			// first or the icon has zero size.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			
			Drawable drawableNo = getResources().getDrawable(R.drawable.umeng_socialize_oauth_check_off);
			drawableNo.setBounds(0, 0, drawableNo.getMinimumWidth(), drawableNo.getMinimumHeight());
			
			mode_sjq.setCompoundDrawables(drawable, null, null, null);
			mode_sjq.setCompoundDrawablePadding(dip2px(SendRedPacketActivity.this, radius));
			
			mode_depf.setCompoundDrawables(drawableNo, null, null, null);
			mode_depf.setCompoundDrawablePadding(dip2px(SendRedPacketActivity.this, radius));
		} else if (arg0.getId() == R.id.mode_depf) {
			mode = "0";
			Drawable drawable = getResources().getDrawable(R.drawable.umeng_socialize_oauth_check_on);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			
			Drawable drawableNo = getResources().getDrawable(R.drawable.umeng_socialize_oauth_check_off);
			drawableNo.setBounds(0, 0, drawableNo.getMinimumWidth(), drawableNo.getMinimumHeight());
			
			mode_sjq.setCompoundDrawables(drawableNo, null, null, null);
			mode_sjq.setCompoundDrawablePadding(dip2px(SendRedPacketActivity.this, radius));
			
			mode_depf.setCompoundDrawables(drawable, null, null, null);
			mode_depf.setCompoundDrawablePadding(dip2px(SendRedPacketActivity.this, radius));
		}
	}
}
