/*
 * Connects an ImgDialogFragment to its views. The constructor finds the image view and the save
 * button inside source, stores the image in imgIV, and sends debounced save clicks to confirm;
 * unbind undoes both.
 */
package com.zaltatec.cloud.village.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;

public class ImgDialogFragment_ViewBinding implements Unbinder {
  private ImgDialogFragment target;

  private View saveView;

  @UiThread
  public ImgDialogFragment_ViewBinding(final ImgDialogFragment target, View source) {
    this.target = target;

    target.imgIV = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'imgIV'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'confirm'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImgDialogFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once. Removing the click listener stops later clicks from reaching a detached fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIV = null;

    saveView.setOnClickListener(null);
    saveView = null;
  }
}
