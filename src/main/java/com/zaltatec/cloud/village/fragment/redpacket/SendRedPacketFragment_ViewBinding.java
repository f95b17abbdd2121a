/*
 * Binds the view fields of SendRedPacketFragment and its onViewClicked handler to a source layout,
 * and clears them in unbind. An id that is both a field and a click target is found once with
 * findRequiredView, cast with castView, and given a DebouncingOnClickListener. Ids that are only
 * fields use findRequiredViewAsType, and ll_location and tv_send_red_packet are only click
 * targets. Each clicked view is also kept in a private field, so unbind can remove its listener
 * after nulling the fragment's fields.
 */
package com.zaltatec.cloud.village.fragment.redpacket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.view.NoScrollGridView;

public class SendRedPacketFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind, so it also marks whether unbinding has already
   * happened.
   */
  private SendRedPacketFragment target;

  /**
   * Nine click targets, held here only so unbind can detach their listeners; nothing else in this
   * class reads them.
   */
  private View tvRightView;
  private View commonRedpacketView;
  private View answerRedpacketView;
  private View addPhotoView;
  private View tvAView;
  private View tvBView;
  private View tvCView;
  private View locationView;
  private View sendRedPacketView;

  @UiThread
  public SendRedPacketFragment_ViewBinding(final SendRedPacketFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, and it becomes the exception text if
    // the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
    // castView checks the found view against TextView and fails here with the field description,
    // instead of a ClassCastException later in the fragment.
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    tvRightView = view;
    // Every listener forwards the clicked view to the same handler, so onViewClicked has to tell
    // the nine targets apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_common_redpacket, "field 'll_common_redpacket' and method 'onViewClicked'");
    target.ll_common_redpacket = Utils.castView(view, R.id.ll_common_redpacket, "field 'll_common_redpacket'", LinearLayout.class);
    commonRedpacketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_answer_redpacket, "field 'll_answer_redpacket' and method 'onViewClicked'");
    target.ll_answer_redpacket = Utils.castView(view, R.id.ll_answer_redpacket, "field 'll_answer_redpacket'", LinearLayout.class);
    answerRedpacketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two use findRequiredView with no type, so their fields get a plain View.
    target.view_common_redpacket_line = Utils.findRequiredView(source, R.id.view_common_redpacket_line, "field 'view_common_redpacket_line'");
    target.view_answer_redpacket_line = Utils.findRequiredView(source, R.id.view_answer_redpacket_line, "field 'view_answer_redpacket_line'");
    // Field-only views: findRequiredViewAsType does the lookup and the type check in one step and
    // sets no listener.
    target.ll_common_redpacket_main = Utils.findRequiredViewAsType(source, R.id.ll_common_redpacket_main, "field 'll_common_redpacket_main'", LinearLayout.class);
    target.ll_answer_redpacket_main = Utils.findRequiredViewAsType(source, R.id.ll_answer_redpacket_main, "field 'll_answer_redpacket_main'", LinearLayout.class);
    target.et_common_redpacket = Utils.findRequiredViewAsType(source, R.id.et_common_redpacket, "field 'et_common_redpacket'", EditText.class);
    target.et_problem = Utils.findRequiredViewAsType(source, R.id.et_problem, "field 'et_problem'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_add_photo, "field 'iv_add_photo' and method 'onViewClicked'");
    target.iv_add_photo = Utils.castView(view, R.id.iv_add_photo, "field 'iv_add_photo'", ImageView.class);
    addPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_ad_url = Utils.findRequiredViewAsType(source, R.id.et_ad_url, "field 'et_ad_url'", EditText.class);
    target.et_total_redpacket_money = Utils.findRequiredViewAsType(source, R.id.et_total_redpacket_money, "field 'et_total_redpacket_money'", EditText.class);
    target.et_total_redpacket_num = Utils.findRequiredViewAsType(source, R.id.et_total_redpacket_num, "field 'et_total_redpacket_num'", EditText.class);
    target.et_a = Utils.findRequiredViewAsType(source, R.id.et_a, "field 'et_a'", EditText.class);
    target.et_b = Utils.findRequiredViewAsType(source, R.id.et_b, "field 'et_b'", EditText.class);
    target.et_c = Utils.findRequiredViewAsType(source, R.id.et_c, "field 'et_c'", EditText.class);
    // tv_a, tv_b and tv_c are fields and click targets at once, each with its own debounced
    // listener that forwards to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_a, "field 'tv_a' and method 'onViewClicked'");
    target.tv_a = Utils.castView(view, R.id.tv_a, "field 'tv_a'", TextView.class);
    tvAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_b, "field 'tv_b' and method 'onViewClicked'");
    target.tv_b = Utils.castView(view, R.id.tv_b, "field 'tv_b'", TextView.class);
    tvBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_c, "field 'tv_c' and method 'onViewClicked'");
    target.tv_c = Utils.castView(view, R.id.tv_c, "field 'tv_c'", TextView.class);
    tvCView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_answer_url = Utils.findRequiredViewAsType(source, R.id.et_answer_url, "field 'et_answer_url'", EditText.class);
    target.tv_range = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'tv_range'", TextView.class);
    // The gridview id is bound to mGridViewPhoto as a NoScrollGridView, so the element with that
    // id in the layout must be of that class or binding fails.
    target.mGridViewPhoto = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGridViewPhoto'", NoScrollGridView.class);
    // ll_location and tv_send_red_packet have no field in the fragment; only the listener is
    // attached, and the view is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.ll_location, "method 'onViewClicked'");
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_red_packet, "method 'onViewClicked'");
    sendRedPacketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target null and throws, so unbind must be called at most once per
    // binding.
    SendRedPacketFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code in the fragment that uses any of these fields gets null, so it must not run
    // once the views are unbound.
    target.tv_right = null;
    target.ll_common_redpacket = null;
    target.ll_answer_redpacket = null;
    target.view_common_redpacket_line = null;
    target.view_answer_redpacket_line = null;
    target.ll_common_redpacket_main = null;
    target.ll_answer_redpacket_main = null;
    target.et_common_redpacket = null;
    target.et_problem = null;
    target.iv_add_photo = null;
    target.et_ad_url = null;
    target.et_total_redpacket_money = null;
    target.et_total_redpacket_num = null;
    target.et_a = null;
    target.et_b = null;
    target.et_c = null;
    target.tv_a = null;
    target.tv_b = null;
    target.tv_c = null;
    target.et_answer_url = null;
    target.tv_range = null;
    target.mGridViewPhoto = null;

    // Listeners are removed before the stored references are dropped, which cuts the path from the
    // layout's views back to the fragment.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    commonRedpacketView.setOnClickListener(null);
    commonRedpacketView = null;
    answerRedpacketView.setOnClickListener(null);
    answerRedpacketView = null;
    addPhotoView.setOnClickListener(null);
    addPhotoView = null;
    tvAView.setOnClickListener(null);
    tvAView = null;
    tvBView.setOnClickListener(null);
    tvBView = null;
    tvCView.setOnClickListener(null);
    tvCView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    sendRedPacketView.setOnClickListener(null);
    sendRedPacketView = null;
  }
}
