/*
 * Binds a user's purchase orders to list rows, showing the product title, delivery address, name,
 * phone, order number, count, total and status, plus the courier number when one exists. Tapping
 * the courier line opens WebviewActivity with a tracking query for that number. Tapping the card
 * of an order in status 1 opens a dialog where the user picks a courier from the kuaidi.json asset
 * and types a tracking number. Confirming sends the order number with status 3, the courier code
 * and the typed number. The response callbacks close the dialog, ask the host activity to refresh,
 * and then either toast the server message or post an event on the EventBus. The dialog fields are
 * shared state that showKuaidiDialog fills and onRequest reads later.
 */
package com.zaltatec.cloud.village.adapter.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.WebviewActivity;
import com.zaltatec.cloud.village.activity.share.PersionBuyListActivity;
import com.zaltatec.cloud.village.base.DataModeObserverImpl;
import com.zaltatec.cloud.village.base.NetworkRespListener;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.bean.KuaidiBean;
import com.zaltatec.cloud.village.entity.ShareBuyListEntity;
import com.zaltatec.cloud.village.network.CommonGWService;
import com.zaltatec.cloud.village.utils.CommonUtil;
import com.zaltatec.cloud.village.utils.MyLog;
import com.zaltatec.cloud.village.utils.StringUtils;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.utils.image.loader.ImageLoader;
import com.zaltatec.cloud.village.utils.image.loader.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布求购列表
 */

public class ShareMyPublishBuyAdapter extends BaseAdapter implements NetworkRespListener {
    /**
     * Rows shown by the adapter. The list is created empty in the constructor and only cleared and
     * refilled by setData, so the getCount, getItem and getView calls can index it directly.
     */
    private List<ShareBuyListEntity.DataBean.InfoBean> mDatas;
    private Activity context;
    /**
     * These four fields are rebuilt on every showKuaidiDialog call and then read by onRequest and
     * the response callbacks, so they always refer to the most recently opened dialog.
     */
    private Dialog dialogKuaidi;
    private EditText etKuaidiNumber;
    private Spinner spSelectKuaidi;
    private List<KuaidiBean> kuaidiBeanList;
    /**
     * The spinner listener writes this value. onRequest matches it against the courier names to
     * find the code it sends, and it stays empty until a spinner item is selected.
     */
    private String mSelectedKuaidiName = "";   // 选中的物流公司

    /**
     * The context must be an Activity because the adapter starts activities, builds dialogs from
     * it and checks whether it is PersionBuyListActivity before refreshing.
     */
    public ShareMyPublishBuyAdapter(Activity context) {
        this.context = context;
        mDatas = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable across setData calls.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflation and findViewById run only for new rows. Recycled rows reuse the ViewHolder
        // cached in the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.share_my_publish_buy_item, parent, false);
            holder = new ViewHolder();
            holder.icon_header = (SimpleDraweeView) convertView.findViewById(R.id
                    .icon_header);
            holder.tvItemKuaidiNum = (TextView) convertView.findViewById(R.id.tvItemKuaidiNum);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            holder.tv_xinyongzhi = (TextView) convertView.findViewById(R.id.tv_xinyongzhi);
            holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);

