/*
 * Picks images from the device in a layout built in code: a bar with a title and a submit button,
 * and a 3-column grid of device images, newest first, with an optional camera cell at position 0.
 * Options come from MultiSelector extras, and preselected paths start in resultList. A tap either
 * toggles a path (multi mode, capped at maxCount) or finishes at once (single mode); a taken photo
 * is added and finishes as well. Finishing returns RESULT_OK with resultList under EXTRA_RESULT.
 * Images load only once READ_EXTERNAL_STORAGE is granted.
 */
package com.zaltatec.cloud.village.view.picker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltatec.cloud.village.utils.FileUtil;
import com.zaltatec.cloud.village.utils.SysUtils;
import com.zaltatec.cloud.village.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册图片多选（可拍照），结果为选中图片路径列表 MultiSelector.EXTRA_RESULT。
 */
public class MultiSelectorActivity extends Activity {

    /**
     * Request codes used only inside this activity.
     */
    private static final int REQUEST_CAMERA = 100;
    private static final int REQUEST_STORAGE_PERMISSION = 110;
    private static final String FILE_PROVIDER_AUTHORITY = "com.zaltatec.cloud.village.fileProvider";

    private boolean showCamera;
    private int maxCount;
    private int mode;
    /**
     * Selected paths in the order they were picked, starting with the preselected ones; this list
     * is returned.
     */
    private ArrayList<String> resultList = new ArrayList<>();
    /**
     * Device image paths in grid order; when the camera cell is shown, grid position p holds
     * images[p - 1].
     */
    private List<String> images = new ArrayList<>();
    /**
     * The file the camera app is asked to write; checked in onActivityResult.
     */
    private File cameraFile;

