/*
 * Shows picked photos in a 3-column grid, with a null entry at the end of imgVideoList standing
 * for the "add" cell while fewer than MAX_IMG_COUNT items exist. Tapping the add cell opens the
 * media picker, and onActivityResult rebuilds imgVideoList from the picker's Item list in the same
 * order. Tapping a photo previews resultItemData at that position, and the delete button removes
 * the same index from both lists. Those index-based calls rely on resultItemData and the non-null
 * entries of imgVideoList staying aligned. Once the RecyclerView has been laid out, its width is
 * passed to the adapter so cells can be sized.
 */
package com.zaltatec.cloud.village.base.baseui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.utils.PathUtils;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.ui.SelectedPreviewActivity;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.baseui.adapter.ImgRecyclerGridAdapter;
import com.zaltatec.cloud.village.utils.GsonUtil;

import me.bzcoder.mediapicker.MediaPicker;

import java.util.ArrayList;

import me.bzcoder.mediapicker.config.MediaPickerEnum;

public abstract class ImgRecyclerGridActivity extends BaseRecyclerGridActivity {
    /**
     * Picked items in display order, plus at most one trailing null that the adapter shows as the
     * add cell.
     */
    protected ArrayList<ImgVideoModel> imgVideoList = new ArrayList<>();

    protected final int REQUEST_ADD_IMG = 1;
    public static int MAX_IMG_COUNT = 9;
    /**
     * Counts delayed width attempts; starts at 1 so that at most RETRY_SET_GRID_WIDTH_COUNT
     * attempts run in total.
     */
    private int retrySetGridWidthCount = 1;

    public static int RETRY_SET_GRID_WIDTH_COUNT = 8;
    /**
     * Picker results kept in the same order as imgVideoList; sent back to the picker as the prior
     * selection and used as the preview's data.
     */
    private ArrayList<Item> resultItemData = new ArrayList<>();

    /**
     * 设置gridLayout的列数
     */
    @Override
    public int getSpanCount(){
        return 3;
    };

    /**
     * 设置gridLayout之间的间隔(dp)
     */
    @Override
    protected int getGridSpacingDp(){
        return 10;
    };

    private boolean setGridWidth(RecyclerView recyclerView){
        int recyclerViewWidth = recyclerView.getWidth();

        Log.e("wuwx","RecyclerView的宽 0="+recyclerViewWidth);

        // Returns true once a width exists, even if the adapter cast or call throws, so a failure
        // there does not trigger more retries.
        if(recyclerViewWidth > 0){
            try {
                ImgRecyclerGridAdapter adapter = (ImgRecyclerGridAdapter)recyclerView.getAdapter();
                adapter.setGridWidth(recyclerViewWidth,getGridSpacingDp(),getSpanCount());
            } catch (Exception e) {
                e.printStackTrace();
            }


            return true;

        }
        return false;
    }

