/*
 * Binds the product detail activity's view fields to its layout through ButterKnife and sends
 * every clickable view to the activity's single onClick method. Each clickable view is found once,
 * cast into its activity field when one exists, and kept in a private field here. It also gets a
 * debouncing listener that forwards to target.onClick. unbind reverses this: it nulls the
 * activity's fields, then detaches the listeners through the kept references. The activity's
 * onClick must tell the views apart by their id.
 */
package com.zaltatec.cloud.village.shoppingmall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.star.StarView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ShoppingMallGoodDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set to null on unbind, which is how a repeated unbind is detected.
   */
  private ShoppingMallGoodDetailActivity target;

  /**
   * Clickable views are also kept here because three of them (btn_face_to_face_buy, btn_buy,
   * iv_kefu) have no activity field, yet unbind still has to remove their listeners.
   */
  private View llCateColorSelectView;

  private View btnCollectView;

  private View chatTextSendView;

  private View ivCommentReplyOneView;

  private View ivCommentReplyTwoView;

  private View btnFaceToFaceBuyView;

  private View btnBuyView;

  private View ivKefuView;

  @UiThread
  public ShoppingMallGoodDetailActivity_ViewBinding(ShoppingMallGoodDetailActivity target) {
    // Binds against the whole window through its decor view, so setContentView must have run
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShoppingMallGoodDetailActivity_ViewBinding(final ShoppingMallGoodDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
    // not in the layout or the view has another class. Every id here must therefore exist in the
    // activity's layout.
    target.ivConver = Utils.findRequiredViewAsType(source, R.id.iv_conver, "field 'ivConver'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tv_market_price = Utils.findRequiredViewAsType(source, R.id.tv_market_price, "field 'tv_market_price'", TextView.class);
    target.tv_sales_count = Utils.findRequiredViewAsType(source, R.id.tv_sales_count, "field 'tv_sales_count'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llLine = Utils.findRequiredViewAsType(source, R.id.ll_line, "field 'llLine'", LinearLayout.class);
    // A view with both a field and a click handler is found once with findRequiredView and then
    // cast into the field with castView, so the same instance receives the listener.
    view = Utils.findRequiredView(source, R.id.ll_cate_color_select, "field 'llCateColorSelect' and method 'onClick'");
    target.llCateColorSelect = Utils.castView(view, R.id.ll_cate_color_select, "field 'llCateColorSelect'", LinearLayout.class);
    llCateColorSelectView = view;
    // DebouncingOnClickListener ignores a tap that arrives before the previous one has been
    // handled, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvStocks = Utils.findRequiredViewAsType(source, R.id.tv_stocks, "field 'tvStocks'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
    target.tvZphMerchantAddress = Utils.findRequiredViewAsType(source, R.id.tv_zph_merchant_address, "field 'tvZphMerchantAddress'", TextView.class);
    target.tvPostage = Utils.findRequiredViewAsType(source, R.id.tv_postage, "field 'tvPostage'", TextView.class);
    // The collect button is both stored in its field and routed to the shared onClick.
    view = Utils.findRequiredView(source, R.id.btn_collect, "field 'btnCollect' and method 'onClick'");
    target.btnCollect = Utils.castView(view, R.id.btn_collect, "field 'btnCollect'", Button.class);
    btnCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_richtext = Utils.findRequiredViewAsType(source, R.id.tv_richtext, "field 'tv_richtext'", TextView.class);
    // wv_detail is com.tencent.smtt.sdk.WebView, not android.webkit.WebView, so the layout must
    // declare that class.
    target.wv_detail = Utils.findRequiredViewAsType(source, R.id.wv_detail, "field 'wv_detail'", WebView.class);
    // The comment fields come in two fixed slots, one and two. Each slot has its own image list,
    // avatar, name, content, star rating and reply views.
    target.rv_comment_img_list = Utils.findRequiredViewAsType(source, R.id.rv_comment_img_list, "field 'rv_comment_img_list'", RecyclerView.class);
    target.rv_comment_img_list_two = Utils.findRequiredViewAsType(source, R.id.rv_comment_img_list_two, "field 'rv_comment_img_list_two'", RecyclerView.class);
    target.iv_comment_one_avatar = Utils.findRequiredViewAsType(source, R.id.iv_comment_one_avatar, "field 'iv_comment_one_avatar'", CircleImageView.class);
    target.iv_comment_two_avatar = Utils.findRequiredViewAsType(source, R.id.iv_comment_two_avatar, "field 'iv_comment_two_avatar'", CircleImageView.class);
    target.tv_comment_one_name = Utils.findRequiredViewAsType(source, R.id.tv_comment_one_name, "field 'tv_comment_one_name'", TextView.class);
    target.tv_comment_two_name = Utils.findRequiredViewAsType(source, R.id.tv_comment_two_name, "field 'tv_comment_two_name'", TextView.class);
    target.tv_comment_one_content = Utils.findRequiredViewAsType(source, R.id.tv_comment_one_content, "field 'tv_comment_one_content'", TextView.class);
    target.tv_comment_two_content = Utils.findRequiredViewAsType(source, R.id.tv_comment_two_content, "field 'tv_comment_two_content'", TextView.class);
    target.ll_comment_one = Utils.findRequiredViewAsType(source, R.id.ll_comment_one, "field 'll_comment_one'", LinearLayout.class);
    target.ll_comment_two = Utils.findRequiredViewAsType(source, R.id.ll_comment_two, "field 'll_comment_two'", LinearLayout.class);
    // view_comment_line is bound as a plain View, so no class check applies.
    target.view_comment_line = Utils.findRequiredView(source, R.id.view_comment_line, "field 'view_comment_line'");
    target.star_comment_one = Utils.findRequiredViewAsType(source, R.id.star_comment_one, "field 'star_comment_one'", StarView.class);
    target.star_comment_two = Utils.findRequiredViewAsType(source, R.id.star_comment_two, "field 'star_comment_two'", StarView.class);
    target.btn_view_all_comment = Utils.findRequiredViewAsType(source, R.id.btn_view_all_comment, "field 'btn_view_all_comment'", Button.class);
    target.tv_comment_num = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tv_comment_num'", TextView.class);
    target.tv_rate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tv_rate'", TextView.class);
    // These three ids match the reply bar on the comment list screen. Here only chat_text_send
    // gets a handler, and it goes to onClick rather than a separate send method.
    target.chat_input = Utils.findRequiredViewAsType(source, R.id.chat_input, "field 'chat_input'", EditText.class);
    target.rl_shadow_reply = Utils.findRequiredViewAsType(source, R.id.rl_shadow_reply, "field 'rl_shadow_reply'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.chat_text_send, "field 'chat_text_send' and method 'onClick'");
    target.chat_text_send = Utils.castView(view, R.id.chat_text_send, "field 'chat_text_send'", Button.class);
    chatTextSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The ll_reply_* and tv_reply_* views get no listeners; in each slot only the
    // iv_comment_reply_* icon is clickable.
    target.ll_reply_one = Utils.findRequiredViewAsType(source, R.id.ll_reply_one, "field 'll_reply_one'", LinearLayout.class);
    target.tv_reply_one = Utils.findRequiredViewAsType(source, R.id.tv_reply_one, "field 'tv_reply_one'", TextView.class);
    target.ll_reply_iv_one = Utils.findRequiredViewAsType(source, R.id.ll_reply_iv_one, "field 'll_reply_iv_one'", LinearLayout.class);
    // Both slots' reply icons reach the same onClick, so that method must tell
    // iv_comment_reply_one from iv_comment_reply_two by id.
    view = Utils.findRequiredView(source, R.id.iv_comment_reply_one, "field 'iv_comment_reply_one' and method 'onClick'");
    target.iv_comment_reply_one = Utils.castView(view, R.id.iv_comment_reply_one, "field 'iv_comment_reply_one'", ImageView.class);
    ivCommentReplyOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_reply_two = Utils.findRequiredViewAsType(source, R.id.ll_reply_two, "field 'll_reply_two'", LinearLayout.class);
    target.tv_reply_two = Utils.findRequiredViewAsType(source, R.id.tv_reply_two, "field 'tv_reply_two'", TextView.class);
    target.ll_reply_iv_two = Utils.findRequiredViewAsType(source, R.id.ll_reply_iv_two, "field 'll_reply_iv_two'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_comment_reply_two, "field 'iv_comment_reply_two' and method 'onClick'");
    target.iv_comment_reply_two = Utils.castView(view, R.id.iv_comment_reply_two, "field 'iv_comment_reply_two'", ImageView.class);
    ivCommentReplyTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views are bound for clicks only. The activity has no field for them, so the
    // reference kept here is the only way to reach them later.
    view = Utils.findRequiredView(source, R.id.btn_face_to_face_buy, "method 'onClick'");
    btnFaceToFaceBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "method 'onClick'");
    btnBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_kefu, "method 'onClick'");
    ivKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingMallGoodDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block, any activity code that reads these fields gets null.
    target.ivConver = null;
    target.tvPrice = null;
    target.tv_market_price = null;
    target.tv_sales_count = null;
    target.tvName = null;
    target.llLine = null;
    target.llCateColorSelect = null;
    target.tvStocks = null;
    target.tvUnit = null;
    target.tvRule = null;
    target.tvZphMerchantAddress = null;
    target.tvPostage = null;
    target.btnCollect = null;
    target.tv_richtext = null;
    target.wv_detail = null;
    target.rv_comment_img_list = null;
    target.rv_comment_img_list_two = null;
    target.iv_comment_one_avatar = null;
    target.iv_comment_two_avatar = null;
    target.tv_comment_one_name = null;
    target.tv_comment_two_name = null;
    target.tv_comment_one_content = null;
    target.tv_comment_two_content = null;
    target.ll_comment_one = null;
    target.ll_comment_two = null;
    target.view_comment_line = null;
    target.star_comment_one = null;
    target.star_comment_two = null;
    target.btn_view_all_comment = null;
    target.tv_comment_num = null;
    target.tv_rate = null;
    target.chat_input = null;
    target.rl_shadow_reply = null;
    target.chat_text_send = null;
    target.ll_reply_one = null;
    target.tv_reply_one = null;
    target.ll_reply_iv_one = null;
    target.iv_comment_reply_one = null;
    target.ll_reply_two = null;
    target.tv_reply_two = null;
    target.ll_reply_iv_two = null;
    target.iv_comment_reply_two = null;

    // Clearing each listener drops the anonymous listener, which holds the final target, and then
    // the kept reference is released.
    llCateColorSelectView.setOnClickListener(null);
    llCateColorSelectView = null;
    btnCollectView.setOnClickListener(null);
    btnCollectView = null;
    chatTextSendView.setOnClickListener(null);
    chatTextSendView = null;
    ivCommentReplyOneView.setOnClickListener(null);
    ivCommentReplyOneView = null;
    ivCommentReplyTwoView.setOnClickListener(null);
    ivCommentReplyTwoView = null;
    btnFaceToFaceBuyView.setOnClickListener(null);
    btnFaceToFaceBuyView = null;
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
    ivKefuView.setOnClickListener(null);
    ivKefuView = null;
  }
}
