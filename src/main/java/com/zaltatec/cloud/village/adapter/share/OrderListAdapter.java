/*
 * Shows share orders in a ListView; each row gets product title, description, price, first image,
 * quantity, total and a status label chosen by order_stat. setData replaces the owned backing list
 * and refreshes the list, and getView reuses rows through a ViewHolder kept in each row's tag. For
 * orders with status 2 an extra card is shown. Tapping it posts that order's number through
 * CommonGWService to the share/drawback endpoint, and the server's answer appears as a toast.
 */
package com.zaltatec.cloud.village.adapter.share;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.DataModeObserverImpl;
import com.zaltatec.cloud.village.base.NetworkRespListener;
import com.zaltatec.cloud.village.bean.RespRoot;
import com.zaltatec.cloud.village.entity.OrderItemEntity;
import com.zaltatec.cloud.village.network.CommonGWService;
import com.zaltatec.cloud.village.utils.ImageLoadManager;
import com.zaltatec.cloud.village.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Never null: it is created in the constructor and after that only cleared and refilled by
     * setData.
     */
    private List<OrderItemEntity.DataBean.InfoBean> mDatas;

    public OrderListAdapter(Context context) {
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
        // The position doubles as the id, so ids do not follow an order across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its views are looked up once. Recycled rows take the holder
        // from their tag, so every value set below replaces whatever the row last showed.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.share_order_item, parent, false);
            holder = new ViewHolder();
            holder.icon_header = convertView.findViewById(R.id.icon_header);
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.tv_desc = convertView.findViewById(R.id.tv_desc);
            holder.tv_distance = convertView.findViewById(R.id.tv_distance);
            holder.tv_money = convertView.findViewById(R.id.tv_money);
            holder.layout_yizhifu = convertView.findViewById(R.id.layout_yizhifu);
            holder.id_order_status = convertView.findViewById(R.id.id_order_status);
            holder.layoutTuikuan = convertView.findViewById(R.id.layoutTuikuan);
            holder.tvTuiKuan = convertView.findViewById(R.id.tvTuiKuan);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final OrderItemEntity.DataBean.InfoBean dataBean = mDatas.get(position);
        // Without product info the title, description, price and image are cleared so the recycled
        // row shows nothing stale.
        if (dataBean.getPinfo() != null) {
            holder.tv_title.setText(dataBean.getPinfo().getSp_title());
            holder.tv_desc.setText(dataBean.getPinfo().getSp_content());
            holder.tv_money.setText("定价： " + dataBean.getPinfo().getSp_pricing() + "元");
            List<String> sp_imgs = dataBean.getPinfo().getSp_imgs();
            // An empty or null image list falls back to the default image.
            if (sp_imgs != null && sp_imgs.size() > 0)
                ImageLoadManager.loadImage(context, sp_imgs.get(0), holder.icon_header, R.drawable.gray_default_bg);
            else
                holder.icon_header.setImageResource(R.drawable.gray_default_bg);
        } else {
            holder.tv_title.setText("");
            holder.tv_desc.setText("");
            holder.tv_money.setText("");
            holder.icon_header.setImageResource(R.drawable.gray_default_bg);
        }

        // Quantity and total share one view on two lines, and its compound drawables are cleared
        // so no icon sits beside them.
        holder.tv_distance.setText("数量： " + dataBean.getOrder_count() + " \n总额： " + dataBean.getOrder_total());
        holder.tv_distance.setCompoundDrawables(null, null, null, null);
        holder.layout_yizhifu.setVisibility(View.VISIBLE);
        // Status 2 shows the extra card and binds a click that captures this row's dataBean, while
        // statuses 1 and 3 hide it. Any other value changes neither the label nor the card.
        int orderStat = dataBean.getOrder_stat();
        if (orderStat == 2) {//已完成
            holder.id_order_status.setText("已完成");
            holder.layoutTuikuan.setVisibility(View.VISIBLE);
            holder.layoutTuikuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestTuikuan(dataBean.getOrder_num());
                }
            });
        } else if (orderStat == 1) {//1-待发货 2-已完成 3-已发货
            holder.layoutTuikuan.setVisibility(View.GONE);
            holder.id_order_status.setText("待发货");
        } else if (orderStat == 3) {
            holder.layoutTuikuan.setVisibility(View.GONE);
            holder.id_order_status.setText("已发货");
        }
        return convertView;
    }

    /**
     * Sends order_num as a form parameter with empty headers. DataModeObserverImpl is built with
     * request code 1 and wraps the listener that handles the reply.
     */
    private void requestTuikuan(String order_num) {//退款
        Map<String, String> paramsposter = new HashMap<String, String>();
        paramsposter.put("order_num", order_num);

        HashMap<String, String> headers = new HashMap<String, String>();
        // Removing the base address prefix leaves the relative path share/drawback, which is
        // passed to formRequest as the api code.
        String apicode = "http://api.village.example/village/public/share/drawback"
                .replace("http://api.village.example/village/public/", "");
        CommonGWService.formRequest(new DataModeObserverImpl(context, new NetworkRespListener() {
            @Override
            public void setSuccessRequest(int requestCode, String result) {
                RespRoot respRoot = JSON.parseObject(result, RespRoot.class);

                // A null body or null data object shows nothing. Stat 1 shows the server's info,
                // or a fixed acceptance message when info is empty. Any other stat shows info as
                // given.
                if (respRoot != null && respRoot.getData() != null) {
                    if (respRoot.getData().getStat() == 1) {
                        if (TextUtils.isEmpty(respRoot.getData().getInfo()))
                            ToastUtil.showToast(context, "申请退款已受理，请等待审核！");
                        else
                            ToastUtil.showToast(context, respRoot.getData().getInfo());
                    } else
                        ToastUtil.showToast(context, respRoot.getData().getInfo());
                }
            }

            @Override
            public void setErrorRequest(int requestCode, String result) {

            }
        }, 1), apicode, headers, paramsposter);

    }

    /**
     * Copies the items into the adapter's own list instead of keeping the caller's list, and null
     * or empty input leaves the adapter empty. The list is redrawn either way.
     */
    public void setData(List<OrderItemEntity.DataBean.InfoBean> list) {
        mDatas.clear();
        if (list != null && list.size() > 0) {
            mDatas.addAll(list);
        }
        this.notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView icon_header;
        TextView tv_title;
        TextView tv_desc;
        TextView tv_distance;
        TextView tv_money;
        CardView layout_yizhifu;
        TextView id_order_status;
        CardView layoutTuikuan;
        TextView tvTuiKuan;

    }
}
