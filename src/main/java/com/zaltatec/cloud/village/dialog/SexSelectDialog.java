/*
 * Lets the user pick male or female. Each tap passes a code to GNApiManager.setSex, and a success
 * reply goes to setSexSuccessProcess. When the returned model has a gender above zero, that step
 * stores the model in MyConfig, closes the dialog and starts GirlNationMainActivity. onStart
 * widens the window, dims what lies behind it and raises it.
 */
package com.zaltatec.cloud.village.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.girlnation.GirlNationMainActivity;
import com.zaltatec.cloud.village.girlnation.model.GirlNationUserModel;
import com.zaltatec.cloud.village.girlnation.network.GNApiManager;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.utils.DensityUtil;
import com.zaltatec.cloud.village.utils.ToastUtil;

import java.io.Serializable;

public class SexSelectDialog extends Dialog {
    /**
     * Kept as an Activity so startActivity can open the next screen from here.
     */
    final Activity mContext;

    TextView maleTV;
    TextView femaleTV;

    public SexSelectDialog(Activity context) {
        super(context);
        mContext = context;
    }

    private void getGirlNationUser() {
        GNApiManager.getGirlNationUserInfo(new GWResponseListener(){
            @Override
            public void successResult(Serializable obj, String redirect, int type) {
                GirlNationUserModel model = (GirlNationUserModel) obj;
                if( model != null && model.getReader_gender() > 0) {
                    SexSelectDialog.this.dismiss();
                    MyConfig.setGirlNationUser(model);
                    Intent it = new Intent(mContext, GirlNationMainActivity.class);
                    mContext.startActivity(it);
                }
            }

            @Override
            public void errorResult(Serializable obj, String url, int type, int code, String msg) {

            }
        });
    }

    /**
     * obj must be a GirlNationUserModel or null, as any other type throws ClassCastException. A
     * null model or a gender of 0 or less leaves the dialog open and starts nothing. Otherwise the
     * model is stored in MyConfig before the activity starts.
     */
    private void setSexSuccessProcess(Serializable obj) {
        GirlNationUserModel model = (GirlNationUserModel) obj;
        if( model != null && model.getReader_gender() > 0) {
            SexSelectDialog.this.dismiss();
            MyConfig.setGirlNationUser(model);
            Intent it = new Intent(mContext, GirlNationMainActivity.class);
            mContext.startActivity(it);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sex_select);
        maleTV = findViewById(R.id.tv_male);
        femaleTV = findViewById(R.id.tv_female);

        femaleTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The female view sends 2; each tap starts its own request.
                GNApiManager.setSex(new GWResponseListener(){
                    @Override
                    public void successResult(Serializable obj, String redirect, int type) {
                        // The toast appears before the gender check, so it shows even when the
                        // reply carries no gender.
                        ToastUtil.showToast(getContext(), "设置性别成功");

                        setSexSuccessProcess(obj);

                    }

                    @Override
                    public void errorResult(Serializable obj, String url, int type, int code, String msg) {

                    }
                }, 2);
            }
        });

        maleTV.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The male view sends 1 and shares the same success handling as the female view.
                GNApiManager.setSex(new GWResponseListener(){
                    @Override
                    public void successResult(Serializable obj, String redirect, int type) {
                        ToastUtil.showToast(getContext(), "设置性别成功");

                        setSexSuccessProcess(obj);
                    }

                    @Override
                    public void errorResult(Serializable obj, String url, int type, int code, String msg) {

                    }
                }, 1);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each show after onCreate, so the content view is already set when the window is
        // resized.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Darkens what lies behind the dialog by 0.3, on a scale from 0 (none) to 1 (black).
        attrs.dimAmount = 0.3f;
        // A negative y moves the window 50dp up from its default centered position.
        attrs.y = -DensityUtil.dip2px(getContext(), 50);
        // Passes the edited attributes to the window's callback so that the new width, dim and
        // offset take effect.
        getWindow().getCallback().onWindowAttributesChanged(attrs);
    }


}
