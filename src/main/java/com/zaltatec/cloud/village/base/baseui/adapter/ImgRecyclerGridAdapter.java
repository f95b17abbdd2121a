/*
 * Binds ImgVideoModel items into square image cells of a grid, where a null item stands for the
 * trailing "add" tile. Each bind sizes the cell from itemWidth, loads the model path as a bitmap
 * with Glide, shows the delete overlay only in editable mode and shows the video badge for
 * non-image items. itemWidth starts at 80dp and can be recomputed from the screen width by
 * setGridWidth, which rebinds every cell. Clicks on the delete frame and the image are left to the
 * host through the adapter's item-child-click callback.
 */
package com.zaltatec.cloud.village.base.baseui.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.baseui.ImgVideoModel;
import com.zaltatec.cloud.village.base.baseui.util.DeviceUtil;

public class ImgRecyclerGridAdapter extends BaseQuickAdapter<ImgVideoModel, BaseViewHolder> {

    private Activity activity;
    private int itemWidth;
    private boolean isEditable;

    public ImgRecyclerGridAdapter(Activity activity, boolean isEditable) {
        super(R.layout.item_img_add_grid);
        this.activity = activity;
        // Default cell size until setGridWidth supplies a real screen width.
        itemWidth = DeviceUtil.dp2px(activity, 80);
        this.isEditable = isEditable;
    }

    /**
     * 设置activity
     **/
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 设置自定义宽度
     **/
    public void setGridWidth(int screenWidth, int dpWidth, int gridCount) {
        // A zero width means nothing has been measured yet, so the current itemWidth is kept.
        if (screenWidth == 0) {
            return;
        }
        // Splits the screen among gridCount cells after removing the gaps between them; e.g. a
        // width of 1080, 4 columns and a gap that dp2px turns into 30px give (1080 - 3*30) / 4 =
        // 247 with integer division.
        itemWidth = (screenWidth - (gridCount - 1) * DeviceUtil.dp2px(activity, dpWidth)) / gridCount;
        // Every visible cell must be rebound because convert is the only place the new size is
        // applied.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final ImgVideoModel itemModel) {
        FrameLayout fl_delete = baseViewHolder.getView(R.id.fl_delete);
        ImageView iv_video_logo = baseViewHolder.getView(R.id.iv_video_logo);
        ImageView iv_img = baseViewHolder.getView(R.id.iv_img);
        ViewGroup.LayoutParams layoutParams = iv_img.getLayoutParams();
        // Width and height are both set so cells stay square, and recycled holders get the current
        // size again on each bind.
        layoutParams.width = layoutParams.height = itemWidth;
        iv_img.setLayoutParams(layoutParams);
        int padding = DeviceUtil.dp2px(activity, 2);
        iv_img.setPadding(padding, padding, padding, padding);

        RequestManager with = Glide.with(activity);
        if (itemModel != null) {
            if (isEditable) {
                fl_delete.setVisibility(View.VISIBLE);
            } else {
                fl_delete.setVisibility(View.GONE);
            }

            if (itemModel.isImg()) {
                //图片的情况
                iv_video_logo.setVisibility(View.GONE);
            } else {
                //视频的情况
                iv_video_logo.setVisibility(View.VISIBLE);
            }
            // If the load fails, the cell shows a transparent color instead of a broken image.
            with.asBitmap().load(itemModel.getPath()).error(R.color.transparent).into(iv_img);
        } else {
            //空的 表示最后一位
            with.clear(iv_img);
            iv_img.setImageResource(R.mipmap.ib_add_img);
            fl_delete.setVisibility(View.GONE);
            iv_video_logo.setVisibility(View.GONE);
        }
        baseViewHolder.addOnClickListener(R.id.fl_delete);
        // The add tile also reports through iv_img, so handlers tell it apart by the item at that
        // position being null.
        baseViewHolder.addOnClickListener(R.id.iv_img);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }
}
