/*
 * Connects views of a SharePublishFragment layout to that fragment's fields and sends their taps
 * to its click handlers, then undoes all of it on unbind. The constructor looks up each view by
 * resource id inside the source view, casts it to the field's widget type and assigns it on the
 * target. Nine category buttons and the select-category row share onViewClicked, while the publish
 * button, image chooser and address row share Onclick. Each view that receives a listener is also
 * kept in a field here, so unbind can detach the listener after the fragment's own fields are
 * cleared.
 */
package com.zaltatec.cloud.village.fragment.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.view.NoScrollGridView;

public class SharePublishFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment being bound until unbind; a null value marks the bindings as already
   * cleared.
   */
  private SharePublishFragment target;

  /**
   * Kept solely so unbind can reach the listener-carrying views; the fragment keeps no field for
   * the two layout rows.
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
  private View btPublishView;
  private View btnChooseImageView;
  private View llAddressView;
  private View llSelectCateView;

  /**
   * Must run on the UI thread; source is the inflated view tree, and every lookup fails with a
   * message naming the field if an id is absent or has the wrong widget type.
   */
  @UiThread
  public SharePublishFragment_ViewBinding(final SharePublishFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, so it is found once and then
    // both cast and wired.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_cate_1, "field 'cateBtn1' and method 'onViewClicked'");
    target.cateBtn1 = Utils.castView(view, R.id.btn_cate_1, "field 'cateBtn1'", Button.class);
    cateBtn1View = view;
    // Each debouncing listener drops a tap that arrives too soon after an earlier one, so a fast
    // double tap triggers the handler a single time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler gets the tapped view itself; for example, a tap on btn_cate_4 passes that
        // Button, so one method can serve all nine buttons by reading the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cate_2, "field 'cateBtn2' and method 'onViewClicked'");
    target.cateBtn2 = Utils.castView(view, R.id.btn_cate_2, "field 'cateBtn2'", Button.class);
    cateBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cate_3, "field 'cateBtn3' and method 'onViewClicked'");
    target.cateBtn3 = Utils.castView(view, R.id.btn_cate_3, "field 'cateBtn3'", Button.class);
    cateBtn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cate_4, "field 'cateBtn4' and method 'onViewClicked'");
    target.cateBtn4 = Utils.castView(view, R.id.btn_cate_4, "field 'cateBtn4'", Button.class);
    cateBtn4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cate_5, "field 'cateBtn5' and method 'onViewClicked'");
    target.cateBtn5 = Utils.castView(view, R.id.btn_cate_5, "field 'cateBtn5'", Button.class);
    cateBtn5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cate_6, "field 'cateBtn6' and method 'onViewClicked'");
    target.cateBtn6 = Utils.castView(view, R.id.btn_cate_6, "field 'cateBtn6'", Button.class);
    cateBtn6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cate_7, "field 'cateBtn7' and method 'onViewClicked'");
    target.cateBtn7 = Utils.castView(view, R.id.btn_cate_7, "field 'cateBtn7'", Button.class);
    cateBtn7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cate_8, "field 'cateBtn8' and method 'onViewClicked'");
    target.cateBtn8 = Utils.castView(view, R.id.btn_cate_8, "field 'cateBtn8'", Button.class);
    cateBtn8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cate_9, "field 'cateBtn9' and method 'onViewClicked'");
    target.cateBtn9 = Utils.castView(view, R.id.btn_cate_9, "field 'cateBtn9'", Button.class);
    cateBtn9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views from here to addressTV only need field access, so they are found and cast in one step
    // with no listener and no saved reference.
    target.etContentTitle = Utils.findRequiredViewAsType(source, R.id.et_content_title, "field 'etContentTitle'", EditText.class);
    target.etContentText = Utils.findRequiredViewAsType(source, R.id.et_content_text, "field 'etContentText'", EditText.class);
    // The field tvLocation is bound to et_location as an EditText, so the target must declare a
    // type compatible with EditText or the cast fails here.
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.et_location, "field 'tvLocation'", EditText.class);
    target.inviteCodeET = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'inviteCodeET'", EditText.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.tvCheckbox = Utils.findRequiredViewAsType(source, R.id.tv_checkbox, "field 'tvCheckbox'", CheckBox.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
    target.addressTV = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'addressTV'", TextView.class);
    // The publish button and the image chooser below go to Onclick, not onViewClicked, so the two
    // handlers split the fragment's tappable views between them.
    view = Utils.findRequiredView(source, R.id.bt_publish, "field 'btPublish' and method 'Onclick'");
    target.btPublish = Utils.castView(view, R.id.bt_publish, "field 'btPublish'", Button.class);
    btPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_choose_image, "field 'btnChooseImage' and method 'Onclick'");
    // btnChooseImage is cast to ImageView although it is wired exactly like a button; any View
    // accepts a click listener.
    target.btnChooseImage = Utils.castView(view, R.id.btn_choose_image, "field 'btnChooseImage'", ImageView.class);
    btnChooseImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    target.layoutChoose = Utils.findRequiredViewAsType(source, R.id.layout_choose, "field 'layoutChoose'", LinearLayout.class);
    target.mGridViewPhoto = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGridViewPhoto'", NoScrollGridView.class);
    target.layoutCheckview = Utils.findRequiredViewAsType(source, R.id.layout_checkview, "field 'layoutCheckview'", LinearLayout.class);
    target.cateTV = Utils.findRequiredViewAsType(source, R.id.tv_cate, "field 'cateTV'", TextView.class);
    // Only a listener is attached here, with no fragment field, so llAddressView is the sole
    // reference kept for later unbinding.
    view = Utils.findRequiredView(source, R.id.ll_address, "method 'Onclick'");
    llAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    // The select-category row shares onViewClicked with the nine category buttons, so that handler
    // must also accept this LinearLayout-level view.
    view = Utils.findRequiredView(source, R.id.ll_select_cate, "method 'onViewClicked'");
    llSelectCateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call the super version, as CallSuper marks, or the
   * listeners and references above stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reading into a local and nulling the field first makes a second call throw
    // IllegalStateException instead of clearing twice.
    SharePublishFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields lets the destroyed view tree be released while the fragment
    // object itself lives on.
    target.cateBtn1 = null;
    target.cateBtn2 = null;
    target.cateBtn3 = null;
    target.cateBtn4 = null;
    target.cateBtn5 = null;
    target.cateBtn6 = null;
    target.cateBtn7 = null;
    target.cateBtn8 = null;
    target.cateBtn9 = null;
    target.etContentTitle = null;
    target.etContentText = null;
    target.tvLocation = null;
    target.inviteCodeET = null;
    target.etPrice = null;
    target.tvCheckbox = null;
    target.etNumber = null;
    target.addressTV = null;
    target.btPublish = null;
    target.btnChooseImage = null;
    target.layoutChoose = null;
    target.mGridViewPhoto = null;
    target.layoutCheckview = null;
    target.cateTV = null;

    // Removing each listener breaks the link from the view back to the fragment through the
    // anonymous listener, whose closure captures target; nulling the saved view afterward drops
    // this object's own hold on it.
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
    btPublishView.setOnClickListener(null);
    btPublishView = null;
    btnChooseImageView.setOnClickListener(null);
    btnChooseImageView = null;
    llAddressView.setOnClickListener(null);
    llAddressView = null;
    llSelectCateView.setOnClickListener(null);
    llSelectCateView = null;
  }
}
