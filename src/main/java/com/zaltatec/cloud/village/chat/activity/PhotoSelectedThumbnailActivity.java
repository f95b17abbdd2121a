/*
 * Shows the device's images in a grid, optionally led by a camera cell, and lets the user check up
 * to maxImageSelectCount of them. onCreate reads the intent extras and resets the static
 * selectedImages list before super.onCreate. It builds GridAdapter and fills it from MediaStore
 * only if storage-write permission is already held; otherwise the scan runs once the permission is
 * granted. Tapping a thumbnail opens PhotoSelectedSliderActivity, which shares the paths through
 * its static imageList and this class's static selectedImages; on return, updateCheckedPartly
 * resyncs the visible checkboxes. The "完成" button returns the checked paths with result code 257,
 * while a camera capture returns its path with result code 258.
 */
package com.zaltatec.cloud.village.chat.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.chat.util.FileUtil;
import com.zaltatec.cloud.village.chat.util.ImagePermissionUtil;
import com.zaltatec.cloud.village.chat.util.ImageUtil;
import com.zaltatec.cloud.village.chat.util.PermissionUtil;
import com.zaltatec.cloud.village.chat.util.WidgetUtil;
import com.zaltatec.cloud.village.utils.ImageLoadManager;

import java.io.File;
import java.util.ArrayList;

/**
 * 功能：显示缩略图
 */
public class PhotoSelectedThumbnailActivity extends PhotoBaseScaleActivity {
    public static String TAG = "Thumbnails";
    /**
     * 已选中的图片
     */
    public static ArrayList<String> selectedImages;
    /**
     * 是否显示拍照图标
     */
    private boolean isShowTakePhoto = true;

    /**
     * 点击照片开始大图界面
     */
    public static final int BIG_IMAGE_VIEW = 10002;
    /**
     * Upper bound on selectedImages.size(), read from the "maxImageSelectCount" extra with a
     * default of 1; it is enforced in CheckBoxListener and also passed on to the slider screen.
     */
    private int maxImageSelectCount;
    private GridAdapter adapter;

    private GridView gridView;

    //扫描sd卡
    private void getPictureData() {

        // Queries the external image store with three columns; getColumnData reads only the third,
        // DATA, by index 2, so the projection order must not change.
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = getContentResolver().query(uri, new String[]{
                        MediaStore.Images.ImageColumns._ID,
                        MediaStore.Images.ImageColumns.DISPLAY_NAME,
                        MediaStore.Images.ImageColumns.DATA},
                null, null, null);

        // Falls back to the internal store only when the external query returns a null cursor, not
        // when it returns zero rows.
        if (cursor == null) {
            uri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
            cursor = getContentResolver().query(uri, new String[]{
                            MediaStore.Images.ImageColumns._ID,
                            MediaStore.Images.ImageColumns.DISPLAY_NAME,
                            MediaStore.Images.ImageColumns.DATA},
                    null, null, null);
        }

        if (cursor != null) {
            try {
                // Appends paths to the adapter's list; the finally block closes the cursor even if
                // reading throws. In onCreate this runs before setAdapter, so no notify is needed
                // there, unlike the permission-grant path.
                adapter.getColumnData(cursor);
            } finally {
                cursor.close();
            }
        }

    }

    public GridAdapter getAdapter() {
        return adapter;
    }

