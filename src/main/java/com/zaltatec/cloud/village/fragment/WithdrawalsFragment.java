/*
 * Builds a withdrawal form in which the user picks a payout channel, enters an amount, account and
 * name, and submits them as one request. onCreateView reads the id and available balance from the
 * arguments, pre-fills the account and name from the stored user info, and leaves only the Alipay
 * row visible. onClick keeps the shared channel field and the check marks in step, and runs the
 * confirm validation chain before posting getParams with request code 1. showChooseDialog writes
 * the chosen bank into choose_bank_name, which both validation and getParams read.
 * setSuccessRequest closes the screen and notifies a host that implements OnPopBackStackListener.
 */
package com.zaltatec.cloud.village.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseFragment;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WithdrawalsFragment extends BaseFragment implements View.OnClickListener{

	private LinearLayout recharge_alipay,recharge_wxpay;
	private ImageView ali_gou,wx_gou,bank_gou;

	private EditText recharge_money,recharge_number,account_name;
	private TextView ali_tv,wx_tv,recharge_text;

	private Button btn_confirm;
	/**
	 * Both come from the arguments set in newInstance; money is the available balance as text and
	 * is parsed to a float only when confirm is pressed.
	 */
	private String id,money;
	private IWXAPI api;
	private TextView choose_bank_name;
	private LinearLayout recharge_linear,account_name_input;
	private View wx_line,bank_line;

	//银行
	private LinearLayout choose_bank_linear,recharge_bank;
	private String channel = "0";//付款方式0支付宝1微信2银行


	/**
	 * 新建实例
	 * @param id
	 * @param money 可提现金额
	 * @return
     */
	public static WithdrawalsFragment newInstance(String id,String money) {
		// Values travel in the arguments Bundle rather than a constructor, and onCreateView reads
		// them back under the same "id" and "money" keys.
		WithdrawalsFragment fragment = new WithdrawalsFragment();
		Bundle args = new Bundle();
		args.putString("id", id);
		args.putString("money",money);
		fragment.setArguments(args);
		return  fragment;
	}


	/**
	 * 提现请求参数
	 * @return
     */
	private Map<String, String> getParams() {
		// The amount is sent exactly as typed, not as the parsed float, so "12.50" goes out as
		// "12.50".
		Map<String, String> map = new HashMap<>();
		map.put("id",id);
		map.put("channel", channel);//提现方式
		map.put("money",recharge_money.getText().toString());
		map.put("account",recharge_number.getText().toString().replace("(此号须开通支付宝)",""));
		map.put("accountname",account_name.getText().toString());
		// bankname is added only for channel "2", so an Alipay or WeChat request never carries a
		// stale bank choice from an earlier selection.
		if("2".equals(channel)){
			map.put("bankname",choose_bank_name.getText().toString());// 银行名称
		}
		return map;
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_recharge, container, false);
		// getArguments() is assumed non-null here, so the fragment must be built through
		// newInstance.
		id = getArguments().getString("id");
		money = getArguments().getString("money");


		//确认充值
		btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
		btn_confirm.getBackground().setAlpha(120);//0~255透明度值
		btn_confirm.setOnClickListener(this);
		//支付宝
		recharge_alipay = (LinearLayout) view.findViewById(R.id.recharge_alipay);
		recharge_alipay.setOnClickListener(this);
		//微信
		recharge_wxpay = (LinearLayout) view.findViewById(R.id.recharge_wxpay);
		recharge_wxpay.setOnClickListener(this);

		//选中状态
		ali_gou = (ImageView) view.findViewById(R.id.ali_gou);
		wx_gou = (ImageView) view.findViewById(R.id.wx_gou);
		//充值金额
		recharge_money = (EditText) view.findViewById(R.id.recharge_money);
		// The hint shows the same balance string that confirm later compares the typed amount
		// against.
		recharge_money.setHint("可提现"+money+"元");

		//支付宝
		ali_tv = (TextView) view.findViewById(R.id.ali_tv);
		ali_tv.setText("提现到支付宝");

		//微信
		wx_tv = (TextView) view.findViewById(R.id.wx_tv);
		wx_tv.setText("提现到微信");
		recharge_linear = (LinearLayout) view.findViewById(R.id.recharge_linear);
		recharge_linear.setVisibility(View.VISIBLE);
		//支付宝号
		recharge_number = (EditText) view.findViewById(R.id.recharge_number);
		// When the stored mobile number is non-empty it becomes the account and the field is
		// locked; when it is empty the field stays editable and the empty-account check on confirm
		// applies.
		String name = MyConfig.getUserInfo().getData().getMobile();
		if(!TextUtils.isEmpty(name)){
			recharge_number.setText(name+"(此号须开通支付宝)");
			recharge_number.setEnabled(false);
		}
		wx_line = view.findViewById(R.id.wx_line);
		recharge_text = (TextView) view.findViewById(R.id.recharge_text);


		//姓名
		account_name_input = (LinearLayout) view.findViewById(R.id.account_name_input);
		account_name = (EditText) view.findViewById(R.id.account_name);
		// Pre-filled from the stored Alipay name but left editable, so the user can correct it
		// before submitting.
		String alipay_name = MyConfig.getUserInfo().getData().getAlipay_name();
		account_name.setText(alipay_name);

		//银行
		recharge_bank = (LinearLayout) view.findViewById(R.id.recharge_bank);
		bank_line = view.findViewById(R.id.bank_line);
		bank_gou = (ImageView) view.findViewById(R.id.bank_gou);
		choose_bank_linear = (LinearLayout) view.findViewById(R.id.choose_bank_linear);
		choose_bank_name = (TextView) view.findViewById(R.id.choose_bank_name);
		recharge_bank.setOnClickListener(this);
		choose_bank_name.setOnClickListener(this);

		// Only the Alipay row is shown at start, which matches the default channel "0"; the WeChat
		// and bank rows and the bank picker start hidden.
		account_name_input.setVisibility(View.VISIBLE);
		recharge_text.setVisibility(View.VISIBLE);
		recharge_wxpay.setVisibility(View.GONE);
		wx_line.setVisibility(View.GONE);
		recharge_bank.setVisibility(View.GONE);
		bank_line.setVisibility(View.VISIBLE);
		choose_bank_linear.setVisibility(View.GONE);


		return view;
	}

	@Override
	public void onClick(View v) {
		// Each channel case sets channel and shows exactly one check mark, so the mark on screen
		// and the value getParams sends always agree.
		switch (v.getId()){
		case R.id.recharge_alipay:
			channel = "0";
			ali_gou.setVisibility(View.VISIBLE);
			wx_gou.setVisibility(View.GONE);
			bank_gou.setVisibility(View.GONE);
			//隐藏选择银行条目
			choose_bank_linear.setVisibility(View.GONE);
			break;
		case R.id.recharge_wxpay:
			channel = "1";
			ali_gou.setVisibility(View.GONE);
			wx_gou.setVisibility(View.VISIBLE);
			bank_gou.setVisibility(View.GONE);
			//隐藏选择银行条目
			choose_bank_linear.setVisibility(View.GONE);
			break;
		case R.id.recharge_bank:
			channel = "2";
			ali_gou.setVisibility(View.GONE);
			wx_gou.setVisibility(View.GONE);
			bank_gou.setVisibility(View.VISIBLE);
			//显示选择银行条目
			choose_bank_linear.setVisibility(View.VISIBLE);
			break;
		case R.id.choose_bank_name:
			showChooseDialog();
			break;
		case R.id.btn_confirm:
			//判断输入金额，最高可提现money，低于200元请用支付宝
			if("2".equals(channel)){
				if("请选择银行".equals(choose_bank_name.getText().toString())){
					showToast(getActivity(),"请选择银行");
					break;
				}else if(CommonUtil.convertStringToFloat(recharge_money.getText().toString())<200f){
					showToast(getActivity(),"低于200元请用支付宝");
					break;
				}
			}
			// Accepts 0 or an integer without a leading zero, plus an optional dot with up to two
			// digits: "12.5" and "0.99" pass, while "012", "1.234" and an empty field fail.
			Pattern pattern = Pattern.compile("^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){0,2})?$");//正则表达式
			Matcher matcher = pattern.matcher(recharge_money.getText().toString());
			if(matcher.matches()){
				float f = CommonUtil.convertStringToFloat(recharge_money.getText().toString());
				// Two bounds apply after the format check: no more than the parsed balance and at
				// least 1, so with a balance of "50" an input of "60" is rejected and so is "0.5".
				if(f>CommonUtil.convertStringToFloat(money)){
					showToast(getActivity(),"超过可提现金额");
					break;
				}else if(f<1f){
					showToast(getActivity(),"提现金额最少为1元");
					break;
				}
			}else{
				showToast(getActivity(),"请输入正确的金额");
				break;
			}
			// The account and name checks run last, so a bad amount is reported before a missing
			// account.
			if(TextUtils.isEmpty(recharge_number.getText())) {
				showToast(getActivity(),"帐号不能为空");
				break;
			}
			if(TextUtils.isEmpty(account_name.getText())) {
				showToast(getActivity(),"姓名不能为空");
				break;
			}
			// Only reached when every check above passed; each failed check breaks out of the
			// switch before this point, so no request is sent.
			postNewRequest(1, URL.center_extract(), getParams());

			break;
		}
	}


	/**
	 * 提现申请提交后通知宿主Activity
	 */
	public interface OnPopBackStackListener{
		void onPopBackStack();
	}


	@Override
	public void setSuccessRequest(int requestCode, String response) {
		// After closing the dialog and showing the notice, the fragment removes itself from the
		// back stack before telling the host, which runs only when the activity implements
		// OnPopBackStackListener.
		cancelProgressDialog();
		showToast(getActivity(),"提现申请已提交，一般24小时内到帐，提现人多时会有延迟，但均会到帐，请不必顾虑！");
		CommonUtil.refreshPersonalInfo();
		getFragmentManager().popBackStack();
		if(getActivity()instanceof OnPopBackStackListener){
			((OnPopBackStackListener)getActivity()).onPopBackStack();
		}
	}


	/**
	 * 弹出选择银行框
	 */
	public void showChooseDialog(){
		// A fresh view is inflated on every call, so the dialog's check marks start from the
		// layout's own state rather than the current choice.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.choose_bank,null);
		LinearLayout recharge_bank1 = (LinearLayout) view.findViewById(R.id.recharge_bank1);
		LinearLayout recharge_bank2 = (LinearLayout) view.findViewById(R.id.recharge_bank2);
		LinearLayout recharge_bank3 = (LinearLayout) view.findViewById(R.id.recharge_bank3);
		LinearLayout recharge_bank4 = (LinearLayout) view.findViewById(R.id.recharge_bank4);
		LinearLayout recharge_bank5 = (LinearLayout) view.findViewById(R.id.recharge_bank5);
		final ImageView bank_gou1 = (ImageView) view.findViewById(R.id.bank_gou1);
		final ImageView bank_gou2 = (ImageView) view.findViewById(R.id.bank_gou2);
		final ImageView bank_gou3 = (ImageView) view.findViewById(R.id.bank_gou3);
		final ImageView bank_gou4 = (ImageView) view.findViewById(R.id.bank_gou4);
		final ImageView bank_gou5 = (ImageView) view.findViewById(R.id.bank_gou5);
		recharge_bank1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each of the five rows shows only its own check mark and writes its bank name
				// into choose_bank_name; that text replaces the placeholder the confirm check
				// looks for and is sent as bankname.
				bank_gou1.setVisibility(View.VISIBLE);
				bank_gou2.setVisibility(View.GONE);
				bank_gou3.setVisibility(View.GONE);
				bank_gou4.setVisibility(View.GONE);
				bank_gou5.setVisibility(View.GONE);
				choose_bank_name.setText("工行");
				choose_bank_name.setTextColor(getActivity().getResources().getColor(R.color.colorTopText));
			}
		});
		recharge_bank2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bank_gou1.setVisibility(View.GONE);
				bank_gou2.setVisibility(View.VISIBLE);
				bank_gou3.setVisibility(View.GONE);
				bank_gou4.setVisibility(View.GONE);
				bank_gou5.setVisibility(View.GONE);
				choose_bank_name.setText("建行");
				choose_bank_name.setTextColor(getActivity().getResources().getColor(R.color.colorTopText));
			}
		});
		recharge_bank3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bank_gou1.setVisibility(View.GONE);
				bank_gou2.setVisibility(View.GONE);
				bank_gou3.setVisibility(View.VISIBLE);
				bank_gou4.setVisibility(View.GONE);
				bank_gou5.setVisibility(View.GONE);
				choose_bank_name.setText("农行");
				choose_bank_name.setTextColor(getActivity().getResources().getColor(R.color.colorTopText));
			}
		});
		recharge_bank4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bank_gou1.setVisibility(View.GONE);
				bank_gou2.setVisibility(View.GONE);
				bank_gou3.setVisibility(View.GONE);
				bank_gou4.setVisibility(View.VISIBLE);
				bank_gou5.setVisibility(View.GONE);
				choose_bank_name.setText("中行");
				choose_bank_name.setTextColor(getActivity().getResources().getColor(R.color.colorTopText));
			}
		});
		recharge_bank5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bank_gou1.setVisibility(View.GONE);
				bank_gou2.setVisibility(View.GONE);
				bank_gou3.setVisibility(View.GONE);
				bank_gou4.setVisibility(View.GONE);
				bank_gou5.setVisibility(View.VISIBLE);
				choose_bank_name.setText("邮政储蓄银行");
				choose_bank_name.setTextColor(getActivity().getResources().getColor(R.color.colorTopText));
			}
		});
		// The dialog is shown with the transparent theme and is given no dismiss handler here.
		Dialog dialog = new Dialog(getActivity(), R.style.Theme_Transparent);
		dialog.setContentView(view);
		dialog.show();
	}

}
