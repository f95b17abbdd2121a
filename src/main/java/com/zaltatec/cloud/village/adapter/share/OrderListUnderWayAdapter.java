/*
 * Shows share orders in a ListView with product details, quantity, total and a status label taken
 * from order_stat, and wires up three actions per row. One card opens the dispute screen with the
 * product's sp_uid and the order number. For status 3 a tracking card opens a web page for the
 * courier number, and a confirm card posts the order to the order-confirm endpoint. onRequest
 * handles that reply and may send a second request, so one tap can end on the appraisal screen.
 * setData replaces the list and refreshes it.
 */
package com.zaltatec.cloud.village.adapter.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.WebviewActivity;
import com.zaltatec.cloud.village.base.DataModeObserverImpl;
import com.zaltatec.cloud.village.base.NetworkRespListener;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.entity.OrderItemEntity;
import com.zaltatec.cloud.village.network.CommonGWService;
import com.zaltatec.cloud.village.utils.StringUtils;
import com.zaltatec.cloud.village.utils.ToActivityUtil;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.utils.image.loader.ImageLoader;
import com.zaltatec.cloud.village.utils.image.loader.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListUnderWayAdapter extends BaseAdapter {
    private Context context;
    private List<OrderItemEntity.DataBean.InfoBean> mDatas;

    public OrderListUnderWayAdapter(Context context) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.share_order_underway_item, parent, false);
            holder = new ViewHolder();
            holder.icon_header = convertView.findViewById(R.id.icon_header);
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.tv_desc = convertView.findViewById(R.id.tv_desc);
            holder.tv_xinyongzhi = convertView.findViewById(R.id.tv_xinyongzhi);
            holder.tv_money = convertView.findViewById(R.id.tv_money);
            holder.cardview_susong = convertView.findViewById(R.id.cardview_susong);
            holder.cardview_pay = convertView.findViewById(R.id.cardview_pay);
            holder.tv_order_pay = convertView.findViewById(R.id.id_order_pay);
            holder.id_order_status = convertView.findViewById(R.id.id_order_status);
            holder.cardChaKuaidi = convertView.findViewById(R.id.card_chakuaidi);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // These values are final and belong to this row, so the click listeners below act on this
        // order and not on what a recycled view shows later.
        final OrderItemEntity.DataBean.InfoBean data = mDatas.get(position);
        // Product info may be missing; its fields are then left empty.
        final boolean hasPinfo = data.getPinfo() != null;
        // Appending "" turns sp_uid into a string. Without product info the dispute screen
        // receives an empty uid.
        final String uid = hasPinfo ? data.getPinfo().getSp_uid() + "" : "";
        final String orderNum = data.getOrder_num();
        final int orderStat = data.getOrder_stat();
        holder.tv_title.setText(hasPinfo ? data.getPinfo().getSp_title() : "");
        holder.tv_desc.setText(hasPinfo ? data.getPinfo().getSp_content() : "");
        holder.tv_xinyongzhi.setText("数量： " + data.getOrder_count() + " \n总额： " + data.getOrder_total());
        holder.tv_money.setText(hasPinfo ? "定价： " + data.getPinfo().getSp_pricing() + "元" : "");
        // Only the first image is loaded, at size 70 and through the application context. With no
        // product info or no images the view's URI is cleared, so a recycled row drops its old
        // picture.
        List<String> sp_imgs = hasPinfo ? data.getPinfo().getSp_imgs() : null;
        if (sp_imgs != null && sp_imgs.size() > 0)
            ImageLoaderUtil.getInstance().loadImage(context.getApplicationContext(),
                    new ImageLoader.Builder().mImageView(holder.icon_header).url(sp_imgs.get(0)).widthAndHeight(70).build());
        else
            holder.icon_header.setImageURI((Uri) null);

        int orderStat2 = data.getOrder_stat();

        // Both cards are hidden first and only status 3 shows them again, so a row recycled from a
        // status 3 order does not keep them.
        holder.cardChaKuaidi.setVisibility(View.GONE);
        holder.cardview_pay.setVisibility(View.GONE);

        if (orderStat2 == 2) {//已完成
            holder.id_order_status.setText("已完成");
        } else if (orderStat2 == 1) {//1-待发货 2-已完成 3-已发货
            holder.id_order_status.setText("待发货");
        } else if (orderStat2 == 3) {
            holder.id_order_status.setText("已发货");
            holder.cardChaKuaidi.setVisibility(View.VISIBLE);
            holder.cardview_pay.setVisibility(View.VISIBLE);
            // The order travels in the view tag, and the click reads it back from the clicked
            // view, so the check below acts only when the tag is an InfoBean.
            holder.cardChaKuaidi.setTag(data);
            holder.cardChaKuaidi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = v.getTag();
                    if (tag instanceof OrderItemEntity.DataBean.InfoBean) {
                        OrderItemEntity.DataBean.InfoBean tagdate = (OrderItemEntity.DataBean.InfoBean) tag;
                        // An empty courier number stops with a toast. Otherwise the number is
                        // appended to the tracking query URL, which is opened in WebviewActivity
                        // under the CODE_URL extra.
                        if (TextUtils.isEmpty(tagdate.getCourier_number())) {
                            ToastUtil.showToast(context, "快递单号为空，无法查询");
                        } else {
                            Intent intent = new Intent(context, WebviewActivity.class);
                            intent.putExtra("CODE_URL", "https://m.kuaidi100.com/result.jsp?nu=" + tagdate.getCourier_number());
                            context.startActivity(intent);
                        }
                    }
                }
            });
        }

        // Bound for every row even though the card is visible only for status 3. It sends the
        // order's status as it was at bind time, together with the courier company and number.
        holder.cardview_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRequest(orderNum, orderStat, data.getCourier_company(), data.getCourier_number());
            }
        });
        // Always bound. It opens the dispute screen with the uid, which is empty when the order
        // had no product info.
        holder.cardview_susong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToActivityUtil.goToDisputelegalActivity(context, uid, orderNum);
            }
        });
        return convertView;
    }

    /**
     * Posts order number, status and courier fields as form parameters. When the reply's data.stat
     * is not "0", status 2 opens the appraisal screen and any other status resends with status 2.
     * For example, a tap on a status 3 order sends 3; a non-zero reply shows info and sends again
     * with 2; a second non-zero reply shows info and opens appraisal for that order.
     */
    private void onRequest(final String orderNum, final int orderStat, final String courier_company, final String courier_number) {
        Map<String, String> paramsposter = new HashMap<String, String>();
        paramsposter.put("order_num", orderNum);
        paramsposter.put("order_stat", String.valueOf(orderStat));
        paramsposter.put("courier_company", courier_company);
        paramsposter.put("courier_number", courier_number);

        HashMap<String, String> headers = new HashMap<String, String>();
        // Strips the base address prefix from URL.getOrderConfim() to get the relative api code
        // passed to formRequest.
        String apicode = URL.getOrderConfim().replace("http://api.village.example/village/public/", "");
        CommonGWService.formRequest(new DataModeObserverImpl(context, new NetworkRespListener() {
            @Override
            public void setSuccessRequest(int requestCode, String result) {
                // An empty body is ignored. A body missing data, stat or info makes org.json throw
                // JSONException, which is printed, and no toast appears.
                if (StringUtils.isEmpty(result))
                    return;
                try {
                    JSONObject jsonObject1 = new JSONObject(result);
                    JSONObject jsonObject = jsonObject1.getJSONObject("data");
                    String state = jsonObject.getString("stat");

                    String info = jsonObject.getString("info");
                    // Both branches show info, but only the non-zero branch goes on to the next
                    // step.
                    if ("0".equals(state)) {
                        ToastUtil.showToast(context, info);
                    } else {
                        ToastUtil.showToast(context, info);
                        if (orderStat == 2)//已完成，跳到评价
                            ToActivityUtil.goToPersionAppraiseActivity(context, orderNum);
                        else {//确认收货
                            onRequest(orderNum, 2, courier_company, courier_number);
                        }
                    }

                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }

            @Override
            public void setErrorRequest(int requestCode, String result) {

            }
        }, 1), apicode, headers, paramsposter);

    }

    /**
     * Copies items into the adapter's own list; null or empty input empties the adapter before the
     * redraw.
     */
    public void setData(List<OrderItemEntity.DataBean.InfoBean> list) {
        mDatas.clear();
        if (list != null && list.size() > 0) {
            mDatas.addAll(list);
        }
        this.notifyDataSetChanged();
    }

    class ViewHolder {
        SimpleDraweeView icon_header;
        TextView tv_title;
        TextView tv_desc;
        TextView tv_xinyongzhi;
        TextView tv_money;
        CardView cardview_susong;
        CardView cardview_pay;
        CardView cardChaKuaidi;
        TextView tv_order_pay;
        TextView id_order_status;


    }
}
