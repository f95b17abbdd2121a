/*
 * Shows a grid of upgrade tiers built from four parallel arrays and lets the user pick one. A pick
 * is refused when it costs less than the tier matching the current machine's level. Otherwise it
 * becomes the only selected tier, shows its full price and the difference to pay, and is handed to
 * onClickCallBack. The dataBean set at construction or through setDataBean sets which tier counts
 * as current at click time.
 */
package com.zaltatec.cloud.village.happyTT.customView;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.happyTT.Entity.HappySJNLJBean;
import com.zaltatec.cloud.village.happyTT.Entity.MachineBean;
import com.zaltatec.cloud.village.happyTT.adapter.HappySJNLJAdapter;

import java.util.ArrayList;

public class PopupWindowSJNLJ extends PopupWindow {

    private Activity mContext;
    private View viewGroup;

    private GridView mGridView;
    private Button btnSubmit;
    private RelativeLayout relativeClose;
    private TextView tvMoney, tvSJBJMoney;

    private HappySJNLJAdapter adapter;
    private MachineBean.DataBean dataBean;

    /**
     * The four arrays are read by the same index, so an entry added to one needs a matching entry
     * in each of the others.
     */
    String[] arrJB = {"T1", "T2级", "1级", "2级", "3级", "4级", "5级", "6级", "7级"};
    String[] arrJBSL = {"15000币/天", "20金币/分钟", "40金币/分钟", "60金币/分钟", "80金币/分钟", "100金币/分钟", "120金币/分钟", "140金币/分钟", "160金币/分钟"};
    /**
     * These codes are compared with the machine's level to find its current tier.
     */
    int[] arrDJ = {11, 12, 1, 2, 3, 4, 5, 6, 7};
    int[] arrMoney = {500, 1000, 2000, 4000, 6000, 8000, 10000, 12000, 14000};
    ArrayList<HappySJNLJBean> mSJNLJBeanLiat = new ArrayList<>();

    private OnClickCallBack onClickCallBack;

    public void setOnClickCallBack(OnClickCallBack onClickCallBack) {
        this.onClickCallBack = onClickCallBack;
    }

    public interface OnClickCallBack {
        void getVale(View view, HappySJNLJBean bean);
    }

    public PopupWindowSJNLJ(Activity context, MachineBean.DataBean dataBean) {
        this.mContext = context;
        this.dataBean = dataBean;
        // initData has to run before initView because the adapter is filled from mSJNLJBeanLiat
        // there.
        initData();
        initView(context);
    }

    public PopupWindowSJNLJ(Activity context, MachineBean.DataBean dataBean, OnDismissListener onDismissListener, View.OnClickListener itemsOnClick) {
        this.mContext = context;
        this.dataBean = dataBean;
        initData();
        initView(context);
        setItemListener(itemsOnClick, onDismissListener);
    }

    /**
     * A new bean affects only later clicks; the selection and prices already shown stay as they
     * are.
     */
    public void setDataBean(MachineBean.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    private void initData() {
        // Clearing first keeps the list at one entry per tier if this runs again.
        mSJNLJBeanLiat.clear();
        for (int i = 0; i < arrJB.length; i++) {
            HappySJNLJBean happySJNLJBean = new HappySJNLJBean();
            happySJNLJBean.setJB(arrJB[i]);
            happySJNLJBean.setJBSL(arrJBSL[i]);
            happySJNLJBean.setDJ(arrDJ[i]);
            happySJNLJBean.setMONEY(arrMoney[i]);
            happySJNLJBean.setSTATES(0);
            mSJNLJBeanLiat.add(happySJNLJBean);
        }
    }

    private void initView(Activity context) {
        LayoutInflater infalInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        viewGroup = infalInflater.inflate(R.layout.popup_window_sjnlj, null);

        mGridView = (GridView) viewGroup.findViewById(R.id.mGridView);
        btnSubmit = (Button) viewGroup.findViewById(R.id.btnSubmit);
        tvMoney = (TextView) viewGroup.findViewById(R.id.tvMoney);
        tvSJBJMoney = (TextView) viewGroup.findViewById(R.id.tvSJBJMoney);
        relativeClose = (RelativeLayout) viewGroup.findViewById(R.id.relativeClose);

        adapter = new HappySJNLJAdapter(mContext);
        adapter.addMoreList(mSJNLJBeanLiat);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                //处理数据
                int mTempMONEY = 0;

                // With no machine data the current price stays 0, so every tier can be picked and
                // the difference equals the full price.
                if (null != dataBean) {
                    HappySJNLJBean mSJNLJBean = mSJNLJBeanLiat.get(position);
                    // The loop does not stop at a match, so the last matching level wins; a level
                    // not in arrDJ leaves the price at 0.
                    for (int i = 0; i < arrDJ.length; i++) {
                        if (arrDJ[i] == dataBean.getMachine_level()) {
                            mTempMONEY = arrMoney[i];
                        }
                    }

                    // Only cheaper tiers are refused; the current tier itself passes, giving a
                    // difference of 0.
                    if (mTempMONEY > mSJNLJBean.getMONEY()) {
                        return;
                    }
                }

                // All states are reset before marking the tapped one, so at most one tier is
                // selected.
                for (int i = 0; i < mSJNLJBeanLiat.size(); i++) {
                    mSJNLJBeanLiat.get(i).setSTATES(0);
                }

                HappySJNLJBean mSJNLJBean = mSJNLJBeanLiat.get(position);
                mSJNLJBean.setSTATES(1);
                tvMoney.setText(mSJNLJBean.getMONEY() + "元");
                // For example, a level-2 machine matches index 3 at 4000; tapping 5级 at 10000
                // shows 10000元 and a difference of 6000元, while tapping T1 at 500 is refused.
                int mTempSet = mSJNLJBean.getMONEY() - mTempMONEY;
                tvSJBJMoney.setText(mTempSet + "元");
                // onClickCallBack is called without a null check, so setOnClickCallBack must be
                // called before the first tap.
                onClickCallBack.getVale(view, mSJNLJBean);

                // The grid is refreshed so the adapter redraws with the changed STATES values.
                adapter.notifyDataSetChanged();
            }
        });

        relativeClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        setContentView(viewGroup);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);

        setAnimationStyle(R.style.AnimBottom);

        // As in the other popup, a release above linearCity closes the popup, and all touches
        // reaching the root are consumed.
        viewGroup.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int top = viewGroup.findViewById(R.id.linearCity).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        // 点击城市列表上空，会取消显示
                        dismiss();
                    }
                }
                return true;
            }
        });
    }


    /**
     * Unlike the other popup this has no cancel button, so only submit gets the caller's listener.
     */
    public void setItemListener(View.OnClickListener itemsOnClick, OnDismissListener onDismissListener) {
        // 确定按钮
        btnSubmit.setOnClickListener(itemsOnClick);
        setOnDismissListener(onDismissListener);

    }
}
