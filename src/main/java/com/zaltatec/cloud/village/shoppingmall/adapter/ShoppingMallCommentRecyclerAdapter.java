/*
 * Binds product comments to rows: avatar, name, star rating, text, time, the merchant replies
 * joined into one block, an optional reply button, and a nested grid of attached images and
 * videos. getImgVideoList converts the comment's raw media entries into preview items, pairing a
 * video's file entry and cover entry into one item. The comment is stored as the grid's view tag.
 * A tap on a grid cell rebuilds the preview list from that tag and opens the preview screen at the
 * tapped index. The imgGridAdapter field points at the grid adapter of the row bound most
 * recently, so initGrid must run right before addImgs.
 */
package com.zaltatec.cloud.village.shoppingmall.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.baseui.util.DeviceUtil;
import com.zaltatec.cloud.village.base.baseui.widget.GridSpacingItemDecoration;
import com.zaltatec.cloud.village.shoppingmall.activity.ImgVideoPreviewActivity;
import com.zaltatec.cloud.village.shoppingmall.model.CommentModel;
import com.zaltatec.cloud.village.shoppingmall.model.ImgVideoPreviewItem;
import com.zaltatec.cloud.village.shoppingmall.model.NetworkImgVideoModel;
import com.zaltatec.cloud.village.star.StarView;
import com.zaltatec.cloud.village.utils.GsonUtil;
import com.zaltatec.cloud.village.utils.ImageLoadManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShoppingMallCommentRecyclerAdapter extends BaseQuickAdapter<CommentModel, BaseViewHolder> {
    /**
     * Each initGrid call overwrites this, and addImgs fills whichever grid was set up last.
     */
    private ShoppingMallCommentImgGridAdapter imgGridAdapter;
    /**
     * The same value sets the grid's columns and is passed to the child adapter's cell-size
     * calculation, which keeps the two in step.
     */
    private int spanCount = 3;
    private Context context;
    /**
     * Only the value 1 shows the reply button area; any other value hides it.
     */
    private int is_show_huifu_button;
    private GridSpacingItemDecoration gridSpacingDecoration;

    public ShoppingMallCommentRecyclerAdapter(Context context, int is_show_huifu_button) {
        super(R.layout.shopping_mall_good_comment_item);
        this.context = context;
        this.is_show_huifu_button = is_show_huifu_button;
        // One decoration instance with 5dp spacing is shared by the grids of all rows.
        this.gridSpacingDecoration = new GridSpacingItemDecoration(spanCount, DeviceUtil.dp2px(context, 5), false);
    }

    private void addImgs(List<ImgVideoPreviewItem> previewItems) {
        // A null list is replaced by an empty one, so setNewData always receives a list.
        if (previewItems == null) {
            previewItems = new ArrayList<>();
        }
        //设置新数据
        imgGridAdapter.setNewData(previewItems);
    }

    /**
     * A new layout manager and adapter are set on every call; the shared spacing decoration is
     * removed before being added, so a recycled row keeps exactly one.
     */
    private void initGrid(final RecyclerView rv_grid_list) {
        rv_grid_list.setLayoutManager(new GridLayoutManager(context, spanCount));
        imgGridAdapter = new ShoppingMallCommentImgGridAdapter(context, spanCount);
        rv_grid_list.setAdapter(imgGridAdapter);
        imgGridAdapter.bindToRecyclerView(rv_grid_list);
        rv_grid_list.removeItemDecoration(gridSpacingDecoration);
        rv_grid_list.addItemDecoration(gridSpacingDecoration);
        //grid项单击事件
        imgGridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tag is read when the click happens rather than captured at setup, so a
                // recycled row opens the comment it currently shows.
                CommentModel tag_commnet = (CommentModel) rv_grid_list.getTag();
                List<ImgVideoPreviewItem> imgVideoList = getImgVideoList(tag_commnet.getSource_url());
                Log.e("mall_debug", "grid单击 position=" + position);
                Log.e("mall_debug", "grid单击=" + GsonUtil.getCommonGson().toJson(imgVideoList));
                Intent intent = new Intent(context, ImgVideoPreviewActivity.class);
                // The list returned by getImgVideoList is an ArrayList, which makes the
                // Serializable cast hold for the list itself.
                intent.putExtra("previewItems", (Serializable) imgVideoList);
                // The position indexes a list rebuilt by the same conversion that filled the grid,
                // so it selects the tapped cell.
                intent.putExtra("curItem", position);
                context.startActivity(intent);
            }
        });


    }


    /**
     * Converts raw media entries in order. A type 1 entry becomes an image. A type 2 entry
     * supplies a video URL and takes the next entry's URL as the cover; a type 3 entry supplies
     * the cover and takes the next entry's URL as the video. Entries of any other type still add
     * an item, with no URLs set. Example: [1:a, 2:v, 3:c] gives [image a, video v with cover c].
     */
    public List<ImgVideoPreviewItem> getImgVideoList(List<NetworkImgVideoModel> networkImgVideoList) {
        List<ImgVideoPreviewItem> imgVideoList = new ArrayList<>();
        // Null or empty input returns a fresh empty list.
        if (networkImgVideoList == null || networkImgVideoList.size() == 0) {
            return imgVideoList;
        }
        try {
            for (int i = 0; i < networkImgVideoList.size(); i++) {
                ImgVideoPreviewItem imgVideoModel = new ImgVideoPreviewItem();

                if (networkImgVideoList.get(i).getSource_type() == 1) {//图片
                    imgVideoModel.setUrl(networkImgVideoList.get(i).getSource_url());
                    imgVideoModel.setVideo(false);
                } else if (networkImgVideoList.get(i).getSource_type() == 2) {
                    //source_type==2,则下一个model的source_type==3
                    imgVideoModel.setUrl(networkImgVideoList.get(i).getSource_url());
                    imgVideoModel.setVideo(true);
                    // The index skips the paired entry so the loop does not treat it as an item of
                    // its own.
                    i++;
                    imgVideoModel.setCoverUrl(networkImgVideoList.get(i).getSource_url());
                } else if (networkImgVideoList.get(i).getSource_type() == 3) {
                    //source_type==3,则下一个model的source_type==2
                    imgVideoModel.setCoverUrl(networkImgVideoList.get(i).getSource_url());
                    imgVideoModel.setVideo(true);
                    i++;
                    imgVideoModel.setUrl(networkImgVideoList.get(i).getSource_url());
                }
                imgVideoList.add(imgVideoModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imgVideoList;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentModel item) {
        CircleImageView iv_head_icon = (CircleImageView) helper.getView(R.id.iv_head_icon);
        ImageLoadManager.loadImage(context, item.getPortrait(), iv_head_icon);

        helper.setText(R.id.tv_name, "" + item.getRealname());

        StarView star_view = (StarView) helper.getView(R.id.start_view);
        star_view.setCheckStarCount(item.getQuality_star());
        star_view.refreshView();

        helper.setText(R.id.tv_content, "" + item.getContent());

        helper.setText(R.id.tv_create_time, item.getCreate_time());

        LinearLayout ll_reply = (LinearLayout) helper.getView(R.id.ll_reply);
        if (item.getReply() != null && item.getReply().size() > 0) {
            ll_reply.setVisibility(View.VISIBLE);
            TextView tv_reply = (TextView) helper.getView(R.id.tv_reply);
            StringBuffer sb = new StringBuffer();
            // All replies except the last are appended with a newline each, then the last is added
            // with none. For example, replies "ok" and "thanks" become "ok\nthanks".
            for (int i = 0, size = item.getReply().size(); i < size - 1; i++) {
                sb.append(item.getReply().get(i).getContent() + "\n");
            }
            sb.append(item.getReply().get(item.getReply().size() - 1).getContent());
            tv_reply.setText(sb.toString());

        } else {
            ll_reply.setVisibility(View.GONE);
        }

        helper.addOnClickListener(R.id.iv_comment_reply);//商家评论回复按钮


        //添加九宫格预览
        RecyclerView rv_grid_list = (RecyclerView) helper.getView(R.id.rv_grid_list);
        // The tag is set before the media check, so every row's grid carries its current comment
        // even when the grid is hidden.
        rv_grid_list.setTag(item);//保存数据，用于grid项单击事件查询


        List<NetworkImgVideoModel> source_url = item.getSource_url();
        if (source_url != null && source_url.size() > 0) {
            rv_grid_list.setVisibility(View.VISIBLE);
            // The grid's layout manager and adapter are rebuilt on each bind before it is filled;
            // the order matters because addImgs uses the adapter created here.
            initGrid(rv_grid_list);
            List<ImgVideoPreviewItem> imgVideoList = getImgVideoList(source_url);
            addImgs(imgVideoList);
        } else {
            // Rows without media only hide the grid, and no grid setup runs for them.
            rv_grid_list.setVisibility(View.GONE);
        }


        LinearLayout ll_reply_iv = (LinearLayout) helper.getView(R.id.ll_reply_iv);
        if (is_show_huifu_button == 1) {
            ll_reply_iv.setVisibility(View.VISIBLE);//是否显示回复按钮
        } else {
            ll_reply_iv.setVisibility(View.GONE);
        }

    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }


}
