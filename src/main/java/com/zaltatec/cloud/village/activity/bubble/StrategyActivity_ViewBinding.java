/*
 * Connects StrategyActivity to its layout. For each of the six images it finds the view once by
 * id, casts it into the activity's ImageView field, keeps the same view in a private field, and
 * sets a click listener that calls onViewClicked. unbind clears the activity's fields, removes
 * every listener and drops the kept views, then lets the base binding clear its own part. A second
 * call throws.
 */
package com.zaltatec.cloud.village.activity.bubble;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;

public class StrategyActivity_ViewBinding extends BaseBeanToolbarActivity_ViewBinding {
  private StrategyActivity target;

  /**
   * The six view fields are assigned in constructor order: sport, shopping, reading, invite,
   * credit, life circle. They exist so that unbind can still reach the views to remove their
   * listeners after the activity's fields are cleared.
   */
  private View view2131297150;

  private View view2131297146;

  private View view2131297133;

  private View view2131297111;

  private View view2131297069;

  private View view2131297113;

  @UiThread
  public StrategyActivity_ViewBinding(StrategyActivity target) {
    // Without an explicit root, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StrategyActivity_ViewBinding(final StrategyActivity target, View source) {
    // The base binding is set up first and torn down last in unbind, so the two layers are built
    // and removed in opposite order.
    super(target, source);

    this.target = target;

    View view;
    // One lookup serves both the field and the listener. The description names both, so a missing
    // id reports which field and method needed it.
    view = Utils.findRequiredView(source, R.id.iv_sport, "field 'ivSport' and method 'onViewClicked'");
    // castView fails if the found view is not an ImageView, so a changed layout is caught when the
    // screen opens.
    target.ivSport = Utils.castView(view, R.id.iv_sport, "field 'ivSport'", ImageView.class);
    view2131297150 = view;
    // The debouncing listener passes each accepted tap to onViewClicked, where the view's id picks
    // the screen to open; rapid repeated taps are not all delivered.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shopping, "field 'ivShopping' and method 'onViewClicked'");
    target.ivShopping = Utils.castView(view, R.id.iv_shopping, "field 'ivShopping'", ImageView.class);
    view2131297146 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_reading, "field 'ivReading' and method 'onViewClicked'");
    target.ivReading = Utils.castView(view, R.id.iv_reading, "field 'ivReading'", ImageView.class);
    view2131297133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_invite, "field 'ivInvite' and method 'onViewClicked'");
    target.ivInvite = Utils.castView(view, R.id.iv_invite, "field 'ivInvite'", ImageView.class);
    view2131297111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_credit, "field 'ivCredit' and method 'onViewClicked'");
    target.ivCredit = Utils.castView(view, R.id.iv_credit, "field 'ivCredit'", ImageView.class);
    view2131297069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_life_circle, "field 'ivLifeCircle' and method 'onViewClicked'");
    target.ivLifeCircle = Utils.castView(view, R.id.iv_life_circle, "field 'ivLifeCircle'", ImageView.class);
    view2131297113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StrategyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind reaches the exception above, instead of
    // working on an activity whose fields are already cleared.
    this.target = null;

    // Clearing the fields leaves the activity holding no references to these views after unbind.
    target.ivSport = null;
    target.ivShopping = null;
    target.ivReading = null;
    target.ivInvite = null;
    target.ivCredit = null;
    target.ivLifeCircle = null;

    // Removing the listeners means the views no longer hold the activity through their click
    // callbacks.
    view2131297150.setOnClickListener(null);
    view2131297150 = null;
    view2131297146.setOnClickListener(null);
    view2131297146 = null;
    view2131297133.setOnClickListener(null);
    view2131297133 = null;
    view2131297111.setOnClickListener(null);
    view2131297111 = null;
    view2131297069.setOnClickListener(null);
    view2131297069 = null;
    view2131297113.setOnClickListener(null);
    view2131297113 = null;

    // The base binding is cleared last, after everything this class added has been removed.
    super.unbind();
  }
}
