/*
 * Shows a three-option question for a red packet, lets the user pick one option and submits it
 * after a confirmation. The packet's details arrive as a serializable intent extra. Its red_key is
 * split on '&' into the option texts, and curAnswerIndex tracks which option is highlighted. On
 * submit, openRedPacket is called with the location and region ids held by MyApp. On success the
 * packet details are fetched again and handed on toward OpenRedPacketActivity, and this screen
 * finishes; outcomes are also posted on EventBus as AnswerCorrectEvent or AnswerErrorEvent.
 */
package com.zaltatec.cloud.village.activity.redpacket;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.WebviewActivity;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity;
import com.zaltatec.cloud.village.ad.model.AdModel;
import com.zaltatec.cloud.village.ad.tt.TTAdUtil;
import com.zaltatec.cloud.village.api.ApiManager;
import com.zaltatec.cloud.village.base.ConfirmDialogFragment;
import com.zaltatec.cloud.village.base.MyApp;
import com.zaltatec.cloud.village.base.OneBtnDialogFragment;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.model.redpacket.AnswerCorrectEvent;
import com.zaltatec.cloud.village.model.redpacket.AnswerErrorEvent;
import com.zaltatec.cloud.village.model.redpacket.RedPacketDetailModel;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.utils.ToastUtil;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

public class RedPacketAnswerActivity extends BaseToolbarActivity {
    @BindView(R.id.ll_a)
    LinearLayout ll_a;
    @BindView(R.id.tv_a)
    TextView tv_a;
    @BindView(R.id.ll_b)
    LinearLayout ll_b;
    @BindView(R.id.tv_b)
    TextView tv_b;
    @BindView(R.id.ll_c)
    LinearLayout ll_c;
    @BindView(R.id.tv_c)
    TextView tv_c;
    @BindView(R.id.tv_url)
    TextView tv_url;
    //问题
    @BindView(R.id.tv_answer)
    TextView tv_answer;

    private RedPacketDetailModel redPacketDetailModel;
    /**
     * Option texts split from red_key; indexes 0, 1 and 2 map to rows A, B and C and to the values
     * of curAnswerIndex.
     */
    String []answerOptinosArr;//选项数组

    //当前选中的是第几个选项
    private int curAnswerIndex;


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_redpacket_answer;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate; initView dereferences this model and its red_key, so both
        // must be set and non-null before initView runs.
        redPacketDetailModel = (RedPacketDetailModel)getIntent().getSerializableExtra("redPacketDetailModel");
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("回答红包问题");

        /**赋值从前面页面传递过来的值*/
        String red_key = redPacketDetailModel.getRed_key();
        // split drops trailing empty strings, so "x&y&z" yields three options but "x&y&" yields
        // only two.
        answerOptinosArr = red_key.split("&");

        /**3个选项的赋值和初始化*/
        try {
            // Fewer than three pieces throws here and is caught. For "x&y", A and B get text while
            // C keeps its layout text, and submitting C later finds no option and sends nothing.
            tv_a.setText("A."+answerOptinosArr[0]);
            tv_b.setText("B."+answerOptinosArr[1]);
            tv_c.setText("C."+answerOptinosArr[2]);
        }catch (Exception e){
            e.printStackTrace();
        }

        /**题目 和 链接的赋值*/
        tv_answer.setText(redPacketDetailModel.getTitle());
        tv_url.setText(redPacketDetailModel.getRed_href());

