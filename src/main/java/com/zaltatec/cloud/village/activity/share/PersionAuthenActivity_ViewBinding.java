/*
 * Fills PersionAuthenActivity's annotated fields from views in its layout and clears them on
 * unbind. It attaches no click listeners; the activity sets those itself in viewBindId.
 */
package com.zaltatec.cloud.village.activity.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;

public class PersionAuthenActivity_ViewBinding implements Unbinder {
  private PersionAuthenActivity target;

  /**
   * Searches from the window's decor view, so the content view must be set before this runs.
   */
  @UiThread
  public PersionAuthenActivity_ViewBinding(PersionAuthenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersionAuthenActivity_ViewBinding(PersionAuthenActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if its id is missing from the layout or the view has
    // the wrong type. The layout must therefore contain all eight views.
    target.ivHongyuan = Utils.findRequiredViewAsType(source, R.id.iv_hongyuan, "field 'ivHongyuan'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", EditText.class);
    target.ivZhengmian = Utils.findRequiredViewAsType(source, R.id.iv_zhengmian, "field 'ivZhengmian'", ImageView.class);
    target.layoutZhengmian = Utils.findRequiredViewAsType(source, R.id.layout_zhengmian, "field 'layoutZhengmian'", LinearLayout.class);
    target.ivFanmian = Utils.findRequiredViewAsType(source, R.id.iv_fanmian, "field 'ivFanmian'", ImageView.class);
    target.ivShouchi = Utils.findRequiredViewAsType(source, R.id.iv_shouchi, "field 'ivShouchi'", ImageView.class);
    target.pay = Utils.findRequiredViewAsType(source, R.id.pay, "field 'pay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersionAuthenActivity target = this.target;
    // Calling unbind twice throws. After one call every bound view field on the activity is null,
    // so later code that touches them would hit null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHongyuan = null;
    target.name = null;
    target.num = null;
    target.ivZhengmian = null;
    target.layoutZhengmian = null;
    target.ivFanmian = null;
    target.ivShouchi = null;
    target.pay = null;
  }
}
