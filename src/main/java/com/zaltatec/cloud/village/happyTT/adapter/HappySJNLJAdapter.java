/*
 * Backs an AdapterView of HappySJNLJBean rows, each showing two text values and a background
 * chosen by its state. Items are either appended one or many at a time or replace the whole list,
 * and each of these calls notifyDataSetChanged so the view redraws.
 */
package com.zaltatec.cloud.village.happyTT.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.happyTT.Entity.HappySJNLJBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HappySJNLJAdapter extends BaseAdapter implements Serializable {

    private Activity context;
    private ArrayList<HappySJNLJBean> localImageList = new ArrayList<>();

    public HappySJNLJAdapter(Activity context) {
        this.context = context;
    }

    /**
     * A null item is replaced by an empty bean, so a row is still added.
     */
    public void addMoreData(HappySJNLJBean data) {
        if (data == null) data = new HappySJNLJBean();
        localImageList.add(data);
        this.notifyDataSetChanged();
    }

    public void addMoreList(List<HappySJNLJBean> list) {
        if (list != null && !list.isEmpty()) {
            localImageList.addAll(list);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return localImageList == null ? 0 : localImageList.size();
    }

    @Override
    public Object getItem(int position) {
        return localImageList.get(position);
    }

    /**
     * 获取适配器中的数据
     */
    public ArrayList<HappySJNLJBean> getList() {
        // Returns the adapter's own list, not a copy, so changes made through it show after the
        // next notifyDataSetChanged.
        return localImageList == null ? new ArrayList<HappySJNLJBean>() : localImageList;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold viewHold;
        // Once a row exists, its ViewHold tag saves the three findViewById lookups on later binds.
        if (convertView == null) {
            viewHold = new ViewHold();
            convertView = View.inflate(context, R.layout.happy_sjnlj_item, null);
            viewHold.tvJB = (TextView) convertView.findViewById(R.id.tvJB);
            viewHold.tvJBSL = (TextView) convertView.findViewById(R.id.tvJBSL);
            viewHold.relativeItem = (RelativeLayout) convertView.findViewById(R.id.relativeItem);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }

        HappySJNLJBean localImage = localImageList.get(position);
        viewHold.tvJB.setText(localImage.getJB());
        viewHold.tvJBSL.setText(localImage.getJBSL());
        // STATES 0 gets the green_kuang_3 background; any other value gets green_kuang_4.
        if (localImage.getSTATES() == 0) {
            viewHold.relativeItem.setBackgroundResource(R.drawable.green_kuang_3);
        } else {
            viewHold.relativeItem.setBackgroundResource(R.drawable.green_kuang_4);
        }


        return convertView;
    }

    /**
     * A null or empty list keeps the current items. Otherwise the caller's list itself becomes the
     * backing list, so later changes to it change the rows.
     */
    public void setData(ArrayList<HappySJNLJBean> data) {
        if (data != null && !data.isEmpty()) {
            localImageList = data;
        }
        this.notifyDataSetChanged();
    }


    class ViewHold {
        TextView tvJB;
        TextView tvJBSL;
        RelativeLayout relativeItem;
    }
}
