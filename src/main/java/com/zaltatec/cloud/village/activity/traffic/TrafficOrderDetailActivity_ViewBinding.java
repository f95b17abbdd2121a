/*
 * Binds the order detail screen's views onto fields of a TrafficOrderDetailActivity and routes
 * nine clickable views to its single onViewClicked method. The constructor binds the parent
 * toolbar views first, then looks up each view by id in the source hierarchy and fails at once if
 * a required view is missing or has the wrong type. The clickable views are also stored in this
 * binding's own fields, because unbind needs them to remove the listeners. unbind reverses the
 * constructor: it clears the activity's fields, removes the listeners, then clears the parent. It
 * may run only once; a second call throws.
 */
package com.zaltatec.cloud.village.activity.traffic;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class TrafficOrderDetailActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  /**
   * Holds the activity until unbind; null here means the bindings have already been cleared.
   */
  private TrafficOrderDetailActivity target;

  /**
   * These view references exist so unbind can remove listeners. btn_comment, iv_call and ll_navi
   * have no field on the activity, so commentView, callView and naviView are the only handles to
   * them.
   */
  private View cargoInfoView;
  private View confirmLoadGoodsView;
  private View confirmOrderView;
  private View confirmFinishOrderView;
  private View phoneOneView;
  private View phoneTwoView;
  private View commentView;
  private View callView;
  private View naviView;

  @UiThread
  public TrafficOrderDetailActivity_ViewBinding(TrafficOrderDetailActivity target) {
    // Searches from the window's decor view, so any view in the whole activity can be found; the
    // activity's content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrafficOrderDetailActivity_ViewBinding(final TrafficOrderDetailActivity target, View source) {
    // The parent binding runs first, so the inherited toolbar views are bound before this screen's
    // own views.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is absent under source or the view is not the requested class;
    // the quoted text names the field in that error.
    target.tv_from_address = Utils.findRequiredViewAsType(source, R.id.tv_from_address, "field 'tv_from_address'", TextView.class);
    target.tv_to_address = Utils.findRequiredViewAsType(source, R.id.tv_to_address, "field 'tv_to_address'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_car_space = Utils.findRequiredViewAsType(source, R.id.tv_car_space, "field 'tv_car_space'", TextView.class);
    target.tv_car_model = Utils.findRequiredViewAsType(source, R.id.tv_car_model, "field 'tv_car_model'", TextView.class);
    target.tv_praise_rate = Utils.findRequiredViewAsType(source, R.id.tv_praise_rate, "field 'tv_praise_rate'", TextView.class);
    target.tv_trade_count = Utils.findRequiredViewAsType(source, R.id.tv_trade_count, "field 'tv_trade_count'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.rb_haoping = Utils.findRequiredViewAsType(source, R.id.rb_haoping, "field 'rb_haoping'", RadioButton.class);
    target.rb_zhongping = Utils.findRequiredViewAsType(source, R.id.rb_zhongping, "field 'rb_zhongping'", RadioButton.class);
    target.rb_chaping = Utils.findRequiredViewAsType(source, R.id.rb_chaping, "field 'rb_chaping'", RadioButton.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    target.tv_confrim_load_goods = Utils.findRequiredViewAsType(source, R.id.tv_confrim_load_goods, "field 'tv_confrim_load_goods'", TextView.class);
    target.tv_confrim_order = Utils.findRequiredViewAsType(source, R.id.tv_confrim_order, "field 'tv_confrim_order'", TextView.class);
    // The view is found once as a plain View and then cast for the field, so the field, the
    // listener and cargoInfoView all share one object.
    view = Utils.findRequiredView(source, R.id.btn_view_cargo_info, "field 'btn_view_cargo_info' and method 'onViewClicked'");
    target.btn_view_cargo_info = Utils.castView(view, R.id.btn_view_cargo_info, "field 'btn_view_cargo_info'", Button.class);
    cargoInfoView = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // pending, so a double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nine listeners call the same method, so onViewClicked must tell the views apart by
        // v's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm_load_goods, "field 'btn_confirm_load_goods' and method 'onViewClicked'");
    target.btn_confirm_load_goods = Utils.castView(view, R.id.btn_confirm_load_goods, "field 'btn_confirm_load_goods'", Button.class);
    confirmLoadGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm_order, "field 'btn_confirm_order' and method 'onViewClicked'");
    target.btn_confirm_order = Utils.castView(view, R.id.btn_confirm_order, "field 'btn_confirm_order'", Button.class);
    confirmOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm_finish_order, "field 'btn_confirm_finish_order' and method 'onViewClicked'");
    target.btn_confirm_finish_order = Utils.castView(view, R.id.btn_confirm_finish_order, "field 'btn_confirm_finish_order'", Button.class);
    confirmFinishOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_phone_one and tv_phone_two are clickable text views; they are cast to TextView rather
    // than Button.
    view = Utils.findRequiredView(source, R.id.tv_phone_one, "field 'tv_phone_one' and method 'onViewClicked'");
    target.tv_phone_one = Utils.castView(view, R.id.tv_phone_one, "field 'tv_phone_one'", TextView.class);
    phoneOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_name_one = Utils.findRequiredViewAsType(source, R.id.tv_name_one, "field 'tv_name_one'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_phone_two, "field 'tv_phone_two' and method 'onViewClicked'");
    target.tv_phone_two = Utils.castView(view, R.id.tv_phone_two, "field 'tv_phone_two'", TextView.class);
    phoneTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_name_two = Utils.findRequiredViewAsType(source, R.id.tv_name_two, "field 'tv_name_two'", TextView.class);
    target.iv_avatar_1 = Utils.findRequiredViewAsType(source, R.id.iv_avatar_1, "field 'iv_avatar_1'", CircleImageView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", CircleImageView.class);
    // line is bound as a plain View, with no type check.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    // No activity field is set here, only a listener, so the text names just the method.
    view = Utils.findRequiredView(source, R.id.btn_comment, "method 'onViewClicked'");
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_call, "method 'onViewClicked'");
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_navi, "method 'onViewClicked'");
    naviView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied and nulled before anything else, so a repeated unbind fails the null
    // check instead of clearing twice.
    TrafficOrderDetailActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the activity's fields drops its hold on the view tree; any later use of these fields
    // throws a NullPointerException.
    target.tv_from_address = null;
    target.tv_to_address = null;
    target.tv_name = null;
    target.tv_desc = null;
    target.tv_car_space = null;
    target.tv_car_model = null;
    target.tv_praise_rate = null;
    target.tv_trade_count = null;
    target.tv_time = null;
    target.tv_distance = null;
    target.rb_haoping = null;
    target.rb_zhongping = null;
    target.rb_chaping = null;
    target.et_comment = null;
    target.tv_confrim_load_goods = null;
    target.tv_confrim_order = null;
    target.btn_view_cargo_info = null;
    target.btn_confirm_load_goods = null;
    target.btn_confirm_order = null;
    target.btn_confirm_finish_order = null;
    target.tv_phone_one = null;
    target.tv_name_one = null;
    target.tv_phone_two = null;
    target.tv_name_two = null;
    target.iv_avatar_1 = null;
    target.iv_avatar = null;
    target.line = null;

    // Each anonymous listener captures target, so removing it breaks the path from the views back
    // to the activity.
    cargoInfoView.setOnClickListener(null);
    cargoInfoView = null;
    confirmLoadGoodsView.setOnClickListener(null);
    confirmLoadGoodsView = null;
    confirmOrderView.setOnClickListener(null);
    confirmOrderView = null;
    confirmFinishOrderView.setOnClickListener(null);
    confirmFinishOrderView = null;
    phoneOneView.setOnClickListener(null);
    phoneOneView = null;
    phoneTwoView.setOnClickListener(null);
    phoneTwoView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    callView.setOnClickListener(null);
    callView = null;
    naviView.setOnClickListener(null);
    naviView = null;

    // The parent is cleared last, the reverse of the constructor's order.
    super.unbind();
  }
}
