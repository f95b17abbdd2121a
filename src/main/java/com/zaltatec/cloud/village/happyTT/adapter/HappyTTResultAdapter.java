/*
 * Lists the users of a draw result, one row of happy_tt_result_item per UserData: the avatar
 * loaded by Glide, the real name, the IP after "IP：", the order time after "下单时间：" and the order
 * count as "下单N手". The list passed in is kept by reference and must be non-null, since getCount
 * reads its size. getView reuses recycled row views through a ViewHolder stored in each view's
 * tag.
 */
package com.zaltatec.cloud.village.happyTT.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.happyTT.Entity.HappyTTResultBean;

import java.util.List;

public class HappyTTResultAdapter extends BaseAdapter {

    private Context context;
    private List<HappyTTResultBean.UserData> list;
    private HappyTTResultAdapter adapter;

    public HappyTTResultAdapter(Context context, List<HappyTTResultBean.UserData> list) {
        this.context = context;
        this.list = list;
        this.adapter = this;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // On the first bind of a row the layout is inflated without attaching it to the parent,
        // because the list view attaches it, and the five child views are cached.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.happy_tt_result_item,parent,false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HappyTTResultBean.UserData userData = list.get(position);


        Glide.with(context).load(userData.getPortrait()).into(viewHolder.ivUserHead);//显示头像
        viewHolder.tvName.setText(userData.getRealname());
        viewHolder.tvIP.setText("IP："+userData.getIp());
        viewHolder.tvXDSJ.setText("下单时间："+userData.getCreate_time());
        // The count is joined into the text, so a count of 3 shows "下单3手". Every field is set on
        // each bind, so a recycled row keeps nothing of its previous user.
        viewHolder.tvCount.setText("下单"+userData.getCount()+"手");

        return convertView;
    }

    public class ViewHolder{
        private ImageView ivUserHead;//头像
        private TextView tvName;//名字
        private TextView tvXDSJ;//下单时间
        private TextView tvIP;//ip
        private TextView tvCount;//下单手数

        public ViewHolder(View view) {
            ivUserHead = (ImageView) view.findViewById(R.id.ivUserHead);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvXDSJ = (TextView) view.findViewById(R.id.tvXDSJ);
            tvIP = (TextView) view.findViewById(R.id.tvIP);
            tvCount = (TextView) view.findViewById(R.id.tvCount);
        }
    }
}