            holder.layout_fahuo = (CardView) convertView.findViewById(R.id.layout_fahuo);
            holder.id_order_status = (TextView) convertView.findViewById(R.id.id_order_status);
            holder.tv_order_id = (TextView) convertView.findViewById(R.id.tv_order_id);
            holder.tv_order_num = (TextView) convertView.findViewById(R.id.tv_order_num);
            holder.tv_order_total_money = (TextView) convertView.findViewById(R.id.tv_order_total_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ShareBuyListEntity.DataBean.InfoBean buyBean = mDatas.get(position);
        holder.tv_title.setText(buyBean.getPinfo().getSp_title());
        holder.tv_desc.setText("收货地址： " + buyBean.getOrder_address());
        holder.tv_xinyongzhi.setText("姓名： " + buyBean.getOrder_name());
        holder.tv_money.setText(buyBean.getOrder_phone());

        holder.tv_order_id.setText("订单号：" + buyBean.getOrder_num());
        holder.tv_order_num.setText("订购数：" + buyBean.getOrder_count());
        holder.tv_order_total_money.setText("总金额：" + buyBean.getOrder_total() + "元");
        // The label falls back to a fixed text when no company is set. For example, an empty
        // company with number 123 shows the fixed label followed by "：123".
        String titlec;
        if(!TextUtils.isEmpty(buyBean.getCourier_company())) {
            titlec = buyBean.getCourier_company();
        } else {
            titlec = "快递单号";

        }

        if (!TextUtils.isEmpty(buyBean.getCourier_number())) {
            holder.tvItemKuaidiNum.setVisibility(View.VISIBLE);
            holder.tvItemKuaidiNum.setText(titlec+ "：" + buyBean.getCourier_number());
            // The bean is stored in the tag so the click handler reads the number from the row's
            // current data.
            holder.tvItemKuaidiNum.setTag(buyBean);
            holder.tvItemKuaidiNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(v.getTag() instanceof ShareBuyListEntity.DataBean.InfoBean) {
                        ShareBuyListEntity.DataBean.InfoBean info = (ShareBuyListEntity.DataBean.InfoBean) v.getTag();
                        if(TextUtils.isEmpty(info.getCourier_number())) {
                            ToastUtil.showToast(context, "快递单号为空，无法查询");
                        } else {
                            Intent intent = new Intent(context, WebviewActivity.class);
                            intent.putExtra("CODE_URL", "https://m.kuaidi100.com/result.jsp?nu=" + info.getCourier_number());
                            context.startActivity(intent);
                        }

                    }
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the line's space, so rows with and without a
            // courier number have the same layout.
            holder.tvItemKuaidiNum.setVisibility(View.INVISIBLE);
        }
        // getUinfo() or the loader may throw, for example when user info is missing. The exception
        // is only printed, so the row still binds without a portrait.
        try {
            String headImg = buyBean.getUinfo().getPortrait();
            ImageLoaderUtil.getInstance().loadImage(context.getApplicationContext(), new ImageLoader.Builder().mImageView(holder.icon_header).url(headImg).widthAndHeight(70).build());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listener is cleared before the status check because rows are recycled. Without this,
        // a row reused for a finished order would keep an earlier order's ship-dialog listener.
        holder.layout_fahuo.setVisibility(View.VISIBLE);
        holder.layout_fahuo.setOnClickListener(null);
        int order_stat = buyBean.getOrder_stat();
        // Status 1 is the only case that makes the card clickable. Status 3 is the value onRequest
        // sends once a courier number is entered.
        if (order_stat == 2) {
            holder.id_order_status.setText("已完成");
        } else if (order_stat == 1) {
            holder.id_order_status.setText("待发货");
            holder.layout_fahuo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showKuaidiDialog(buyBean.getOrder_num());
                }
            });
        } else if (order_stat == 3) {
            holder.id_order_status.setText("已发货");
        }
        return convertView;
    }


    class ViewHolder {
        CardView layout_fahuo;
        SimpleDraweeView icon_header;
        TextView tv_title;
        TextView tv_desc;
        TextView tv_xinyongzhi;
        TextView tv_money;
        TextView id_order_status;
        TextView tv_order_id;
        TextView tv_order_num;
        TextView tv_order_total_money;
        TextView tvItemKuaidiNum;  // 快递编号
    }

    /**
     * The list argument must not be null, since addAll is called on it. The old rows are dropped
     * and the view is refreshed.
     */
    public void setData(List<ShareBuyListEntity.DataBean.InfoBean> list) {
        if (null != mDatas && mDatas.size() > 0) {
            mDatas.clear();
        }
        mDatas.addAll(list);
        notifyDataSetChanged();
    }


    /**
     * 网络请求
     */
    private void onRequest(String order_num) {
        // Uses the courier list loaded by showKuaidiDialog, so it must only run after that dialog
        // has been built.
        Map<String, String> map = new HashMap<>();
        map.put("order_num", order_num);
        map.put("order_stat", "3");
        // The code stays empty when no loaded courier matches. An example is the appended "其它"
        // entry, which is not in kuaidiBeanList.
        String code = "";
        int size = kuaidiBeanList.size();
        for (int i = 0; i < size; i++) {
            if(kuaidiBeanList.get(i).getName().equals(mSelectedKuaidiName)) {
                code = kuaidiBeanList.get(i).getCode();
                break;
            }
        }
        MyLog.e("NETNET", "courier_company:" + code);
        map.put("courier_company", code);
        map.put("courier_number", etKuaidiNumber.getText().toString().trim());
        HashMap<String, String> headMap = new HashMap<>();
        // Removes a fixed base prefix from the configured URL so formRequest receives only the
        // remaining path.
        String url = URL.getOrderConfim().replace("http://cm2.app.example/village/public/", "");
        // This adapter is the listener, so the response arrives in setSuccessRequest or
        // setErrorRequest with request code 1.
        CommonGWService.formRequest(new DataModeObserverImpl(context, this, 1), url, headMap, map);
    }

    @Override
    public void setSuccessRequest(int code, String response) {
        // The dialog is closed before the response is checked, so it closes even when the body is
        // empty or unparsable.
        if (null != dialogKuaidi && dialogKuaidi.isShowing()) {
            dialogKuaidi.dismiss();
        }
        if (StringUtils.isEmpty(response))
            return;
        // The host refresh runs before parsing, so the list reloads even if the JSON below throws.
        try {
            // 刷新列表
            if (context instanceof PersionBuyListActivity) {
                ((PersionBuyListActivity) context).onRefresh();
            }

            // The response is expected to hold a "data" object with string fields "stat" and
            // "info". A missing key throws a JSONException, which is caught and printed.
            JSONObject object0 = new JSONObject(response);
            JSONObject object = object0.getJSONObject("data");
            String stat = object.getString("stat");
            String info = object.getString("info");
            // When stat is "0", the server's info text is shown. Any other stat posts a new empty
            // ShareBuyListEntity as an event.
            if ("0".equals(stat)) {
                ToastUtil.showToast(context, info);
            } else {
                EventBus.getDefault().post(new ShareBuyListEntity());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setErrorRequest(int code, String error) {
        // On failure the dialog is only closed; no message is shown and the list is not refreshed.
        if (null != dialogKuaidi && dialogKuaidi.isShowing()) {
            dialogKuaidi.dismiss();
        }
    }

    /**
     * 快递单号dialog
     */
    private void showKuaidiDialog(final String order_num) {
        // A new dialog replaces the field each time, so the widgets that onRequest reads belong to
        // this call.
        dialogKuaidi = new Dialog(context, R.style.custom_dialog_style);
        dialogKuaidi.setContentView(R.layout.dialog_input_kuaidi);
        etKuaidiNumber = (EditText) dialogKuaidi.findViewById(R.id.etKuaidiNumber);
        spSelectKuaidi = (Spinner) dialogKuaidi.findViewById(R.id.spSelectKuaidi);

        List<String> list = new ArrayList<>();
        // The courier list is re-read from the asset on every open and kept in kuaidiBeanList so
        // onRequest can map a chosen name back to its code.
        kuaidiBeanList = JSON.parseArray(CommonUtil.readAssert(context, "kuaidi.json"), KuaidiBean.class);
        int size = kuaidiBeanList.size();
        for (int i = 0; i < size; i++) {
            list.add(kuaidiBeanList.get(i).getName());
        }
        // "其它" appears in the spinner but has no matching courier entry, so choosing it sends an
        // empty courier code.
        list.add("其它");
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spSelectKuaidi.setAdapter(adapter);
        spSelectKuaidi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mSelectedKuaidiName = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Button btn0 = (Button) dialogKuaidi.findViewById(R.id.btnBesure);
        btn0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a non-blank tracking number triggers the request. The courier choice is not
                // checked here.
                if (!TextUtils.isEmpty(etKuaidiNumber.getText().toString().trim())) {
                    CommonUtil.hideKeyBoard(context);
                    onRequest(order_num);
                } else {
                    ToastUtil.showToast(context, "快递单号不能为空！");
                }
            }
        });

        dialogKuaidi.show();
    }


}
