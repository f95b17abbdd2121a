/*
 * Bean market screen that shows the user's bean count and today's price from cached config, and
 * lets the user create, exchange or sell beans. Create may first route the user through
 * PayActivity: the result comes back in onActivityResult, which sets isJumpPayByZero and calls
 * createBean again so the request is sent. Exchange and sell open a number dialog, check the
 * requested amount against the local beanNum, and call the matching ApiManager request. On success
 * they deduct the amount from the cached user model through updateUserBean before moving to
 * another screen.
 */
package com.zaltatec.cloud.village.activity.bubble;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.MyWalletActivity;
import com.zaltatec.cloud.village.activity.PayActivity;
import com.zaltatec.cloud.village.activity.WebviewActivity;
import com.zaltatec.cloud.village.api.ApiManager;
import com.zaltatec.cloud.village.base.NumDialogFragment;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.model.UserModel;
import com.zaltatec.cloud.village.model.base.BaseUserModel;
import com.zaltatec.cloud.village.model.event.RefreshHomePageEvent;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.utils.ToActivityUtil;
import com.zaltatec.cloud.village.utils.ToastUtil;

import java.io.Serializable;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class BeanMarketBubbleActivity extends BaseBubbleActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.bean_num_tv)
    TextView beanNumTV;
    @BindView(R.id.tv_price_today)
    TextView priceTodayTV;
    @BindView(R.id.create_bean_btn)
    LinearLayout createBeanBtn;
    @BindView(R.id.exchange_bean_btn)
    LinearLayout exchangeBeanBtn;
    @BindView(R.id.sell_bean_btn)
    LinearLayout sellBeanBtn;
    /**
     * Becomes true only after PayActivity returns RESULT_OK, so the next createBean call skips the
     * zero-price payment redirect; both API outcomes reset it to false.
     */
    private boolean isJumpPayByZero;
    /**
     * Each dialog field is set while its dialog is open and cleared on cancel or confirm.
     */
    private NumDialogFragment exchangeNumDialog;
    private NumDialogFragment sellNumDialog;
    /**
     * Local copy of the user's bean count used by both dialogs' checks; filled in viewInit and
     * lowered in updateUserBean.
     */
    private int beanNum;

    /**
     * Does nothing when the config constants have not been loaded.
     */
    private void createBean() {
        HashMap<String, String> constants = MyConfig.constants;
        if (constants == null) {
            return;
        }
        int beanPrice = Integer.parseInt(constants.get("bean_price"));
        // Example: with bean_price "0" and the flag false, PayActivity opens with amount "0";
        // after it returns OK the flag is true and the second call falls through to the create
        // request.
        if (beanPrice == 0 && !isJumpPayByZero) {
            Intent intent = new Intent(BeanMarketBubbleActivity.this, PayActivity.class);
            intent.putExtra("CODE_ID", MyConfig.getUserId());
            intent.putExtra("CODE_PAY_AMOUNT", "0");
            startActivityForResult(intent, CREATE_PAY_REQUEST_CODE);
            return;
        }
        ApiManager.create(new GWResponseListener() {
            @Override
            public void successResult(Serializable data, String msg,int requestCode) {
                // Resetting here means a later tap with a zero price goes through the payment
                // screen again.
                isJumpPayByZero = false;
                // The home page is told to refresh before this screen closes, so it can reflect
                // the new bean.
                EventBus.getDefault().post(new RefreshHomePageEvent());
                finish();
            }

            @Override
            public void errorResult(Serializable data, String msg,int requestCode, int code, String errorMsg) {
                isJumpPayByZero = false;
                // Server code 2 sends the user to pay the configured bean_price, and the error
                // toast still shows on top of that.
                if (code == 2) {
                    Intent intent = new Intent(BeanMarketBubbleActivity.this, PayActivity.class);
                    intent.putExtra("CODE_ID", MyConfig.getUserId());
                    intent.putExtra("CODE_PAY_AMOUNT", MyConfig.constants.get("bean_price"));
                    startActivityForResult(intent, CREATE_PAY_REQUEST_CODE);
                }
                ToastUtil.showToast(getApplicationContext(), errorMsg);
            }
        });
    }

    /**
     * Subtracts from the cached user model's count, not from the beanNum field: a cached 10 with
     * decBeanNum 4 gives 6, which is stored back, copied to beanNum and displayed.
     */
    private void updateUserBean(int decBeanNum) {
        UserModel userBean = MyConfig.getUserBean();
        if (userBean == null) {
            return;
        }
        this.beanNum = userBean.getBean_num() - decBeanNum;
        userBean.setBean_num(this.beanNum);
        MyConfig.setUserBean(userBean);
        beanNumTV.setText(this.beanNum + "");
    }



    /**
     * Both PayActivity launches share this code, so onActivityResult handles a zero-price payment
     * and a code-2 payment the same way.
     */
    private final int CREATE_PAY_REQUEST_CODE = 1000;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result retries creation; any other result leaves the flag false and sends
        // nothing.
        if (requestCode == CREATE_PAY_REQUEST_CODE && resultCode == RESULT_OK) {
            isJumpPayByZero = true;
            createBean();
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_user_head, R.id.award_btn, R.id.create_bean_btn, R.id.exchange_bean_btn, R.id.sell_bean_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.award_btn:
                //获取=》外链
                Intent i = new Intent(this, WebviewActivity.class);
                // The user id is appended as the rid query parameter to a fixed page opened in
                // WebviewActivity.
                i.putExtra("CODE_URL", "http://cm2.beanmarket.example/village/public/bean/exchange?rid=" + MyConfig.getUserId());
                startActivity(i);
                break;
            case R.id.create_bean_btn:
                createBean();
                break;
            case R.id.exchange_bean_btn:
                exchangeNumDialog = NumDialogFragment.show(getSupportFragmentManager(), new NumDialogFragment.NumCallBack() {
                    @Override
                    public void cancel() {
                        exchangeNumDialog = null;
                    }

                    @Override
                    public void confirm(final int beanAmount) {
                        // Example: beanNum 10 and beanAmount 15 shows the "not enough beans" toast
                        // with no request; beanAmount 4 sends storeExchange with 4.
                        if (beanNum == 0) {
                            ToastUtil.showToast(getApplicationContext(), "您没有金豆，不能交易");
                        } else if (beanNum < beanAmount) {
                            ToastUtil.showToast(getApplicationContext(), "您金豆数不够，不能交易");
                        } else {
                            ApiManager.storeExchange(new GWResponseListener() {
                                @Override
                                public void successResult(Serializable data, String msg,int requestCode) {
                                    // The local count is lowered only after the server confirms,
                                    // and only then does the user move to the next screen.
                                    updateUserBean(beanAmount);
                                    ToastUtil.showToast(getApplicationContext(), "金豆兑换成功");
                                    ToActivityUtil.goToGufenActivity(BeanMarketBubbleActivity.this);
                                }

                                @Override
                                public void errorResult(Serializable data, String msg,int requestCode, int code, String errorMsg) {
                                    ToastUtil.showToast(getApplicationContext(), errorMsg);
                                }
                            }, beanAmount);
                        }
                        // Cleared on every confirm path, whether a request was sent or a toast was
                        // shown.
                        exchangeNumDialog = null;
                    }
                });
                exchangeNumDialog.setContent("兑换金豆数量");
                break;
            case R.id.sell_bean_btn:
                sellNumDialog = NumDialogFragment.show(getSupportFragmentManager(), new NumDialogFragment.NumCallBack() {
                    @Override
                    public void cancel() {
                        sellNumDialog = null;
                    }

                    @Override
                    public void confirm(final int beanAmount) {
                        // Same two checks as exchange, against the same beanNum field.
                        if (beanNum == 0) {
                            ToastUtil.showToast(getApplicationContext(), "您没有金豆，不能交易");
                        } else if (beanNum < beanAmount) {
                            ToastUtil.showToast(getApplicationContext(), "您金豆数不够，不能交易");
                        } else {
                            ApiManager.storeSell(new GWResponseListener() {
                                @Override
                                public void successResult(Serializable data, String msg,int requestCode) {
                                    ToastUtil.showToast(getApplicationContext(),"出售金豆成功");
                                    // Deducts the sold amount locally, then opens the wallet
                                    // screen.
                                    updateUserBean(beanAmount);
                                    Intent intentWallet = new Intent(BeanMarketBubbleActivity.this, MyWalletActivity.class);
                                    startActivity(intentWallet);
                                }

                                @Override
                                public void errorResult(Serializable data, String msg,int requestCode, int code, String errorMsg) {
                                    ToastUtil.showToast(getApplicationContext(), errorMsg);
                                }
                            }, beanAmount);
                        }
                        sellNumDialog = null;
                    }
                });
                break;
        }
    }

    @Override
    public int viewBindLayout() {
        // The header is hidden while the base class asks for the layout id.
        setHeaderVisiable(false);
        return R.layout.activity_bean_market;
    }

    @Override
    public void viewInit(LayoutInflater inflater) {
        // If no user model is cached, beanNum stays 0, so both dialogs answer every confirm with
        // the "no beans" toast.
        BaseUserModel userBean = MyConfig.getUserBean();
        if (userBean != null) {
            beanNum = userBean.getBean_num();
            beanNumTV.setText(beanNum + "");
        }
        HashMap<String, String> constants = MyConfig.constants;
        if (constants != null) {
            // The paijia constant is parsed as an integer and shown with a per-bean suffix.
            Integer valueInt = Integer.parseInt(constants.get("paijia"));
            if (valueInt != null) {
                priceTodayTV.setText(valueInt + "/每豆");
            }
        }
    }
}
