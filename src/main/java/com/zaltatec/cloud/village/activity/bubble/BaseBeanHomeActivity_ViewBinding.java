/*
 * Binds seven required views of BaseBeanHomeActivity after the parent binding has bound its own
 * fields, and clears them on unbind before handing off to the parent. Each level keeps its own
 * target reference, so each unbind checks and clears only its own copy.
 */
package com.zaltatec.cloud.village.activity.bubble;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.view.WaterFlake;

public class BaseBeanHomeActivity_ViewBinding extends BaseNestedScrollViewNestingActivity_ViewBinding {
  private BaseBeanHomeActivity target;

  @UiThread
  public BaseBeanHomeActivity_ViewBinding(BaseBeanHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseBeanHomeActivity_ViewBinding(BaseBeanHomeActivity target, View source) {
    super(target, source);

    this.target = target;

    // viewTreeCenter is taken as a plain View with no cast, while the others are checked against
    // their declared types and throw if the layout's view differs.
    target.viewTreeCenter = Utils.findRequiredView(source, R.id.view_tree_center, "field 'viewTreeCenter'");
    target.treeIV = Utils.findRequiredViewAsType(source, R.id.iv_tree, "field 'treeIV'", ImageView.class);
    target.protectCoverIV = Utils.findRequiredViewAsType(source, R.id.iv_protect_cover, "field 'protectCoverIV'", ImageView.class);
    target.protectCoverValidTV = Utils.findRequiredViewAsType(source, R.id.tv_protect_cover_valid, "field 'protectCoverValidTV'", TextView.class);
    target.wateringIV = Utils.findRequiredViewAsType(source, R.id.iv_watering, "field 'wateringIV'", ImageView.class);
    target.feedIV = Utils.findRequiredViewAsType(source, R.id.iv_feed, "field 'feedIV'", ImageView.class);
    target.customView = Utils.findRequiredViewAsType(source, R.id.custom_view, "field 'customView'", WaterFlake.class);
  }

  @Override
  public void unbind() {
    BaseBeanHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTreeCenter = null;
    target.treeIV = null;
    target.protectCoverIV = null;
    target.protectCoverValidTV = null;
    target.wateringIV = null;
    target.feedIV = null;
    target.customView = null;

    // Parent cleanup runs last, after this level's fields are nulled, and the parent's own target
    // check still guards against a repeated unbind.
    super.unbind();
  }
}