    //启动相机拍照
    private void startTakePhoto() {
        // Request code 258 ties this launch to the 258 case in onActivityResult; the returned path
        // is kept in mPhotoPath so the result can be checked later.
        mPhotoPath = ImagePermissionUtil.takePhotoCheckSelfPermission(PhotoSelectedThumbnailActivity.this, 258);
    }


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_photo_selected_thumbnail;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 258:
                // Returns without action when no capture path is known, e.g. the camera was never
                // launched from here.
                if (mPhotoPath == null) {
                    return;
                }
                //相机拍摄的回调图片
                if (resultCode == RESULT_OK) {
                    // An empty path, or a file FileUtil reports as an empty image, is handled as a
                    // storage permission problem: on API 23+ a settings dialog is shown, and the
                    // activity stays open.
                    if (TextUtils.isEmpty(mPhotoPath) || FileUtil.isEmptyImage(mPhotoPath)) {
                        if (Build.VERSION.SDK_INT >= 23){
                            PermissionUtil.showSpecialPermissionsJumpDialog(PhotoSelectedThumbnailActivity.this, "存储");
                        }
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("mPhotoPath", mPhotoPath);
                    // Result code 258 with the "mPhotoPath" extra, distinct from the 257 used for
                    // a grid selection, so the caller can tell the two outcomes apart.
                    setResult(258, intent);
                    finish();
                } else {
                    if (Build.VERSION.SDK_INT >= 23){
                        // A non-OK result within 800 ms of ImageUtil.startCameraTime is treated as
                        // a denied camera; e.g. a cancel 500 ms after launch shows the dialog,
                        // while one after 1500 ms shows nothing.
                        if (System.currentTimeMillis() - ImageUtil.startCameraTime <= 800) {
                            PermissionUtil.showSpecialPermissionsJumpDialog(PhotoSelectedThumbnailActivity.this, "相机");
                        }
                    }
                }
                break;
            case PhotoSelectedThumbnailActivity.BIG_IMAGE_VIEW:
                // The slider may have added to or removed from selectedImages, so the label and
                // the visible checkboxes are refreshed.
                adapter.updateCheckedPartly();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //是否显示拍照图标
        isShowTakePhoto = getIntent().getBooleanExtra("isShowTakePhoto", true);
        //选中的
        selectedImages = new ArrayList<>();
        // selectedImages was just replaced with a new list, so checked images do not survive
        // recreation; only mPhotoPath is saved in the bundle.
        maxImageSelectCount = getIntent().getIntExtra("maxImageSelectCount", 1);

        super.onCreate(savedInstanceState);

        gridView = (GridView) findViewById(R.id.gridView);
        // Created after isShowTakePhoto is read, because the constructor uses it to decide whether
        // to insert the camera placeholder.
        adapter = new GridAdapter();
        // Without the permission the grid holds only the camera cell, if shown, until
        // onRequestPermissionsResult grants access and triggers the scan.
        if (PermissionUtil.checkWriteStoragePermission(this)) getPictureData();
        gridView.setAdapter(adapter);
        getRightView("完成").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                //使照片保持获取的顺序
                ArrayList<String> tu_ji = new ArrayList<>();
                // Copies the paths in the order they were checked and skips nulls, then returns
                // them under "tu_ji" with result code 257.
                for (String selectImage : selectedImages) {
                    if (selectImage != null) {
                        tu_ji.add(selectImage);
                    }
                }
                intent.putExtra("tu_ji", tu_ji);
                setResult(257, intent);
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {

        isRequestPermissionsResultProcessed = true;

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission and its first grant result are examined, so each request is
        // expected to carry a single permission.
        if (permissions != null && permissions.length != 0) {
            if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED)  {
                    // The adapter is already attached here, so notifyDataSetChanged is needed for
                    // the newly appended paths to appear.
                    getPictureData();
                    adapter.notifyDataSetChanged();
                } else {
                    permissionsResultProcess(grantResults[0], "存储", Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            } else if (permissions[0].equals(Manifest.permission.CAMERA)) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED)  {
                    startTakePhoto();
                }else {
                    permissionsResultProcess(grantResults[0], "拍照", Manifest.permission.CAMERA);
                }
            }
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the camera path so that the 258 result can still be matched after the activity
        // was recreated while the camera was open.
        mPhotoPath = savedInstanceState.getString("mPhotoPath");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Paired with onRestoreInstanceState; mPhotoPath is the only state kept across recreation.
        outState.putString("mPhotoPath", mPhotoPath);

    }

    public void setAdapter(GridAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Backs the grid with list, where each index equals the grid position; when the camera cell is
     * shown, index 0 holds null as its placeholder.
     */
    class GridAdapter extends BaseAdapter {

        private TakePhotoClickListener takePhotoClickListener;
        private PhotoClickListener photoClickListener;
        private CheckBoxListener checkBoxListener = new CheckBoxListener();

        //位置key:String地址
        private ArrayList<String> list = new ArrayList<>();

        public GridAdapter() {
            if (isShowTakePhoto) {
                // This null entry is the camera cell; getView sends position 0 to takePhoto, and
                // the "完成" handler skips any null that reaches selectedImages.
                list.add(null);
            }
            takePhotoClickListener = new TakePhotoClickListener();
            photoClickListener = new PhotoClickListener();
        }

        class TakePhotoClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                startTakePhoto();
            }
        }

