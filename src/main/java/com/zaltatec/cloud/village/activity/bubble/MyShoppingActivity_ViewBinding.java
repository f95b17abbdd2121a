/*
 * Connects MyShoppingActivity to its layout. It looks up the list, the refresh layout and the
 * count text by id and stores them in the activity's fields, then wires the back and user-head
 * views to onViewClicked. unbind undoes all of this by clearing the fields and listeners, and it
 * may be called only once.
 */
package com.zaltatec.cloud.village.activity.bubble;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.view.MySwipeRefreshLayout;

public class MyShoppingActivity_ViewBinding extends BaseNestedScrollViewNestingActivity_ViewBinding {
  private MyShoppingActivity target;

  /**
   * Holds the back view so that unbind can remove its click listener.
   */
  private View view2131296362;

  /**
   * Holds the user-head view, for the same reason.
   */
  private View view2131297160;

  @UiThread
  public MyShoppingActivity_ViewBinding(MyShoppingActivity target) {
    // Without an explicit root, the lookups search the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyShoppingActivity_ViewBinding(final MyShoppingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup fails at once if the id is missing or has another type, so a layout
    // mismatch shows up as soon as the screen opens.
    target.rvGoodsList = Utils.findRequiredViewAsType(source, R.id.rv_goods_list, "field 'rvGoodsList'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", MySwipeRefreshLayout.class);
    target.numTV = Utils.findRequiredViewAsType(source, R.id.shopping_num_tv, "field 'numTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131296362 = view;
    // The debouncing listener passes taps on to onViewClicked, so rapid repeated taps are not all
    // delivered.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_head, "method 'onViewClicked'");
    view2131297160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyShoppingActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGoodsList = null;
    target.swipeLayout = null;
    target.numTV = null;

    view2131296362.setOnClickListener(null);
    view2131296362 = null;
    view2131297160.setOnClickListener(null);
    view2131297160 = null;

    super.unbind();
  }
}
