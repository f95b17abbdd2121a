/*
 * Connects PersionCreditValueListActivity's layoutList field to the ListView with id layout_list.
 * The lookup runs under the activity's decor view by default, or under a given root, and throws if
 * no ListView with that id exists. unbind clears the field again.
 */
package com.zaltatec.cloud.village.activity.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;

public class PersionCreditValueListActivity_ViewBinding implements Unbinder {
  private PersionCreditValueListActivity target;

  @UiThread
  public PersionCreditValueListActivity_ViewBinding(PersionCreditValueListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersionCreditValueListActivity_ViewBinding(PersionCreditValueListActivity target,
      View source) {
    this.target = target;

    target.layoutList = Utils.findRequiredViewAsType(source, R.id.layout_list, "field 'layoutList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersionCreditValueListActivity target = this.target;
    // unbind nulls target on its first call, so calling it a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutList = null;
  }
}
