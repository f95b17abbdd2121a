/*
 * Binds the list fragment's views with Butter Knife: the constructor looks up each view by id in
 * the inflated layout, stores it in the fragment's fields and attaches click listeners that call
 * back into the fragment. unbind later undoes both steps. Seventeen clickable views are
 * registered. Twelve of them (nine category labels and three text actions) share one callback,
 * onViewClicked. The other five layouts each call their own no-argument method. A view missing
 * from the layout makes construction fail at once instead of leaving a null field.
 */
package com.zaltatec.cloud.village.fragment.share;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseListFragment_ViewBinding;

public class ShareMainListFragment_ViewBinding extends BaseListFragment_ViewBinding {
  /**
   * Fragment being bound. It is set to null by unbind, so it also marks whether unbinding has
   * already happened.
   */
  private ShareMainListFragment target;

  /**
   * Holds each clickable view so unbind can remove its listener. This matters most for views that
   * have no field on the fragment.
   */
  private View cateTV1View;
  private View cateTV2View;
  private View cateTV3View;
  private View cateTV4View;
  private View cateTV5View;
  private View cateTV6View;
  private View cateTV7View;
  private View cateTV8View;
  private View cateTV9View;
  /**
   * These five layouts are never stored on the fragment, so these references are the only handle
   * unbind has on them.
   */
  private View layoutBeanView;
  private View layoutWineBuyView;
  private View layoutIMView;
  private View layout3PlusNView;
  private View layoutFreightTrafficView;
  /**
   * These three views are also absent from the fragment's fields, yet their clicks go to
   * onViewClicked just like the category labels.
   */
  private View searchView;
  private View shareView;
  private View baiduView;

  @UiThread
  public ShareMainListFragment_ViewBinding(final ShareMainListFragment target, View source) {
    // The base binding runs first and binds the views that BaseListFragment declares, before this
    // class adds the share-specific ones.
    super(target, source);

    this.target = target;

    // Looks up the view and casts it in one call. The quoted description appears in the error
    // thrown if the id is missing or the type does not match.
    target.searchKeyET = Utils.findRequiredViewAsType(source, R.id.et_search_key, "field 'searchKeyET'", EditText.class);
    // One local is reused for every lookup. Each value is copied into its own field before the
    // variable is overwritten.
    View view;
    // The view is looked up once and used for two jobs: it is cast into the fragment's field and
    // it receives the click listener.
    view = Utils.findRequiredView(source, R.id.tv_cate_1, "field 'cateTV1' and method 'onViewClicked'");
    target.cateTV1 = Utils.castView(view, R.id.tv_cate_1, "field 'cateTV1'", TextView.class);
    cateTV1View = view;
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // handled. This keeps a quick double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed along so onViewClicked can tell the twelve views that share
        // it apart, presumably by id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cate_2, "field 'cateTV2' and method 'onViewClicked'");
    target.cateTV2 = Utils.castView(view, R.id.tv_cate_2, "field 'cateTV2'", TextView.class);
    cateTV2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cate_3, "field 'cateTV3' and method 'onViewClicked'");
    target.cateTV3 = Utils.castView(view, R.id.tv_cate_3, "field 'cateTV3'", TextView.class);
    cateTV3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cate_4, "field 'cateTV4' and method 'onViewClicked'");
    target.cateTV4 = Utils.castView(view, R.id.tv_cate_4, "field 'cateTV4'", TextView.class);
    cateTV4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cate_5, "field 'cateTV5' and method 'onViewClicked'");
    target.cateTV5 = Utils.castView(view, R.id.tv_cate_5, "field 'cateTV5'", TextView.class);
    cateTV5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cate_6, "field 'cateTV6' and method 'onViewClicked'");
    target.cateTV6 = Utils.castView(view, R.id.tv_cate_6, "field 'cateTV6'", TextView.class);
    cateTV6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cate_7, "field 'cateTV7' and method 'onViewClicked'");
    target.cateTV7 = Utils.castView(view, R.id.tv_cate_7, "field 'cateTV7'", TextView.class);
    cateTV7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cate_8, "field 'cateTV8' and method 'onViewClicked'");
    target.cateTV8 = Utils.castView(view, R.id.tv_cate_8, "field 'cateTV8'", TextView.class);
    cateTV8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cate_9, "field 'cateTV9' and method 'onViewClicked'");
    target.cateTV9 = Utils.castView(view, R.id.tv_cate_9, "field 'cateTV9'", TextView.class);
    cateTV9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The second-level category list only needs a field and gets no click listener, so no listener
    // reference is kept for it.
    target.secondLevelCateRV = Utils.findRequiredViewAsType(source, R.id.rv_second_level_cate, "field 'secondLevelCateRV'", RecyclerView.class);
    // Only the click method is bound here, so the fragment gets no field for this layout. Each of
    // the five layouts calls a different target method.
    view = Utils.findRequiredView(source, R.id.layoutBean, "method 'bean'");
    layoutBeanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.bean();
      }
    });
    view= Utils.findRequiredView(source, R.id.layoutWineBuy, "method 'wine'");
    layoutWineBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.wine();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutIM, "method 'im'");
    layoutIMView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.im();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout3PlusN, "method '_3PlusN'");
    layout3PlusNView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target._3PlusN();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutFreightTraffic, "method 'freightTraffic'");
    layoutFreightTrafficView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.freightTraffic();
      }
    });
    // The search, share and last text views all go through onViewClicked, the same callback as the
    // nine category labels.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_baidu, "method 'onViewClicked'");
    baiduView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ShareMainListFragment target = this.target;
    // Guards against double unbinding. Without it, the listener reference fields below would
    // already be null and a second call would fail with a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before any other work, so the guard above catches a repeat call even if
    // a later step throws.
    this.target = null;

    // Clears the eleven fragment fields set in the constructor: the search box, nine category
    // labels and the list. The fragment then no longer refers to the destroyed views.
    target.searchKeyET = null;
    target.cateTV1 = null;
    target.cateTV2 = null;
    target.cateTV3 = null;
    target.cateTV4 = null;
    target.cateTV5 = null;
    target.cateTV6 = null;
    target.cateTV7 = null;
    target.cateTV8 = null;
    target.cateTV9 = null;
    target.secondLevelCateRV = null;

    // Each anonymous listener captures the fragment. Removing all seventeen listeners keeps the
    // views from keeping the fragment alive or calling it after unbinding.
    cateTV1View.setOnClickListener(null);
    cateTV1View = null;
    cateTV2View.setOnClickListener(null);
    cateTV2View = null;
    cateTV3View.setOnClickListener(null);
    cateTV3View = null;
    cateTV4View.setOnClickListener(null);
    cateTV4View = null;
    cateTV5View.setOnClickListener(null);
    cateTV5View = null;
    cateTV6View.setOnClickListener(null);
    cateTV6View = null;
    cateTV7View.setOnClickListener(null);
    cateTV7View = null;
    cateTV8View.setOnClickListener(null);
    cateTV8View = null;
    cateTV9View.setOnClickListener(null);
    cateTV9View = null;
    layoutBeanView.setOnClickListener(null);
    layoutBeanView = null;
    layoutWineBuyView.setOnClickListener(null);
    layoutWineBuyView = null;
    layoutIMView.setOnClickListener(null);
    layoutIMView = null;
    layout3PlusNView.setOnClickListener(null);
    layout3PlusNView = null;
    layoutFreightTrafficView.setOnClickListener(null);
    layoutFreightTrafficView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    baiduView.setOnClickListener(null);
    baiduView = null;

    // The base class is unbound last, the reverse of the constructor, where super ran first.
    super.unbind();
  }
}
