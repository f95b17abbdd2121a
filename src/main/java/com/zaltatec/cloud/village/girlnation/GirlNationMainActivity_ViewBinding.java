/*
 * Binds the activity's header views and click handling to a view tree and undoes the binding
 * later. The constructor finds each required view by id, casts it into the activity's field, and
 * adds a debouncing click listener that forwards to onViewClicked. The sign button is only clicked
 * and has no field. Each view is also kept here so that unbind can remove its listener, clear the
 * activity's fields and then call the base unbind. A second unbind throws.
 */
package com.zaltatec.cloud.village.girlnation;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseTabHostActivity_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class GirlNationMainActivity_ViewBinding extends BaseTabHostActivity_ViewBinding {
  private GirlNationMainActivity target;

  private View view2131298665;

  private View view2131298560;

  private View view2131298539;

  private View view2131297100;

  private View view2131297134;

  private View view2131297149;

  @UiThread
  public GirlNationMainActivity_ViewBinding(GirlNationMainActivity target) {
    // With no explicit source, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GirlNationMainActivity_ViewBinding(final GirlNationMainActivity target, View source) {
    // The base binding runs first so the inherited tab-host views are bound before these.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, using the description text in the message,
    // so a layout without any of these views fails at bind time.
    view = Utils.findRequiredView(source, R.id.tv_switch, "field 'tv_switch' and method 'onViewClicked'");
    target.tv_switch = Utils.castView(view, R.id.tv_switch, "field 'tv_switch'", TextView.class);
    view2131298665 = view;
    // The debouncing listener drops rapid repeat taps, so a double tap cannot, for example, send
    // two sign requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tv_name' and method 'onViewClicked'");
    target.tv_name = Utils.castView(view, R.id.tv_name, "field 'tv_name'", TextView.class);
    view2131298560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_level, "field 'tv_level' and method 'onViewClicked'");
    target.tv_level = Utils.castView(view, R.id.tv_level, "field 'tv_level'", TextView.class);
    view2131298539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onViewClicked'");
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
    view2131297100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_real_head, "field 'iv_real_head' and method 'onViewClicked'");
    target.iv_real_head = Utils.castView(view, R.id.iv_real_head, "field 'iv_real_head'", CircleImageView.class);
    view2131297134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the click is bound here; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_sign, "method 'onViewClicked'");
    view2131297149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GirlNationMainActivity target = this.target;
    // A null target means unbind already ran, and this check stops a second call from passing null
    // fields on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_switch = null;
    target.tv_name = null;
    target.tv_level = null;
    target.iv_head = null;
    target.iv_real_head = null;

    view2131298665.setOnClickListener(null);
    view2131298665 = null;
    view2131298560.setOnClickListener(null);
    view2131298560 = null;
    view2131298539.setOnClickListener(null);
    view2131298539 = null;
    view2131297100.setOnClickListener(null);
    view2131297100 = null;
    view2131297134.setOnClickListener(null);
    view2131297134 = null;
    view2131297149.setOnClickListener(null);
    view2131297149 = null;

    super.unbind();
  }
}
