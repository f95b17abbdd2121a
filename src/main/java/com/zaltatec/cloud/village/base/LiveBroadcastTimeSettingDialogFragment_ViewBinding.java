/*
 * Binds a LiveBroadcastTimeSettingDialogFragment to its layout. The constructor finds the confirm
 * button, stores it in confirmTV and sends debounced clicks to confirm. It then fills the seven
 * EditText fields for the date and the start and end times from source. unbind nulls every one of
 * those fields, removes the click listener, and can run only once.
 */
package com.zaltatec.cloud.village.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;

public class LiveBroadcastTimeSettingDialogFragment_ViewBinding implements Unbinder {
  private LiveBroadcastTimeSettingDialogFragment target;

  private View confirmView;

  @UiThread
  public LiveBroadcastTimeSettingDialogFragment_ViewBinding(
      final LiveBroadcastTimeSettingDialogFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup is required, so a layout missing any of these ids fails here with the quoted
    // description. Without this, the failure would come later as a null field in confirm or
    // initView.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'confirmTV' and method 'confirm'");
    target.confirmTV = Utils.castView(view, R.id.tv_confirm, "field 'confirmTV'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    target.et_year = Utils.findRequiredViewAsType(source, R.id.et_year, "field 'et_year'", EditText.class);
    target.et_mouth = Utils.findRequiredViewAsType(source, R.id.et_mouth, "field 'et_mouth'", EditText.class);
    target.et_day = Utils.findRequiredViewAsType(source, R.id.et_day, "field 'et_day'", EditText.class);
    target.et_start_time_hour = Utils.findRequiredViewAsType(source, R.id.et_start_time_hour, "field 'et_start_time_hour'", EditText.class);
    target.et_start_time_minute = Utils.findRequiredViewAsType(source, R.id.et_start_time_minute, "field 'et_start_time_minute'", EditText.class);
    target.et_end_time_hour = Utils.findRequiredViewAsType(source, R.id.et_end_time_hour, "field 'et_end_time_hour'", EditText.class);
    target.et_end_time_minute = Utils.findRequiredViewAsType(source, R.id.et_end_time_minute, "field 'et_end_time_minute'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveBroadcastTimeSettingDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the views are released, so a second unbind hits the null check
    // above and throws.
    this.target = null;

    target.confirmTV = null;
    target.et_year = null;
    target.et_mouth = null;
    target.et_day = null;
    target.et_start_time_hour = null;
    target.et_start_time_minute = null;
    target.et_end_time_hour = null;
    target.et_end_time_minute = null;

    // The anonymous listener captured target, so leaving it in place would let a click call
    // confirm on a fragment whose view fields are now null.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
