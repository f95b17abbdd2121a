/*
 * Binds shared posts to happy_tt_dryung_list rows, showing the author name, time, text, round
 * portrait and a grid of the post's pictures. The picture field is a JSON-style array of strings.
 * convert cuts it into paths by plain string replacement, then hands them to a new ImageAdapter
 * for the row's grid.
 */
package com.zaltatec.cloud.village.happyTT.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.bumptech.glide.Glide;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.happyTT.Entity.HappyTTDryingListEntity;
import com.zaltatec.cloud.village.happyTT.Entity.ImageInfo;
import com.zaltatec.cloud.village.happyTT.customView.MyGridView;
import com.zaltatec.cloud.village.view.CustomCircleImageView;

import java.util.ArrayList;
import java.util.List;

public class HappyTTDryingListAdapter extends BaseQuickAdapter<HappyTTDryingListEntity.DataBean, BaseViewHolder> {


    private ArrayList<HappyTTDryingListEntity.DataBean> list = new ArrayList<>();
    private final Activity mContext;

    public HappyTTDryingListAdapter(Activity mContext) {
        super(R.layout.happy_tt_dryung_list);
        this.mContext = mContext;
    }

    @Override
    public void setNewData(List<HappyTTDryingListEntity.DataBean> data) {
        super.setNewData(data);
        list.clear();
        if (data != null && data.size() > 0) {
            list.addAll(data);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, HappyTTDryingListEntity.DataBean model) {

        helper.setText(R.id.happy_tt_dryung_list_name, model.getRealname());
        helper.setText(R.id.happy_tt_dryung_list_time, model.getCreate_time());
        helper.setText(R.id.happy_tt_dryung_list_neirong, model.getShare_talk());
        CustomCircleImageView mCustomCircleImageView = helper.getView(R.id.mCustomCircleImageView);
        // Glide is tied to the Activity, so image loads follow its lifecycle.
        Glide.with(mContext).load(model.getPortrait()).into(mCustomCircleImageView);
        MyGridView mGrid = helper.getView(R.id.mGrid);
        // A fresh ImageAdapter is built on every bind, so a recycled row never keeps the previous
        // post's pictures.
        ImageAdapter imageAdapter = new ImageAdapter(mContext);
        ArrayList<ImageInfo> imgList = new ArrayList<>();
        String pic = model.getShare_picture();
        // A null or empty field skips parsing, and the grid gets an empty list.
        if (pic != null && !"".equals(pic)) {
            if (pic.length() > 0) {
                // Strips the brackets and quotes: for example, ["a.jpg","b.jpg"] becomes
                // a.jpg,b.jpg, which split turns into two paths, while ["a.jpg"] gives one.
                pic = pic.replace("[\"", "");
                pic = pic.replace("\"]", "");
                pic = pic.replace("\",\"", ",");
                String[] pic1 = pic.split(",");
                if (pic1 != null && pic1.length > 0) {
                    for (int i = 0; i < pic1.length; i++) {
                        ImageInfo info = new ImageInfo();
                        info.setFilePath(pic1[i]);
                        imgList.add(info);
                    }
                }
            }
        }
        imageAdapter.setData(imgList);
        mGrid.setAdapter(imageAdapter);

    }
}