    // 布局尚未完成时宽度为0，延时重试
    private void setGridWidthByDelay(final RecyclerView recyclerView){

        // Worked count with the defaults: attempts run at 500 ms intervals; after attempt 7 fails
        // the counter reaches 8, attempt 8 runs, and if it fails too no more are scheduled, about
        // 4 s after initRecyclerView.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!setGridWidth(recyclerView) && retrySetGridWidthCount < RETRY_SET_GRID_WIDTH_COUNT){
                    retrySetGridWidthCount++;
                    setGridWidthByDelay(recyclerView);
                }
            }
        },500);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        ImgRecyclerGridAdapter adapter = new ImgRecyclerGridAdapter(this,isEditable());
        return adapter;
    }

    public boolean isShowAlbum(){
        return true;
    }
    public boolean isShowCamera(){
        return true;
    }

    @Override
    public void getData() {
       // Hands the local list to doSuc; nothing is fetched, so the grid only shows what this
       // activity puts in imgVideoList.
       doSuc(imgVideoList,100000);
    }

    public boolean isEditable(){
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if(isEditable()) {
            // Added before super.onCreate so the add cell is already in the list for anything that
            // super.onCreate triggers.
            imgVideoList.add(null);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {
        super.initRecyclerView(recyclerView);
        setGridWidthByDelay(recyclerView);
    }

    @Override
    public void itemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void itemChildClick(BaseQuickAdapter adapter, View view, int position) {
        ImgVideoModel model = (ImgVideoModel)adapter.getData().get(position);

        if(view.getId() == R.id.iv_img) {
            // A null model is the add cell; in a read-only grid it does nothing.
            if(model == null) {
                if(isEditable()) {
                    MediaPicker.Builder matisse = MediaPicker.create(this);
                    matisse.setMaxPickNum(8);
                    matisse.setChooseType(1); //开启支持的 检索类型
                    matisse.setShowLastSelected(true); // true:显示头部的最后选中项  false:不开启上面的效果，则每次点击都会立即预览
                    matisse.setCapture(true); // true:显示可拍照   false:没有拍照功能
                    matisse.setBackToLastSelected(true); //跳转到拍照的Activity 回来时 ,是否需要回退到最后选中项
                    matisse.setMaxVideoLength(15000); // 设置单个视频 最大时长
                    matisse.setThumbnailSize(50); //预览图片的 尺寸 ，数值越小,加载越快，清晰度越低
                    matisse.setMaxVideoSize(4000);  //单个视频最大存储 空间
                    matisse.setMaxImageSize(4000); //单个图片最大存储  空间
                    matisse.setIntervalTime(10); // 分隔时间
                    matisse.setMuteVideo(true); // 视频是否支持静音，true:静音   false:不静音
                    matisse.setImageEngine(new Glide4Engine());
                    matisse.setMediaType(MediaPickerEnum.PHOTO_PICKER);
                    // Passes the current selection so the picker opens with it; the result comes
                    // back through onActivityResult.
                    matisse.build().start(resultItemData);
                }
            }else{
                Bundle bundle = new Bundle();
                        // The preview takes the whole resultItemData list and opens at the tapped
                        // position, which works because the indexes match imgVideoList.
                        bundle.putParcelableArrayList("state_selection",  resultItemData);
                        bundle.putInt("state_collection_type", 3);
                Intent mIntent = new Intent(this, SelectedPreviewActivity.class);
                mIntent.putExtra("curItem", position);
                mIntent.putExtra("extra_default_bundle",bundle);
                mIntent.putExtra("extra_result_original_enable", true);
                startActivity(mIntent);
            }
        }else if(view.getId() == R.id.fl_delete) {
            if(isEditable()) {
                // Both lists drop the same index so they stay aligned.
                resultItemData.remove(position);
                imgVideoList.remove(position);

                int indexLast = imgVideoList.size() - 1;
                // Restores the add cell after a delete from a full grid: for example 9 photos with
                // no null, delete one, leaving 8 items whose last is non-null, and 8 < 9 adds the
                // null back. If a null is already last, nothing is added.
                if (imgVideoList.get(indexLast) != null && imgVideoList.size() < MAX_IMG_COUNT) {
                    imgVideoList.add(null);
                }

                getCurAdapter().notifyDataSetChanged();
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == RESULT_OK) {

            // The picker result replaces the old selection entirely rather than being appended.
            resultItemData = (ArrayList<Item>) MediaPicker.obtainMediaResults(this, requestCode, resultCode, data);
            Log.e("wuwx","resultItemData="+GsonUtil.getCommonGson().toJson(resultItemData));
            imgVideoList.clear();
            if(resultItemData != null && resultItemData.size() > 0){
                for(int i = 0; i < resultItemData.size(); i++) {

                    ImgVideoModel model = new ImgVideoModel();
                    model.setMineType(resultItemData.get(i).mimeType);
                    model.setPath(PathUtils.getPath(this,resultItemData.get(i).getContentUri()));
                    model.setImg(MimeType.isImage(resultItemData.get(i).mimeType));
                    imgVideoList.add(model);
                }
            }

            Log.e("wuwx","imgVideoList="+GsonUtil.getCommonGson().toJson(imgVideoList));
            // With MAX_IMG_COUNT 9, a result of 9 items gets no add cell; anything less gets one.
            if(imgVideoList.size() < MAX_IMG_COUNT) {
                imgVideoList.add(null);
            }
            getCurAdapter().notifyDataSetChanged();
        }
    }

}