    private Button submitButton;
    private ImageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Defaults match those of MultiSelector, so missing extras behave like a fresh builder.
        showCamera = intent.getBooleanExtra(MultiSelector.EXTRA_SHOW_CAMERA, true);
        maxCount = intent.getIntExtra(MultiSelector.EXTRA_SELECT_COUNT, 9);
        mode = intent.getIntExtra(MultiSelector.EXTRA_SELECT_MODE, MultiSelector.MODE_MULTI);
        ArrayList<String> origin = intent.getStringArrayListExtra(MultiSelector.EXTRA_DEFAULT_SELECTED_LIST);
        // Preselected paths are kept even if they are not in the grid, and they count toward
        // maxCount.
        if (origin != null) {
            resultList.addAll(origin);
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int padding = SysUtils.dip2px(this, 8);
        bar.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(this);
        title.setText("图片");
        // Weight 1 lets the title take the free width and pushes the button to the right.
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        submitButton = new Button(this);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        bar.addView(submitButton);
        root.addView(bar);

        GridView gridView = new GridView(this);
        gridView.setNumColumns(3);
        gridView.setHorizontalSpacing(padding / 2);
        gridView.setVerticalSpacing(padding / 2);
        adapter = new ImageAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemClicked(position);
            }
        });
        // Height 0 with weight 1 makes the grid fill the space below the bar.
        root.addView(gridView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // Needs submitButton to exist; the button is disabled while nothing is selected.
        updateSubmit();

        // Until the permission is granted, the grid shows only the camera cell, if enabled.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            // Only one permission is requested, so only the first result is checked; on denial the
            // grid stays empty apart from the camera cell.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImages();
            } else {
                ToastUtil.showToast(this, "没有读取相册的权限");
            }
        }
    }

    private void loadImages() {
        // Cleared first so that a repeated load does not duplicate paths.
        images.clear();
        // Reads only the DATA column, newest first by DATE_ADDED. Rows with a null path or a file
        // that no longer exists are skipped.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    images.add(path);
                }
            }
            cursor.close();
        }
        adapter.notifyDataSetChanged();
    }

    private void onItemClicked(int position) {
        if (showCamera && position == 0) {
            openCamera();
            return;
        }
        // For example, with the camera cell shown, position 3 maps to images[2].
        String path = images.get(showCamera ? position - 1 : position);
        // Single mode replaces any selection with this path and finishes at once.
        if (mode == MultiSelector.MODE_SINGLE) {
            resultList.clear();
            resultList.add(path);
            finishWithResult();
            return;
        }
        // Toggling compares path strings. Deselecting is always allowed; adding is refused with a
        // toast once maxCount paths are selected, so 9 of 9 stays at 9.
        if (resultList.contains(path)) {
            resultList.remove(path);
        } else {
            if (resultList.size() >= maxCount) {
                ToastUtil.showToast(this, "最多只能选择" + maxCount + "张图片");
                return;
            }
            resultList.add(path);
        }
        adapter.notifyDataSetChanged();
        updateSubmit();
    }

    private void openCamera() {
        // In multi mode the camera is blocked when the selection is full; in single mode it is
        // always allowed.
        if (resultList.size() >= maxCount && mode == MultiSelector.MODE_MULTI) {
            ToastUtil.showToast(this, "最多只能选择" + maxCount + "张图片");
            return;
        }
        // A new timestamped file for every capture.
        cameraFile = new File(FileUtil.getExternalStorageDir(this, "image/") + "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The camera app only writes the output, so only the write grant is added.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            uri = FileProvider.getUriForFile(this, FILE_PROVIDER_AUTHORITY, cameraFile);
        } else {
            uri = Uri.fromFile(cameraFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture leaves the picker open. On success the media scanner
        // broadcast asks for the new file to be indexed, and the photo is added and returned at
        // once.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && cameraFile != null && cameraFile.exists()) {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(cameraFile)));
            resultList.add(cameraFile.getAbsolutePath());
            finishWithResult();
        }
    }

    private void updateSubmit() {
        // Shows selected/max, for example 完成(2/9).
        submitButton.setText("完成(" + resultList.size() + "/" + maxCount + ")");
        submitButton.setEnabled(!resultList.isEmpty());
    }

    private void finishWithResult() {
        // A back press never reaches this method, so it leaves RESULT_CANCELED with no data.
        Intent data = new Intent();
        data.putStringArrayListExtra(MultiSelector.EXTRA_RESULT, resultList);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Builds a fresh cell view on every getView call, from images and resultList.
     */
    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One extra cell for the camera when it is shown.
            return images.size() + (showCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            // null marks the camera cell, and getView uses that to pick the camera layout.
            return showCamera ? (position == 0 ? null : images.get(position - 1)) : images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Square-ish cells of a third of the grid width, for example 1080 gives 360. Before
            // layout the width is 0, so 110dp is used instead.
            int size = parent.getWidth() / 3;
            FrameLayout item = new FrameLayout(MultiSelectorActivity.this);
            item.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size > 0 ? size : SysUtils.dip2px(MultiSelectorActivity.this, 110)));
            String path = (String) getItem(position);
            if (path == null) {
                TextView camera = new TextView(MultiSelectorActivity.this);
                camera.setText("拍摄照片");
                camera.setGravity(Gravity.CENTER);
                camera.setBackgroundColor(Color.DKGRAY);
                camera.setTextColor(Color.WHITE);
                item.addView(camera, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return item;
            }
            ImageView imageView = new ImageView(MultiSelectorActivity.this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            item.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Glide loads and decodes the image off the main thread into this cell.
            Glide.with(MultiSelectorActivity.this).load(new File(path)).into(imageView);
            // Selected paths get a full-cell overlay with a check mark.
            if (resultList.contains(path)) {
                TextView check = new TextView(MultiSelectorActivity.this);
                check.setText("✓");
                check.setTextColor(Color.WHITE);
                check.setBackgroundColor(0x8800AA00);
                check.setGravity(Gravity.CENTER);
                item.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            return item;
        }
    }
}
