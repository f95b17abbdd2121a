/*
 * Sets this fragment as the click listener on seven views; the first opens HuaFeiActivity, the
 * second opens LiuLiangActivity and the other five show a placeholder toast.
 */
package com.zaltatec.cloud.village.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.HuaFeiActivity;
import com.zaltatec.cloud.village.activity.LiuLiangActivity;
import com.zaltatec.cloud.village.base.ui.BaseFragment;
import com.zaltatec.cloud.village.utils.ToastUtil;

public class ShengHuoFragment extends BaseFragment implements View.OnClickListener{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All seven views share one listener, and onClick tells them apart by view id.
        View view = inflater.inflate(R.layout.fragment_shenghuo, container, false);
        view.findViewById(R.id.sh1).setOnClickListener(this);
        view.findViewById(R.id.sh2).setOnClickListener(this);
        view.findViewById(R.id.sh3).setOnClickListener(this);
        view.findViewById(R.id.sh4).setOnClickListener(this);
        view.findViewById(R.id.sh5).setOnClickListener(this);
        view.findViewById(R.id.sh6).setOnClickListener(this);
        view.findViewById(R.id.sh7).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Checks are made one after another; an id that is none of sh1 to sh7 does nothing.
        if (view.getId() == R.id.sh1){
            startActivity(new Intent(getActivity(), HuaFeiActivity.class));
        }else if (view.getId() == R.id.sh2){
            startActivity(new Intent(getActivity(), LiuLiangActivity.class));
        }else if (view.getId() == R.id.sh3) {
            // sh3 to sh7 all show the same "接入中" toast and open no screen.
            ToastUtil.showToast(getActivity(),"接入中");
        }else if (view.getId() == R.id.sh4) {
            ToastUtil.showToast(getActivity(),"接入中");
        }else if (view.getId() == R.id.sh5) {
            ToastUtil.showToast(getActivity(),"接入中");
        }else if (view.getId() == R.id.sh6) {
            ToastUtil.showToast(getActivity(),"接入中");
        }else if (view.getId() == R.id.sh7) {
            ToastUtil.showToast(getActivity(),"接入中");
        }
    }
}
