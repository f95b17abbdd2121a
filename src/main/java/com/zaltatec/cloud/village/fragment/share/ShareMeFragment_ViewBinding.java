/*
 * Wires a ShareMeFragment to the views of its inflated layout with ButterKnife helpers, after
 * first letting BaseListFragment_ViewBinding bind the base class's views. The constructor looks up
 * each required view by id, stores it in the fragment's fields and attaches debounced click
 * listeners. Every view that gets a listener is also kept in a private field, so unbind can detach
 * it later. The constructor must run before the fragment touches those fields, and unbind may run
 * only once, after which the fragment's bound fields are null again.
 */
package com.zaltatec.cloud.village.fragment.share;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseListFragment_ViewBinding;

public class ShareMeFragment_ViewBinding extends BaseListFragment_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind uses null here to tell that bindings were
   * already cleared.
   */
  private ShareMeFragment target;

  /**
   * Kept only so unbind can remove the listener; the fragment holds the same view as a Button in
   * cateBtn1, and likewise for the other cateBtn fields.
   */
  private View cateBtn1View;
  private View cateBtn2View;
  private View cateBtn3View;
  private View cateBtn4View;
  private View cateBtn5View;
  private View cateBtn6View;
  private View cateBtn7View;
  private View cateBtn8View;
  private View cateBtn9View;
  /**
   * These three views have listeners but no field on the fragment, so these references are the
   * only handle unbind has on them.
   */
  private View layoutMainAddressView;
  private View llLocationToCurView;
  private View btnSaveContactInfoView;

  @UiThread
  public ShareMeFragment_ViewBinding(final ShareMeFragment target, View source) {
    // The base bindings are set up before this class's, and unbind below clears them last, so the
    // two are undone in reverse order.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not an EditText; the quoted
    // text only names the field in that error.
    target.et_realname = Utils.findRequiredViewAsType(source, R.id.et_realname, "field 'et_realname'", EditText.class);
    target.addressET = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'addressET'", EditText.class);
    target.mobileET = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mobileET'", EditText.class);
    View view;
    // One local is reused for each clickable view: it is found, cast into the fragment field,
    // saved for unbind, then given its listener.
    view = Utils.findRequiredView(source, R.id.btn_cate_1, "field 'cateBtn1' and method 'onViewClicked'");
    target.cateBtn1 = Utils.castView(view, R.id.btn_cate_1, "field 'cateBtn1'", Button.class);
    cateBtn1View = view;
    // ButterKnife's debounced listener drops a repeat click that comes while an earlier one is
    // still being handled, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All nine category buttons share this handler and pass the clicked view, so the fragment
        // must tell them apart by that view, e.g. by its id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cate_2, "field 'cateBtn2' and method 'onViewClicked'");
    target.cateBtn2 = Utils.castView(view, R.id.btn_cate_2, "field 'cateBtn2'", Button.class);
    cateBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cate_3, "field 'cateBtn3' and method 'onViewClicked'");
    target.cateBtn3 = Utils.castView(view, R.id.btn_cate_3, "field 'cateBtn3'", Button.class);
    cateBtn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cate_4, "field 'cateBtn4' and method 'onViewClicked'");
    target.cateBtn4 = Utils.castView(view, R.id.btn_cate_4, "field 'cateBtn4'", Button.class);
    cateBtn4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cate_5, "field 'cateBtn5' and method 'onViewClicked'");
    target.cateBtn5 = Utils.castView(view, R.id.btn_cate_5, "field 'cateBtn5'", Button.class);
    cateBtn5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cate_6, "field 'cateBtn6' and method 'onViewClicked'");
    target.cateBtn6 = Utils.castView(view, R.id.btn_cate_6, "field 'cateBtn6'", Button.class);
    cateBtn6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cate_7, "field 'cateBtn7' and method 'onViewClicked'");
    target.cateBtn7 = Utils.castView(view, R.id.btn_cate_7, "field 'cateBtn7'", Button.class);
    cateBtn7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cate_8, "field 'cateBtn8' and method 'onViewClicked'");
    target.cateBtn8 = Utils.castView(view, R.id.btn_cate_8, "field 'cateBtn8'", Button.class);
    cateBtn8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cate_9, "field 'cateBtn9' and method 'onViewClicked'");
    target.cateBtn9 = Utils.castView(view, R.id.btn_cate_9, "field 'cateBtn9'", Button.class);
    cateBtn9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.cateSetLL = Utils.findRequiredViewAsType(source, R.id.ll_cate_set, "field 'cateSetLL'", LinearLayout.class);
    target.tvMainAddress = Utils.findRequiredViewAsType(source, R.id.tvMainAddress, "field 'tvMainAddress'", TextView.class);
    // Only the click matters for this layout; findRequiredView returns a plain View and no cast is
    // needed.
    view = Utils.findRequiredView(source, R.id.layoutMainAddress, "method 'address'");
    layoutMainAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.address();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_location_to_cur, "method 'location'");
    llLocationToCurView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.location();
      }
    });
    // Unlike the category buttons, this handler takes no argument, so saveContactInfo must read
    // the three EditText fields itself.
    view = Utils.findRequiredView(source, R.id.btn_save_contact_info, "method 'saveContactInfo'");
    btnSaveContactInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.saveContactInfo();
      }
    });
  }

  @Override
  public void unbind() {
    ShareMeFragment target = this.target;
    // A second call fails loudly here rather than reaching the listener detaches below on views
    // that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field and listener work, so even if a later step throws, a retry is
    // refused.
    this.target = null;

    target.et_realname = null;
    target.addressET = null;
    target.mobileET = null;
    target.cateBtn1 = null;
    target.cateBtn2 = null;
    target.cateBtn3 = null;
    target.cateBtn4 = null;
    target.cateBtn5 = null;
    target.cateBtn6 = null;
    target.cateBtn7 = null;
    target.cateBtn8 = null;
    target.cateBtn9 = null;
    target.cateSetLL = null;
    target.tvMainAddress = null;

    // Removing the listener matters because each listener holds the final target and would
    // otherwise call into a fragment whose fields are now null.
    cateBtn1View.setOnClickListener(null);
    cateBtn1View = null;
    cateBtn2View.setOnClickListener(null);
    cateBtn2View = null;
    cateBtn3View.setOnClickListener(null);
    cateBtn3View = null;
    cateBtn4View.setOnClickListener(null);
    cateBtn4View = null;
    cateBtn5View.setOnClickListener(null);
    cateBtn5View = null;
    cateBtn6View.setOnClickListener(null);
    cateBtn6View = null;
    cateBtn7View.setOnClickListener(null);
    cateBtn7View = null;
    cateBtn8View.setOnClickListener(null);
    cateBtn8View = null;
    cateBtn9View.setOnClickListener(null);
    cateBtn9View = null;
    layoutMainAddressView.setOnClickListener(null);
    layoutMainAddressView = null;
    llLocationToCurView.setOnClickListener(null);
    llLocationToCurView = null;
    btnSaveContactInfoView.setOnClickListener(null);
    btnSaveContactInfoView = null;

    // Runs after this class's own cleanup so the base class's bindings are cleared last.
    super.unbind();
  }
}