        class PhotoClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                // The position was stored under glide_iv_tag by selectPhoto for this image view.
                int position = (int) v.getTag(R.id.glide_iv_tag);
                Intent intent = new Intent(PhotoSelectedThumbnailActivity.this,
                        PhotoSelectedSliderActivity.class);
                //不显示拍照
                if (list.get(0) == null && list.size() > 1) {
                    // With the null placeholder first, the grid position is one ahead of the
                    // slider's index; e.g. grid position 3 becomes index 2 in the sublist, which
                    // starts after the placeholder.
                    position = position - 1;
                    // subList returns a view backed by list, so the slider sees the same paths
                    // without a copy.
                    PhotoSelectedSliderActivity.imageList = list.subList(1, list.size());
                } else {
                    PhotoSelectedSliderActivity.imageList = list;
                }
                intent.putExtra("maxImageSelectCount", maxImageSelectCount);
                intent.putExtra("index", position);
                startActivityForResult(intent, BIG_IMAGE_VIEW);
            }
        }

        class ViewHolder {
            ImageView imageView;
            CheckBox checkBox;
        }

        private void getColumnData(Cursor cursor) {

            // Walks from the last row back to the first, so the grid shows paths in the reverse of
            // the cursor's order.
            if (cursor.moveToLast()) {

                do {
                    String path = cursor.getString(2);

                    list.add(path);
                } while (cursor.moveToPrevious());
            }
        }

        @Override
        public int getViewTypeCount() {
            // Two view types keep the camera cell's recycled view from being handed to a photo
            // position, and the reverse.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0)
                return 0;
            return 1;
        }

        //第一条显示拍照
        private View takePhoto(View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater mInflater = (LayoutInflater) getApplicationContext().getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(R.layout.thumbnail_grid_take_photo, parent, false);
            }
            // The listener is set on every call, so a recycled camera view also opens the camera.
            convertView.setOnClickListener(takePhotoClickListener);
            return convertView;

        }

        private View selectPhoto(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                LayoutInflater mInflater = (LayoutInflater) getApplicationContext().getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(R.layout.thumbnail_grid, parent, false);

                holder = new ViewHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.image);
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.select);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The listener is removed while the checked state is set for this recycled row, so
            // restoring a state does not add to or remove from selectedImages; it is reattached
            // afterwards.
            holder.checkBox.setOnCheckedChangeListener(null);

            // The checkbox tag carries this row's path, which is how CheckBoxListener knows which
            // image was toggled.
            holder.checkBox.setTag(list.get(position));
            if (selectedImages.contains(list.get(position))) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            holder.checkBox.setOnCheckedChangeListener(checkBoxListener);
            holder.imageView.setTag(R.id.glide_iv_tag, position);
            holder.imageView.setOnClickListener(photoClickListener);
            WidgetUtil.expandTouchArea(holder.imageView, holder.checkBox, 20);
            // Loads the thumbnail from the file path, using social_bg_select_image as the
            // placeholder.
            ImageLoadManager.loadImage(PhotoSelectedThumbnailActivity.this,
                    new File(list.get(position)), holder.imageView, R.mipmap.social_bg_select_image);
            return convertView;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            View itemView = convertView;
            // Without the camera cell, every position, 0 included, is a photo row.
            if (isShowTakePhoto) {
                int type = getItemViewType(i);
                switch (type) {
                    case 0:
                        itemView = takePhoto(convertView, parent);
                        break;
                    case 1:
                        itemView = selectPhoto(i, convertView, parent);
                        break;
                    default:
                        break;
                }
            } else {
                itemView = selectPhoto(i, convertView, parent);
            }

            return itemView;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        public ArrayList<String> getList() {
            return list;
        }

        public void setList(ArrayList<String> list) {
            this.list = list;
        }

        class CheckBoxListener implements CompoundButton.OnCheckedChangeListener {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String imagePath = (String) buttonView.getTag();
                if (isChecked) {
                    // At the limit the check is undone; e.g. with a max of 3 and 3 already chosen,
                    // a fourth is refused. The undo re-enters this listener with isChecked false,
                    // and the remove call changes nothing because the path was never added.
                    if (selectedImages.size() >= maxImageSelectCount) {
                        Toast toast = Toast.makeText(PhotoSelectedThumbnailActivity.this, String.format("最多可选 %d 张", maxImageSelectCount), Toast
                                .LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        buttonView.setChecked(!isChecked);
                    } else {
                        // Duplicates cannot arise here, because a row's checkbox is only checked
                        // when its path is absent from selectedImages.
                        selectedImages.add(imagePath);
                        //更新右上角
                        getRightView().setText(selectedImages.size() > 0 ?
                                "完成(" + selectedImages.size() + "/" + maxImageSelectCount + ")" : "完成");
                    }

                } else {
                    // remove(Object) drops the first entry equal to the path, keeping the order of
                    // the rest.
                    selectedImages.remove(imagePath);
                    //更新右上角
                    getRightView().setText(selectedImages.size() > 0 ?
                            "完成(" + selectedImages.size() + "/" + maxImageSelectCount + ")" : "完成");
                }
            }
        }

        //onActivityResult被调用时,会更新选中状态
        public void updateCheckedPartly() {
            //更新右上角
            getRightView().setText(selectedImages.size() > 0 ?
                    "完成(" + selectedImages.size() + "/" + maxImageSelectCount + ")" : "完成");
            // Only the visible rows are refreshed here; rows off screen get the correct state when
            // getView binds them next.
            int first = gridView.getFirstVisiblePosition();
            int last = gridView.getLastVisiblePosition();

            for (int i = first; i <= last; i++) {
                // Child views are indexed from the first visible position, so i - first maps a
                // grid position to a child. The camera cell has no ViewHolder tag, which is why a
                // null holder is skipped.
                ViewHolder holder = (ViewHolder) gridView.getChildAt(i - first).getTag();
                if (holder == null)
                    continue;
                holder.checkBox.setOnCheckedChangeListener(null);
                if (selectedImages.contains(list.get(i))) {
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                }
                holder.checkBox.setOnCheckedChangeListener(checkBoxListener);
            }
        }

    }


}
