/*
 * Lets the user take a photo or pick one from the gallery, optionally crop it, and returns its
 * file path to the caller. The caller's intent can set "zoomx" and "zoomy" (crop aspect, default
 * 400 each), "need_resize" (default true) and "isShowCamera" / "isShowAlbum" (default true). A
 * button starts the camera or the gallery with request code 1 or 2, and onActivityResult passes
 * only RESULT_OK results to doPhoto. doPhoto either finishes at once or starts the crop through
 * startPhotoZoom, whose result comes back through the same path. Each way ends by putting
 * "photo_path" on the launching intent, setting RESULT_OK and finishing.
 */
package com.zaltatec.cloud.village.base.baseui;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;

import com.soundcloud.android.crop.Crop;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.baseui.util.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PicSelectActivity extends BaseTopActivity {
    private final String TAG = "SelectPhotoActivity";
    public static final int SELECT_TAKE_PHOTO = 1;
    public static final int SELECT_PICK_PHOTO = 2;
    public static final int SELECT_RESIZE_PHOTO = 3;
    @BindView(R.id.btn_camera)
    Button btnCamera;
    @BindView(R.id.btn_album)
    Button btnAlbum;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    private String localImgDir;
    // 修剪后图像存储位置
    private String resizedPicName;
    /**
     * Set before the camera starts because the camera writes to this file and returns no path of
     * its own.
     */
    private String takePhotoPath;
    private int zoomX;
    private int zoomY;
    private boolean needResize;
    private Intent lastIntent;
    private boolean isShowCamera;
    private boolean isShowAlbum;


    /**
     * Writes the bitmap as JPEG at quality 95. Returns true only when the write and close succeed.
     * The stream is closed in every case.
     */
    public boolean saveBit(Bitmap bitmap, File photo) {
        boolean flag = false;
        if (!photo.exists()) {
            try {
                // A failed create is only logged; opening the FileOutputStream below then decides
                // whether the write can go ahead.
                photo.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(photo);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, fos);
            fos.flush();
            fos.close();
            flag = true;
            System.out.println(TAG + "write pic suc");

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return flag;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        int version = Integer.valueOf(android.os.Build.VERSION.SDK_INT);
        initVariable();
        setListener();

        // Each button is shown or removed from the layout (GONE) according to the flags read in
        // onCreate.
        if(isShowCamera){
            btnCamera.setVisibility(View.VISIBLE);
        }else{
            btnCamera.setVisibility(View.GONE);
        }

        if(isShowAlbum){
            btnAlbum.setVisibility(View.VISIBLE);
        }else{
            btnAlbum.setVisibility(View.GONE);
        }

    }

    @Override
    protected int getLayoutResID() {
        return R.layout.select_photo_activity;
    }

    /**
     * 初始化变量
     */
    private void initVariable() {
        localImgDir = Environment.getExternalStorageDirectory() + "/unicom/pic";
        resizedPicName = getCacheDir() + "/resizedpic.jpg";
        lastIntent = getIntent();
        zoomX = lastIntent.getIntExtra("zoomx", 400);
        zoomY = lastIntent.getIntExtra("zoomy", 400);
        // Unless the caller sets need_resize to false, every photo goes through the crop before
        // being returned.
        needResize = lastIntent.getBooleanExtra("need_resize", true);
    }

    private File getCreateFile() {
        // Uses the internal cache only when external storage is both not mounted and removable; in
        // every other case the external cache is used.
        final String cachePath = !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable() ?
                getCacheDir().getPath() : getExternalCacheDir().getPath();
        File mFile = new File(cachePath);
        SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        // The timestamp has one-second resolution, so two calls within the same second give the
        // same name, and the existing file is deleted and recreated empty.
        String mPicName = "robot_" + mDateFormat.format(new Date()) + ".png";
        File mPicFile = new File(mFile, mPicName); // 创建图片文件
        if (mPicFile.exists()) {
            mPicFile.delete();
        }
        try {
            mPicFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mPicFile;
    }

    /**
     * 设置监听器
     */
    private void setListener() {
        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhoto();
            }
        });

        btnAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPhoto();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PicSelectActivity.this.finish();
            }
        });
    }

    /**
     * 调用相机拍照
     */
    private void takePhoto() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(localImgDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File mPicFile = getCreateFile();
            takePhotoPath = mPicFile.getAbsolutePath();
            if (Build.VERSION.SDK_INT < 24) {
                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(takePhotoPath)));
            } else {
                //7.0以上要通过FileProvider将File转化为Uri
                String authority = getPackageName();
                intentCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority is the package name plus ".fileProvider" and has to match the
                // provider the app declares in its manifest.
                Uri contentUri = FileProvider.getUriForFile(this, authority + ".fileProvider", new File(takePhotoPath));
                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
            }

            startActivityForResult(intentCamera, SELECT_TAKE_PHOTO);

        } else {
            Log.i(TAG, "sdcard not exist");
            Toast.makeText(this, "内存卡不存在", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 从相册中选择图片
     */
    private void selectPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, SELECT_PICK_PHOTO);
    }


    /**
     * 处理拍照后与相册选取后的图片
     */
    private void doPhoto(int requestCode, Intent data) {
        switch (requestCode) {
            // The camera writes straight to takePhotoPath, so the data intent is not read here.
            case SELECT_TAKE_PHOTO:
                if (needResize) {
                    startPhotoZoom(takePhotoPath);
                } else {
                    lastIntent.putExtra("photo_path", takePhotoPath);
                    setResult(RESULT_OK, lastIntent);
                    finish();
                }
                break;
            case SELECT_PICK_PHOTO:
                // The gallery returns a content URI, which is turned into a file path before being
                // cropped or returned.
                String picPath = CommonUtils.getFilePathFromUri(data.getData(), this);
                if (needResize) {
                    startPhotoZoom(picPath);
                } else {
                    lastIntent.putExtra("photo_path", picPath);
                    setResult(RESULT_OK, lastIntent);
                    finish();
                }
                break;
            case PicSelectActivity.SELECT_RESIZE_PHOTO:
            // Both codes end the flow with resizedPicName, the crop output file set in
            // startPhotoZoom.
            case 6709: {
                lastIntent.putExtra("photo_path", resizedPicName);
                setResult(RESULT_OK, lastIntent);
                finish();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult resultCode = " + resultCode);
        // Only RESULT_OK results are handled; a cancelled camera, gallery or crop leaves this
        // screen open so the user can choose again.
        if (resultCode == RESULT_OK) {
            doPhoto(requestCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 照片切割
     *
     * @param mPicName 照片路径
     */
    private void startPhotoZoom(String mPicName) {

        // The crop input is a MediaStore content URI looked up from the file path, while the
        // output is a plain file URI in the cache.
        Uri input = getImageContentUri(new File(mPicName));

        File mReSizeFile = getCreateFile();
        resizedPicName = mReSizeFile.getAbsolutePath();
        if (mReSizeFile.exists()) {
            mReSizeFile.delete();
        }
        try {
            mReSizeFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Uri output = Uri.fromFile(mReSizeFile);
        Log.i(TAG, "input = " + mPicName);
        Log.i(TAG, "output = " + mReSizeFile);
        // Equal dimensions use uCrop.asSquare(). Otherwise the crop uses zoomX:zoomY,
        // for example 400:300.
        if (zoomX == zoomY) {
            Crop uCrop = Crop.of(input, output);
            uCrop.asSquare();
            uCrop.start(PicSelectActivity.this);
        }else{
            Crop uCrop = Crop.of(input, output);
            uCrop.withAspect(zoomX, zoomY);
            uCrop.start(PicSelectActivity.this);
        }

    }


    public Uri getImageContentUri(File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        // Looks the file up in the MediaStore images table by its DATA path, taking only the row
        // id.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[] {filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // With no matching row, a new row is inserted for the file, and the URI from that
            // insert is returned; a missing file gives null.
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate so the flags are already set when the base class builds the
        // view.
        isShowCamera = getIntent().getBooleanExtra("isShowCamera", true);
        isShowAlbum = getIntent().getBooleanExtra("isShowAlbum", true);
        super.onCreate(savedInstanceState);
    }
}
