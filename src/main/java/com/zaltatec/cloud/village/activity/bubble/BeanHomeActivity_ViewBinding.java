/*
 * Wires the views of the bean home screen into fields of a BeanHomeActivity and connects its
 * clickable views to that activity's single onViewClicked handler. The constructor first lets the
 * base binding bind the inherited fields. It then looks up each required view by id, stores it in
 * the target's field, and for clickable views attaches a debounced listener while keeping the view
 * in one of its own view fields. unbind undoes the work in reverse: it clears the target's fields,
 * detaches and forgets every stored listener view, and only then lets the base binding clear its
 * part. A binding can be unbound once; the target field doubles as the "still bound" flag that
 * enforces this.
 */
package com.zaltatec.cloud.village.activity.bubble;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;

/**
 * Only this screen's own views are bound here; the fields declared on the base activity are bound
 * and cleared by BaseBeanHomeActivity_ViewBinding through the super calls.
 */
public class BeanHomeActivity_ViewBinding extends BaseBeanHomeActivity_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind, so a null value means the bindings were already
   * cleared.
   */
  private BeanHomeActivity target;

  /**
   * Each view field below holds one view that received a click listener, so unbind can detach that
   * listener later; plain views without listeners get no such field.
   */
  private View view2131297081;

  private View view2131297083;

  private View view2131296983;

  private View view2131297082;

  private View view2131297078;

  private View view2131297079;

  private View view2131297088;

  private View view2131297452;

  private View view2131297454;

  private View view2131297453;

  private View view2131298522;

  private View view2131297343;

  private View view2131297332;

  private View view2131297145;

  private View view2131297132;

  private View view2131297147;

  private View view2131296381;

  private View view2131296362;

  private View view2131297039;

  private View view2131297056;

  private View view2131297075;

  private View view2131298382;

  @UiThread
  public BeanHomeActivity_ViewBinding(BeanHomeActivity target) {
    // Uses the window's decor view as the search root so lookups cover the whole activity window;
    // the activity's content must already be in place, because every lookup here is required and
    // fails if its id is absent.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the rest of the method still
    // reaches the activity while a second unbind call hits the guard and throws.
    BeanHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's bound fields are null, so any code in the activity that
    // touches them after unbind will see null rather than a stale view.
    target.pickBeanIV = null;
    target.ivForestProp = null;
    target.ivForestStrategy = null;
    target.ivNLJ = null;
    target.ivForestSport = null;
    target.ivForestBeanMarket = null;
    target.ivForestBeanPot = null;
    target.rvVisitor = null;
    target.ivGoBanner = null;
    target.tvCityRanking = null;
    target.lookCityTop50 = null;
    target.rvCityRanking = null;
    target.tvProvinceRanking = null;
    target.lookProvinceTop50 = null;
    target.rvProvinceRanking = null;
    target.tvNationRanking = null;
    target.lookNationTop50 = null;
    target.rvNationRanking = null;
    target.tvInviteCollectBean = null;
    target.tvInvite = null;
    target.cityNumTV = null;
    target.provinceNumTV = null;
    target.nationNumTV = null;
    target.viewPickBeanCenter = null;
    target.topToolLL = null;
    target.rv_ad_grid = null;
    target.ll_dialog = null;

    // Setting the listener to null drops the anonymous listener, which captures the target, so the
    // views no longer keep the activity reachable; the view field is then cleared too.
    view2131297081.setOnClickListener(null);
    view2131297081 = null;
    view2131297083.setOnClickListener(null);
    view2131297083 = null;
    view2131296983.setOnClickListener(null);
    view2131296983 = null;
    view2131297082.setOnClickListener(null);
    view2131297082 = null;
    view2131297078.setOnClickListener(null);
    view2131297078 = null;
    view2131297079.setOnClickListener(null);
    view2131297079 = null;
    view2131297088.setOnClickListener(null);
    view2131297088 = null;
    view2131297452.setOnClickListener(null);
    view2131297452 = null;
    view2131297454.setOnClickListener(null);
    view2131297454 = null;
    view2131297453.setOnClickListener(null);
    view2131297453 = null;
    view2131298522.setOnClickListener(null);
    view2131298522 = null;
    view2131297343.setOnClickListener(null);
    view2131297343 = null;
    view2131297332.setOnClickListener(null);
    view2131297332 = null;
    view2131297145.setOnClickListener(null);
    view2131297145 = null;
    view2131297132.setOnClickListener(null);
    view2131297132 = null;
    view2131297147.setOnClickListener(null);
    view2131297147 = null;
    view2131296381.setOnClickListener(null);
    view2131296381 = null;
    view2131296362.setOnClickListener(null);
    view2131296362 = null;
    view2131297039.setOnClickListener(null);
    view2131297039 = null;
    view2131297056.setOnClickListener(null);
    view2131297056 = null;
    view2131297075.setOnClickListener(null);
    view2131297075 = null;
    view2131298382.setOnClickListener(null);
    view2131298382 = null;

    // The base binding is cleared last, mirroring the constructor where it is bound first.
    super.unbind();
  }

  @UiThread
  public BeanHomeActivity_ViewBinding(final BeanHomeActivity target, View source) {
    // The base binding runs first, so the inherited fields are already set before any of this
    // class's lookups start.
    super(target, source);

    // Remembered only so unbind can reach the activity and detect a repeated unbind.
    this.target = target;

    View view;
    // findRequiredViewAsType combines lookup and cast; the quoted description is what appears in
    // the error if the id is missing or the view has another type.
    target.pickBeanIV = Utils.findRequiredViewAsType(source, R.id.iv_pick_bean, "field 'pickBeanIV'", ImageView.class);
    // Clickable views are found untyped first because the same View object is needed three times:
    // for the cast into the target field, for the view field, and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.iv_forest_prop, "field 'ivForestProp' and method 'onViewClicked'");
    target.ivForestProp = Utils.castView(view, R.id.iv_forest_prop, "field 'ivForestProp'", ImageView.class);
    view2131297081 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one tap runs the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this binding forwards to the same method with the clicked view, so the
        // activity tells the buttons apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_forest_strategy, "field 'ivForestStrategy' and method 'onViewClicked'");
    target.ivForestStrategy = Utils.castView(view, R.id.iv_forest_strategy, "field 'ivForestStrategy'", ImageView.class);
    view2131297083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNLJ, "field 'ivNLJ' and method 'onViewClicked'");
    target.ivNLJ = Utils.castView(view, R.id.ivNLJ, "field 'ivNLJ'", ImageView.class);
    view2131296983 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_forest_sport, "field 'ivForestSport' and method 'onViewClicked'");
    target.ivForestSport = Utils.castView(view, R.id.iv_forest_sport, "field 'ivForestSport'", ImageView.class);
    view2131297082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_forest_bean_market, "field 'ivForestBeanMarket' and method 'onViewClicked'");
    target.ivForestBeanMarket = Utils.castView(view, R.id.iv_forest_bean_market, "field 'ivForestBeanMarket'", ImageView.class);
    view2131297078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_forest_bean_pot, "field 'ivForestBeanPot' and method 'onViewClicked'");
    target.ivForestBeanPot = Utils.castView(view, R.id.iv_forest_bean_pot, "field 'ivForestBeanPot'", ImageView.class);
    view2131297079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // RecyclerView and TextView fields that only display content are bound without listeners and
    // get no view field.
    target.rvVisitor = Utils.findRequiredViewAsType(source, R.id.rv_visitor, "field 'rvVisitor'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_go_banner, "field 'ivGoBanner' and method 'onViewClicked'");
    target.ivGoBanner = Utils.castView(view, R.id.iv_go_banner, "field 'ivGoBanner'", ImageView.class);
    view2131297088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCityRanking = Utils.findRequiredViewAsType(source, R.id.tv_city_ranking, "field 'tvCityRanking'", TextView.class);
    view = Utils.findRequiredView(source, R.id.look_city_top50, "field 'lookCityTop50' and method 'onViewClicked'");
    target.lookCityTop50 = Utils.castView(view, R.id.look_city_top50, "field 'lookCityTop50'", TextView.class);
    view2131297452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvCityRanking = Utils.findRequiredViewAsType(source, R.id.rv_city_ranking, "field 'rvCityRanking'", RecyclerView.class);
    target.tvProvinceRanking = Utils.findRequiredViewAsType(source, R.id.tv_province_ranking, "field 'tvProvinceRanking'", TextView.class);
    view = Utils.findRequiredView(source, R.id.look_province_top50, "field 'lookProvinceTop50' and method 'onViewClicked'");
    target.lookProvinceTop50 = Utils.castView(view, R.id.look_province_top50, "field 'lookProvinceTop50'", TextView.class);
    view2131297454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvProvinceRanking = Utils.findRequiredViewAsType(source, R.id.rv_province_ranking, "field 'rvProvinceRanking'", RecyclerView.class);
    target.tvNationRanking = Utils.findRequiredViewAsType(source, R.id.tv_nation_ranking, "field 'tvNationRanking'", TextView.class);
    view = Utils.findRequiredView(source, R.id.look_nation_top50, "field 'lookNationTop50' and method 'onViewClicked'");
    target.lookNationTop50 = Utils.castView(view, R.id.look_nation_top50, "field 'lookNationTop50'", TextView.class);
    view2131297453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvNationRanking = Utils.findRequiredViewAsType(source, R.id.rv_nation_ranking, "field 'rvNationRanking'", RecyclerView.class);
    target.tvInviteCollectBean = Utils.findRequiredViewAsType(source, R.id.tv_invite_collect_bean, "field 'tvInviteCollectBean'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_invite, "field 'tvInvite' and method 'onViewClicked'");
    target.tvInvite = Utils.castView(view, R.id.tv_invite, "field 'tvInvite'", TextView.class);
    view2131298522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cityNumTV = Utils.findRequiredViewAsType(source, R.id.city_num_tv, "field 'cityNumTV'", TextView.class);
    target.provinceNumTV = Utils.findRequiredViewAsType(source, R.id.province_num_tv, "field 'provinceNumTV'", TextView.class);
    target.nationNumTV = Utils.findRequiredViewAsType(source, R.id.nation_num_tv, "field 'nationNumTV'", TextView.class);
    // Bound as a plain View with no cast, since the field's type needs nothing more specific.
    target.viewPickBeanCenter = Utils.findRequiredView(source, R.id.view_pick_bean_center, "field 'viewPickBeanCenter'");
    target.topToolLL = Utils.findRequiredViewAsType(source, R.id.ll_top_tool, "field 'topToolLL'", LinearLayout.class);
    target.rv_ad_grid = Utils.findRequiredViewAsType(source, R.id.rv_ad_grid, "field 'rv_ad_grid'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_dialog, "field 'll_dialog' and method 'onViewClicked'");
    target.ll_dialog = Utils.castView(view, R.id.ll_dialog, "field 'll_dialog'", LinearLayout.class);
    view2131297343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the views are bound for clicks only: the target has no field for them, so the
    // view field kept here is their only reference held by the binding.
    view = Utils.findRequiredView(source, R.id.ll_click_pick_bean, "method 'onViewClicked'");
    view2131297332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_top, "method 'onViewClicked'");
    view2131297145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_read_top, "method 'onViewClicked'");
    view2131297132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shopping_top, "method 'onViewClicked'");
    view2131297147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bean_banner_iv, "method 'onViewClicked'");
    view2131296381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view follows the same pattern; the activity's handler decides what a tap on it
    // does.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131296362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bean_reward_video_ad_top, "method 'onViewClicked'");
    view2131297039 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    view2131297056 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_engry_all_pick, "method 'onViewClicked'");
    view2131297075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last listener attached; unbind detaches these in the same order as the view fields are
    // declared.
    view = Utils.findRequiredView(source, R.id.tv_auto_play, "method 'onViewClicked'");
    view2131298382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }
}
