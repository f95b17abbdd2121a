/*
 * Shows an image loaded from a URL and, when confirm is tapped, saves a copy to external storage
 * in the background. show stores the URL and an optional listener, and initView loads the image
 * when the URL is non-empty. confirm starts an RxJava download on the io scheduler, then
 * immediately calls the listener and dismisses. The result toast is posted on the main thread
 * through the application instance, so it still appears after the dialog is gone.
 */
package com.zaltatec.cloud.village.base;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseDialogFragment;
import com.zaltatec.cloud.village.network.CommonService;
import com.zaltatec.cloud.village.utils.FileUtil;
import com.zaltatec.cloud.village.utils.ImageLoadManager;
import com.zaltatec.cloud.village.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class ImgDialogFragment extends BaseDialogFragment {
  @BindView(R.id.iv_img) ImageView imgIV;

  private String imgUrl;

  private View.OnClickListener mOnOkClickListener;

  public static ImgDialogFragment show(FragmentManager fragmentManager,
      String content, View.OnClickListener okListener) {
    ImgDialogFragment confirmDialogFragment = new ImgDialogFragment();
    confirmDialogFragment.setImgUrl(content);
    confirmDialogFragment.setOnOkClickListener(okListener);
    confirmDialogFragment.show(fragmentManager, "img");
    return confirmDialogFragment;
  }

  public void setImgUrl(String imgUrl) {
    this.imgUrl = imgUrl;
  }

  public void setOnOkClickListener(
      View.OnClickListener mOnOkClickListener) {
    this.mOnOkClickListener = mOnOkClickListener;
  }

  @Override protected void initView(View view) {
    if (!TextUtils.isEmpty(imgUrl)) {
      ImageLoadManager.loadImage(getActivity(), imgUrl, imgIV);
    }
  }

  /**
   * The click is bound by a raw id number. The listener call and dismiss run right after
   * subscribing, without waiting for the download. The result is reported through MyApp.mInstance
   * rather than the fragment, so it does not depend on the dialog still being attached.
   */
  @OnClick(2131298605) void confirm() {
    // The emitter runs on the io scheduler because downloadImg blocks on a synchronous network
    // call, and the consumer that shows the toast runs on the main thread.
    Observable.create(new ObservableOnSubscribe<Boolean>() {
      @Override
      public void subscribe(ObservableEmitter<Boolean> emitter)
          throws Exception {
        emitter.onNext(downloadImg(imgUrl));
        emitter.onComplete();
      }
    }).observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(new Consumer<Boolean>() {
          @Override
          public void accept(Boolean aBoolean)
              throws Exception {
            MyApp context = MyApp.mInstance;
            if (context == null) return;
            if (aBoolean) {
              ToastUtil.showToast(context, "保存成功");
            } else {
              ToastUtil.showToast(context, "保存失败");
            }
          }
        });

    if (mOnOkClickListener != null) {
      mOnOkClickListener.onClick(getView());
    }
    dismiss();
  }

  /**
   * Returns true only when the request succeeds and the copy loop finishes; a failed HTTP status
   * or any exception gives false. The file goes in a qrcode/ directory and is named after the
   * current time in milliseconds plus ".jpg".
   */
  private boolean downloadImg(String url) {
    boolean isSuc = true;
    InputStream is = null;
    FileOutputStream fos = null;
    try {
      String dirPath = FileUtil.getExternalStorageDir(MyApp.mInstance, "qrcode/");
      File imgFile = new File(dirPath + System.currentTimeMillis() + ".jpg");
      String baseUrl = "http://files.example/api/public/";
      CommonService service = new CommonService(MyApp.mInstance, baseUrl);
      // execute runs the call synchronously on the calling thread, which is why this method is
      // only reached from the io scheduler.
      final Response<ResponseBody> response = service.downloadFileWithFixedUrl(url).execute();
      if (response != null && response.isSuccessful()) {
        response.body().contentLength();
        is = response.body().byteStream();
        // Any file with the same name is removed first, which only happens when two saves fall in
        // the same millisecond.
        if (imgFile.exists()) imgFile.delete();
        imgFile.createNewFile();
        fos = new FileOutputStream(imgFile);
        // Copies in 1024-byte chunks until read returns -1, and len limits each write to the bytes
        // actually read. For example, a 2500-byte image is written as 1024, 1024 and 452 bytes.
        byte[] b = new byte[1024];
        int len;
        while((len = is.read(b)) != -1){
          fos.write(b,0,len);
        }
        fos.flush();
      } else {
        isSuc = false;
      }
    } catch (Exception e) {
      // Any exception, from finding the directory through the copy, gives false instead of
      // reaching the Rx chain.
      isSuc = false;
    } finally {
      // Each stream is closed in its own try, so a failure closing one does not skip closing the
      // other.
      if (is != null) {
        try {
          is.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      if (fos != null) {
        try {
          fos.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return isSuc;
  }

  @Override protected int getLayoutResID() {
    return R.layout.dialog_img;
  }
}
