/*
 * Feeds a ListView of prize cards from an in-memory list of DataBean entries, one inflated
 * happy_tt_home_list row per entry. setData replaces the list, while addMoreData and addMoreList
 * append to it for paging, and each of them calls notifyDataSetChanged so the view redraws.
 * getView reuses rows through a ViewHold kept in the view tag. It then fills the image, title,
 * progress percent and energy, and splits a two-part bar by the ratio of current to required
 * draws.
 */
package com.zaltatec.cloud.village.happyTT.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.happyTT.Entity.HappyTTHomeListEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HappyTTHomeListAdapter extends BaseAdapter implements Serializable{

    /**
     * Starts empty, and the shown code never sets it to null; setData swaps in the caller's list
     * object itself, so later changes to that list appear here after the next notify.
     */
    private ArrayList<HappyTTHomeListEntity.DataBean> homeList = new ArrayList<>();

    private Activity context;
    public HappyTTHomeListAdapter(Activity context) {
        this.context= context;
    }

    /**
     * A null argument is replaced by an empty DataBean, so the row count still grows by one and
     * getView binds a blank entry.
     */
    public void addMoreData(HappyTTHomeListEntity.DataBean data) { // 加载更多数据

        if (data == null) {
            data = new HappyTTHomeListEntity.DataBean();
        }
        homeList.add(data);
        notifyDataSetChanged();
    }


    /**
     * Null or empty input adds nothing, but the view is still notified.
     */
    public void addMoreList(List<HappyTTHomeListEntity.DataBean> dataList){
        if (dataList!=null&&!dataList.isEmpty()){
            homeList.addAll(dataList);
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return homeList == null ? 0 : homeList.size();
    }

    @Override
    public Object getItem(int i) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getCount minus one.
        return homeList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Returns the live list rather than a copy, so a caller's edits change what the adapter shows.
     */
    public ArrayList<HappyTTHomeListEntity.DataBean> getList() {
            return homeList == null ? new ArrayList<HappyTTHomeListEntity.DataBean>() : homeList;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHold viewHold;

        // A null convertView means there is no row to recycle, so one is inflated and its children
        // are looked up once and kept in the tag; later binds of that row skip findViewById.
        if(view ==null){
            viewHold = new ViewHold();
            view= View.inflate(context, R.layout.happy_tt_home_list,null);
            viewHold.imageView=view.findViewById(R.id.happy_tt_home_list_image);//图片
            viewHold.happy_tt_home_list_text=view.findViewById(R.id.happy_tt_home_list_text);//标题
            viewHold.happy_tt_home_list_nengliang=view.findViewById(R.id.happy_tt_home_list_nengliang);//能量
            viewHold.happy_tt_home_list_jindu=view.findViewById(R.id.happy_tt_home_list_jindu);//进度
            viewHold.relativeItem=view.findViewById(R.id.relativeItem);
            viewHold.bili1 = view.findViewById(R.id.bili1);
            viewHold.bili2 = view.findViewById(R.id.bili2);
            view.setTag(viewHold);
        }else{
            viewHold = (ViewHold) view.getTag();
        }

        HappyTTHomeListEntity.DataBean dataBean = homeList.get(i);
        Glide.with(context).load(dataBean.getPrize_cover_picture()).into(viewHold.imageView);
        viewHold.happy_tt_home_list_text.setText(dataBean.getPrize_title());

        viewHold.happy_tt_home_list_jindu.setText(dataBean.getLottery_schedule()+"%");

        // Energy code maps to a fixed amount: 1 to 25, 2 to 50, 3 to 75, and any other value, null
        // included, to 100.
        if("1".equals(dataBean.getEnergy_for_lucky_draw())){
            viewHold.happy_tt_home_list_nengliang.setText("25");
        }else if("2".equals(dataBean.getEnergy_for_lucky_draw()))
        {
            viewHold.happy_tt_home_list_nengliang.setText("50");
        }else if("3".equals(dataBean.getEnergy_for_lucky_draw()))
        {
            viewHold.happy_tt_home_list_nengliang.setText("75");
        }else{
            viewHold.happy_tt_home_list_nengliang.setText("100");
        }

        // Blank counts are written back into the entry as "0" before parsing, so the item itself
        // changes and the parse below never sees an empty string.
        if(dataBean.getCurrent_of_lottery()==null||"".equals(dataBean.getCurrent_of_lottery())){
            dataBean.setCurrent_of_lottery("0");
        }
        if(dataBean.getNumber_of_lottery()==null||"".equals(dataBean.getNumber_of_lottery())){
            dataBean.setNumber_of_lottery("0");
        }
        // Percent of draws filled, truncated toward zero: current 30 of 40 gives 3000/40 = 75.
        // With both counts 0 the division is NaN and the cast gives 0. A positive current over 0
        // gives Infinity, which casts to Integer.MAX_VALUE and takes the full branch. Non-numeric
        // text throws NumberFormatException.
        int number = (int) ((Double.parseDouble(dataBean.getCurrent_of_lottery())*100) /(Double.parseDouble(dataBean.getNumber_of_lottery())));

        // At 0 only the second segment shows and at 100 or more only the first; between these,
        // both share the row by weight.
        if(number==0){
            viewHold.bili1.setVisibility(View.GONE);
            viewHold.bili2.setVisibility(View.VISIBLE);
        }else if (number>=100){
            viewHold.bili1.setVisibility(View.VISIBLE);
            viewHold.bili2.setVisibility(View.GONE);
        }else{
            viewHold.bili1.setVisibility(View.VISIBLE);
            viewHold.bili2.setVisibility(View.VISIBLE);
            //绿色比例
            float k = (float) number/(float) 100;
            viewHold.bili1.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,k));
            //红色比例
            viewHold.bili2.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,1-k));
        }

        return view;
    }

    /**
     * Null or empty input keeps the current list yet still notifies; otherwise the argument object
     * becomes the backing list without a copy.
     */
    public void setData(ArrayList<HappyTTHomeListEntity.DataBean> dataList){
        if (dataList != null && !dataList.isEmpty()) {
            homeList=dataList;
        }
        notifyDataSetChanged();
    }

    /**
     * Holds child view references for one inflated row; it is created once per row and read back
     * from the view tag on reuse.
     */
    class ViewHold {
        RelativeLayout relativeItem;
        ImageView imageView;
        TextView happy_tt_home_list_jindu;
        TextView happy_tt_home_list_nengliang;
        TextView happy_tt_home_list_text;

        TextView bili1, bili2; //中奖比例
    }
}
