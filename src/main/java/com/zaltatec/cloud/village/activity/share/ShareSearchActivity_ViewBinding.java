/*
 * Extends the base list binding. The superclass binds its own views first, then this class binds
 * the search box, the search button (whose clicks call search) and two labels that initView hides.
 * unbind clears this class's fields and listener before it hands off to the superclass.
 */
package com.zaltatec.cloud.village.activity.share;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseListActivity_ViewBinding;

public class ShareSearchActivity_ViewBinding extends BaseListActivity_ViewBinding {
  /**
   * Kept separate from the superclass's target and nulled by this unbind.
   */
  private ShareSearchActivity target;

  private View searchTVView;

  @UiThread
  public ShareSearchActivity_ViewBinding(ShareSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareSearchActivity_ViewBinding(final ShareSearchActivity target, View source) {
    // The base views are bound first, so they already exist when this screen's fields are set.
    super(target, source);

    this.target = target;

    View view;
    target.searchKeyET = Utils.findRequiredViewAsType(source, R.id.et_search_key, "field 'searchKeyET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'searchTV' and method 'search'");
    target.searchTV = Utils.castView(view, R.id.tv_search, "field 'searchTV'", TextView.class);
    searchTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    target.shareTV = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'shareTV'", TextView.class);
    target.baiduTV = Utils.findRequiredViewAsType(source, R.id.tv_baidu, "field 'baiduTV'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareSearchActivity target = this.target;
    // A second call throws here, before super.unbind runs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchKeyET = null;
    target.searchTV = null;
    target.shareTV = null;
    target.baiduTV = null;

    searchTVView.setOnClickListener(null);
    searchTVView = null;

    // Called last so that the base bindings are also cleared and their own checks run.
    super.unbind();
  }
}