        /**默认让"A"选项被选中*/
        curAnswerIndex = 0;
        // The initial state matches the ll_a click case: index 0, A bordered and red, B and C
        // unbordered and dark.
        ll_a.setBackgroundResource(R.drawable.shape_border_redpacket);
        ll_b.setBackground(null);
        ll_c.setBackground(null);
        tv_a.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.redpacket_red));
        tv_b.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.text_black_333333));
        tv_c.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.text_black_333333));
    }

    @Override
    @OnClick({R.id.ll_a, R.id.ll_b, R.id.ll_c, R.id.tv_confirm, R.id.tv_url})
    public void onViewClicked(View view) {
        // The base class sees the click first; this method then handles only the ids in its own
        // switch.
        super.onViewClicked(view);
        switch(view.getId()){
            // Each option case sets curAnswerIndex and restyles all three rows, so exactly one row
            // is highlighted whatever was chosen before.
            case R.id.ll_a:
                curAnswerIndex = 0;
                ll_a.setBackgroundResource(R.drawable.shape_border_redpacket);
                ll_b.setBackground(null);
                ll_c.setBackground(null);
                tv_a.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.redpacket_red));
                tv_b.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.text_black_333333));
                tv_c.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.text_black_333333));
                break;
            case R.id.ll_b:
                curAnswerIndex = 1;
                ll_b.setBackgroundResource(R.drawable.shape_border_redpacket);
                ll_a.setBackground(null);
                ll_c.setBackground(null);
                tv_b.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.redpacket_red));
                tv_a.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.text_black_333333));
                tv_c.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.text_black_333333));
                break;
            case R.id.ll_c:
                curAnswerIndex = 2;
                ll_c.setBackgroundResource(R.drawable.shape_border_redpacket);
                ll_b.setBackground(null);
                ll_a.setBackground(null);
                tv_c.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.redpacket_red));
                tv_b.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.text_black_333333));
                tv_a.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.text_black_333333));
                break;
            case R.id.tv_url:
                // Opens the packet's red_href in WebviewActivity, passed under the CODE_URL key
                // with isShowTitle set to true.
                String redHref = redPacketDetailModel.getRed_href();
                Intent intent = new Intent(this, WebviewActivity.class);
                intent.putExtra("CODE_URL",redHref);
                intent.putExtra("isShowTitle",true);
                startActivity(intent);
                break;
            case R.id.tv_confirm:
                // The answer is not sent directly; it goes through the confirmation dialog first.
                showConfirmAnswerDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the chosen option text with the location and region ids read from the MyApp singleton
     * at call time. The progress dialog shown here stays up through this request and the follow-up
     * detail request, and is cancelled by whichever callback ends the chain.
     */
    private void callOpenRedPacketApi(String answer){
        double latitude = MyApp.mInstance.latitude;
        double longitude = MyApp.mInstance.longitude;
        this.showProgressDialog();
        MyApp myApp = MyApp.mInstance;
        int provinceId = myApp.provinceId;
        int cityId = myApp.cityId;
        int areaId = myApp.areaId;
        ApiManager.openRedPacket(new GWResponseListener() {
            @Override
            public void errorResult(Serializable object, String requestCode, int httpCode, int code, String msg) {
                RedPacketAnswerActivity.this.cancelProgressDialog();
                // AnswerErrorEvent is posted on every error, before the message is examined, so
                // listeners are told of a failure even when nothing is shown here.
                EventBus.getDefault().post(new AnswerErrorEvent());
                // An empty message ends handling silently: only the event is posted and the
                // progress dialog is closed.
                if(TextUtils.isEmpty(msg))
                    return;
                // A message containing the fixed phrase, or a code of 2, is treated as a wrong
                // answer and gets the dialog that closes this screen. Any other error only shows a
                // toast and leaves the screen open.
                if(msg.contains("答案错误")||code==2){
                    String errorMsg = "";
                    // One of two messages is chosen by comparing the current user id with the
                    // packet's r_id value as a Long.
                    if(MyConfig.getUserId().equals(Long.valueOf(redPacketDetailModel.getR_id())))
                        errorMsg = "太健忘了吧，自己设定的答案自己也答错！";
                    else
                        errorMsg = "很遗憾，回答错误，您与这个红包失之交臂！";
                    showErrorDialog(errorMsg);
                }else
                    ToastUtil.showToast(getApplicationContext(),""+msg);
            }
            @Override
            public void successResult(Serializable object, String requestCode, int code) {
                // After a successful open, the details are requested again by red_id, so the next
                // screen receives the server's updated model rather than the one passed in.
                ApiManager.getRedPacketDetail(new GWResponseListener() {
                    @Override
                    public void errorResult(Serializable object, String requestCode, int httpCode, int code, String msg) {
                        // A failure here closes the progress dialog and only shows a toast;
                        // openRedPacket already succeeded, but no next screen is prepared and this
                        // screen stays.
                        RedPacketAnswerActivity.this.cancelProgressDialog();
                        ToastUtil.showToast(getApplicationContext(),""+msg);
                    }
                    @Override
                    public void successResult(Serializable object, String requestCode, int code) {
                        RedPacketAnswerActivity.this.cancelProgressDialog();
                        // A null result keeps the current model and opens nothing; the screen stays
                        // open.
                        RedPacketDetailModel detail = (RedPacketDetailModel)object;
                        if(detail!=null) {
                            redPacketDetailModel = detail;
                            openRedPacketActivity();
                        }
                    }
                }, redPacketDetailModel.getRed_id());
            }
        },latitude,longitude,provinceId, cityId, areaId, redPacketDetailModel.getRed_id(), answer);
    }

    private void openRedPacketActivity(){
        // AnswerCorrectEvent is posted before the next screen's intent is built.
        EventBus.getDefault().post(new AnswerCorrectEvent());
        Intent intent = new Intent(this, OpenRedPacketActivity.class);
        if(redPacketDetailModel!=null) {
            // The extra uses the same key this activity reads in onCreate.
            intent.putExtra("redPacketDetailModel", redPacketDetailModel);
        }
        AdModel adModel = new AdModel();
        adModel.setCodeId("YOUR_AD_CODE_ID");
        // The intent is not started here; it is handed to TTAdUtil.loadRewardVideoAd with an
        // AdModel, and this screen finishes right after.
        TTAdUtil.loadRewardVideoAd(RedPacketAnswerActivity.this, adModel, 1, "能量", 0, true, intent, 0, null);
        finish();
    }

    /**
     * 提交回答前的确认对话框
     */
    private void showConfirmAnswerDialog() {
        // Only the first listener submits; the second listener is empty, so choosing it sends
        // nothing.
        ConfirmDialogFragment.show(getSupportFragmentManager(),"该问题只有一次答题机会哦！","确认提交","再想想", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String answer = null;
                try{
                    // Maps curAnswerIndex to its option text. If the array has no entry at that
                    // index, the exception is caught and no request is made; any index outside 0
                    // to 2 leaves answer null, which also skips the request.
                    if(curAnswerIndex==0)
                        answer = answerOptinosArr[0];
                    else if(curAnswerIndex == 1)
                        answer = answerOptinosArr[1];
                    else if(curAnswerIndex == 2)
                        answer = answerOptinosArr[2];
                    if(answer!=null)
                        RedPacketAnswerActivity.this.callOpenRedPacketApi(answer);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }


    private void showErrorDialog(String errorMsg) {
        // The dialog's single button finishes the activity, so a wrong answer ends this screen.
        OneBtnDialogFragment.show(getSupportFragmentManager(),errorMsg,new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                RedPacketAnswerActivity.this.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // TTAdUtil is released after the activity's own teardown.
        TTAdUtil.destroy();
    }
}
