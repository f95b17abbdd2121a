/*
 * Looks up the views of the share publishing screen inside a given root view, stores them in
 * SharePublishActivity's fields, and sends clicks from eight category buttons, the publish button,
 * the choose-image view, the address row and the select-category row to the one target.Onclick
 * method. All lookups happen at once in the constructor, so the content view must already be in
 * place; any missing id makes Utils throw, and the exception names the quoted field or method.
 * Views that get listeners are also kept in private fields so that unbind can detach them. unbind
 * clears the target's fields and the listeners, and it may be called only once.
 */
package com.zaltatec.cloud.village.activity.share;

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

public class SharePublishActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SharePublishActivity target;

  /**
   * Kept apart from the target's fields because ll_address and ll_select_cate have no target
   * field, and unbind nulls the target's fields before it removes the listeners.
   */
  private View cateBtn1View;
  private View cateBtn2View;
  private View cateBtn3View;
  private View cateBtn4View;
  private View cateBtn5View;
  private View cateBtn6View;
  private View cateBtn7View;
  private View cateBtn8View;
  private View btPublishView;
  private View btnChooseImageView;
  private View llAddressView;
  private View llSelectCateView;

  @UiThread
  public SharePublishActivity_ViewBinding(SharePublishActivity target) {
    // Uses the window's decor view as the root so any id in the activity's content is found;
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SharePublishActivity_ViewBinding(final SharePublishActivity target, View source) {
    this.target = target;

    View view;
    // The untyped view is fetched once and used twice: it is cast into the field, and it also
    // receives the click listener.
    view = Utils.findRequiredView(source, R.id.btn_cate_1, "field 'cateBtn1' and method 'Onclick'");
    target.cateBtn1 = Utils.castView(view, R.id.btn_cate_1, "field 'cateBtn1'", Button.class);
    cateBtn1View = view;
    // ButterKnife's debouncing listener drops clicks that arrive before the current one has
    // finished dispatching, so a fast double tap reaches Onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound view calls the same handler, so Onclick must branch on the id of the view it
        // is given.
        target.Onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cate_2, "field 'cateBtn2' and method 'Onclick'");
    target.cateBtn2 = Utils.castView(view, R.id.btn_cate_2, "field 'cateBtn2'", Button.class);
    cateBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cate_3, "field 'cateBtn3' and method 'Onclick'");
    target.cateBtn3 = Utils.castView(view, R.id.btn_cate_3, "field 'cateBtn3'", Button.class);
    cateBtn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cate_4, "field 'cateBtn4' and method 'Onclick'");
    target.cateBtn4 = Utils.castView(view, R.id.btn_cate_4, "field 'cateBtn4'", Button.class);
    cateBtn4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cate_5, "field 'cateBtn5' and method 'Onclick'");
    target.cateBtn5 = Utils.castView(view, R.id.btn_cate_5, "field 'cateBtn5'", Button.class);
    cateBtn5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cate_6, "field 'cateBtn6' and method 'Onclick'");
    target.cateBtn6 = Utils.castView(view, R.id.btn_cate_6, "field 'cateBtn6'", Button.class);
    cateBtn6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cate_7, "field 'cateBtn7' and method 'Onclick'");
    target.cateBtn7 = Utils.castView(view, R.id.btn_cate_7, "field 'cateBtn7'", Button.class);
    cateBtn7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cate_8, "field 'cateBtn8' and method 'Onclick'");
    target.cateBtn8 = Utils.castView(view, R.id.btn_cate_8, "field 'cateBtn8'", Button.class);
    cateBtn8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    // Views that only need a field are fetched with the type check done here. A layout widget of
    // the wrong type fails at bind time instead of at its first use.
    target.etContentTitle = Utils.findRequiredViewAsType(source, R.id.et_content_title, "field 'etContentTitle'", EditText.class);
    target.etContentText = Utils.findRequiredViewAsType(source, R.id.et_content_text, "field 'etContentText'", EditText.class);
    // The field is typed TextView, so the cast also accepts an EditText (a TextView subclass) with
    // this id.
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.et_location, "field 'tvLocation'", TextView.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.inviteCodeET = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'inviteCodeET'", EditText.class);
    target.tvCheckbox = Utils.findRequiredViewAsType(source, R.id.tv_checkbox, "field 'tvCheckbox'", CheckBox.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
    target.addressTV = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'addressTV'", TextView.class);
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
    // This view is cast to ImageView, not Button, so the layout widget with this id must be an
    // ImageView or a subclass.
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
    // Only a listener is attached here; the activity has no field for this row.
    view = Utils.findRequiredView(source, R.id.ll_address, "method 'Onclick'");
    llAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_cate, "method 'Onclick'");
    llSelectCateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SharePublishActivity target = this.target;
    // Throws on a second call, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields makes any later use of these views fail with a NullPointerException and
    // lets the view tree be released.
    target.cateBtn1 = null;
    target.cateBtn2 = null;
    target.cateBtn3 = null;
    target.cateBtn4 = null;
    target.cateBtn5 = null;
    target.cateBtn6 = null;
    target.cateBtn7 = null;
    target.cateBtn8 = null;
    target.etContentTitle = null;
    target.etContentText = null;
    target.tvLocation = null;
    target.etPrice = null;
    target.inviteCodeET = null;
    target.tvCheckbox = null;
    target.etNumber = null;
    target.addressTV = null;
    target.btPublish = null;
    target.btnChooseImage = null;
    target.layoutChoose = null;
    target.mGridViewPhoto = null;
    target.layoutCheckview = null;
    target.cateTV = null;

    // Removing each listener stops the views from holding the anonymous listeners, and through
    // them the activity.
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
