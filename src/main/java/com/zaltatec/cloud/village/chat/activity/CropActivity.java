/*
 * Loads an image from the file path in the "bitmap" extra, rotates it by the angle read from that
 * file, and shows it in a ClipImageLayout for cropping. The "CompressType" extra picks the mode,
 * and mode 1 fixes a 5:3 frame. Tapping the right toolbar text starts a background thread. That
 * thread clips the image, stores the returned path under "path" with RESULT_OK, and posts message
 * 123. The handler reacts on the main thread by closing the progress dialog and going back.
 */
package com.zaltatec.cloud.village.chat.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity;
import com.zaltatec.cloud.village.chat.util.ImageUtil;
import com.zaltatec.cloud.village.chat.widget.ClipImageLayout;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.utils.image.BitmapUtil;

import java.util.concurrent.Executors;

public class CropActivity extends BaseToolbarActivity {
    protected TextView mTvRight;
    private TextView mTvCancel;
    private TextView mTvSelect;
    private ClipImageLayout mClipImageLayout;
    // 1 uses a 5:3 crop ratio
    private int forBiz = 2;

    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs there.
     * Message 123 is the only code acted on, and any other message is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            if (msg.what == 123) {
                cancelProgressDialog();
                onBackPressed();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("截取图片");
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mClipImageLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);
        mTvRight.setText("保存");
        if (getIntent() != null) {
            // Defaults to 2 when the extra is absent. Any value other than 1 leaves the crop frame
            // as ClipImageLayout sets it by default.
            forBiz = getIntent().getIntExtra("CompressType", 2);
        }
        mTvRight.setOnClickListener(new View.OnClickListener() {
            private void saveProcess() {
                showProgressDialog();
                ToastUtil.showToast(getApplicationContext(), "图片处理中。。。");
                // The clip runs off the main thread. setResult is called before message 123 is
                // posted, so the result intent is in place before onBackPressed closes the screen.
                Executors.newSingleThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {

                        String path = mClipImageLayout.clip(forBiz);
                        Intent intent = new Intent();
                        intent.putExtra("path", path);
                        setResult(RESULT_OK, intent);
                        handler.sendEmptyMessage(123);
                    }
                });
            }

            @Override
            public void onClick(View v) {
                saveProcess();
            }
        });
        // The extra holds a file path, not a Bitmap. The degree read from that file rotates the
        // decoded bitmap in both branches below.
        String path = getIntent().getStringExtra("bitmap");
        int degree = ImageUtil.readPictureDegree(path);
        try {
            Bitmap resultBitmap = BitmapUtil.getBitmapFromPath(path);
            // Mode 1 sets the frame to width 5 by height 3. Otherwise the same rotated bitmap is
            // shown with no ratio set here.
            if (forBiz == 1) {
                mClipImageLayout.setWHScale(5, 3);
                mClipImageLayout.setImageBitmap(ImageUtil.rotateBitmap(resultBitmap, degree));
            } else {
                mClipImageLayout.setImageBitmap(ImageUtil.rotateBitmap(resultBitmap, degree));
            }

        } catch (Exception e) {
            // A load or rotate failure is only printed. The layout then has no image and the
            // activity stays open.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_crop;
    }


}
