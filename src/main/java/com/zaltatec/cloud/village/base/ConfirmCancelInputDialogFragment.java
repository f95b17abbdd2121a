/*
 * Shows a confirm/cancel dialog that also contains a price input field. Callers use create or one
 * of the show overloads, which store the message, the optional button labels and the two listeners
 * in fields before the fragment is shown. initView then copies any non-empty text into the bound
 * views and otherwise leaves the layout's defaults. Confirm hands the EditText itself to the ok
 * listener so the listener can read the entered value, cancel passes null, and both then dismiss
 * the dialog.
 */
package com.zaltatec.cloud.village.base;

import android.support.v4.app.FragmentManager;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseDialogFragment;

public class ConfirmCancelInputDialogFragment extends BaseDialogFragment {
  /**
   * These fields are filled by the generated binding class and are set back to null by its unbind.
   */
  @BindView(R.id.tv_msg) TextView tv;
  @BindView(R.id.tv_confirm) TextView confirmTV;
  @BindView(R.id.tv_cancel) TextView cancelTV;
  @BindView(R.id.et_price) EditText et_price;

  private CharSequence mContent;

  private String mCancelText;
  private String mConfirmText;

  private View.OnClickListener mOnOkClickListener;
  private View.OnClickListener mOnCancelClickListener;

  /**
   * Blank labels are skipped rather than stored, so the label fields stay null and initView keeps
   * the layout's own button text. Content and both listeners are stored as given, including null.
   */
  public static ConfirmCancelInputDialogFragment create(CharSequence content, String confirmText,
                                                   String cancelText, View.OnClickListener okListener,
                                                   View.OnClickListener cancelListener) {
    ConfirmCancelInputDialogFragment confirmDialogFragment = new ConfirmCancelInputDialogFragment();
    confirmDialogFragment.setContent(content);
    if (!TextUtils.isEmpty(confirmText)) {
      confirmDialogFragment.setConfirmText(confirmText);
    }
    if (!TextUtils.isEmpty(cancelText)) {
      confirmDialogFragment.setCancelText(cancelText);
    }
    confirmDialogFragment.setOnOkClickListener(okListener);
    confirmDialogFragment.setOnCancelClickListener(cancelListener);
    return confirmDialogFragment;
  }

  /**
   * The Spanned and String overloads differ only in the type of content. Both pass null labels, so
   * the default button text remains.
   */
  public static ConfirmCancelInputDialogFragment show(FragmentManager fragmentManager,
      Spanned content, View.OnClickListener okListener, View.OnClickListener cancelListener) {
    return show(fragmentManager, content, null, null, okListener, cancelListener);
  }

  public static ConfirmCancelInputDialogFragment show(FragmentManager fragmentManager, String content,
      View.OnClickListener okListener, View.OnClickListener cancelListener) {
    return show(fragmentManager, content, null, null, okListener, cancelListener);
  }

  public static ConfirmCancelInputDialogFragment show(FragmentManager fragmentManager,
      Spanned content, String confirmText,
      String cancelText, View.OnClickListener okListener, View.OnClickListener cancelListener) {
    ConfirmCancelInputDialogFragment confirmDialogFragment = create(content, confirmText, cancelText, okListener,
        cancelListener);
    confirmDialogFragment.show(fragmentManager, "confirm");
    return confirmDialogFragment;
  }
  public static ConfirmCancelInputDialogFragment show(FragmentManager fragmentManager,
      String content, String confirmText,
      String cancelText, View.OnClickListener okListener, View.OnClickListener cancelListener) {
    ConfirmCancelInputDialogFragment confirmDialogFragment = create(content, confirmText, cancelText, okListener,
        cancelListener);
    confirmDialogFragment.show(fragmentManager, "confirm");
    return confirmDialogFragment;
  }
  /**
   * Shows an instance that was already configured through create or the setters, under the same
   * "confirm" tag the static overloads use.
   */
  public void show(FragmentManager fragmentManager) {
    show(fragmentManager, "confirm");
  }

  public boolean isShowing() {
    // Reports whether the underlying dialog exists and is currently showing.
    return getDialog() != null && getDialog().isShowing();
  }

  public void setCancelText(String mCancelText) {
    this.mCancelText = mCancelText;
  }

  public void setConfirmText(String mConfirmText) {
    this.mConfirmText = mConfirmText;
  }

  public void setContent(CharSequence mContent) {
    this.mContent = mContent;
  }

  public void setOnCancelClickListener(View.OnClickListener mOnCancelClickListener) {
    this.mOnCancelClickListener = mOnCancelClickListener;
  }

  public void setOnOkClickListener(
      View.OnClickListener mOnOkClickListener) {
    this.mOnOkClickListener = mOnOkClickListener;
  }

  /**
   * Text is copied into the views only here, so setter calls made after this point do not change
   * what is on screen.
   */
  @Override protected void initView(View view) {
    if (!TextUtils.isEmpty(mContent)) {
      tv.setText(mContent);
    }
    if (!TextUtils.isEmpty(mConfirmText)) {
      confirmTV.setText(mConfirmText);
    }
    if (!TextUtils.isEmpty(mCancelText)) {
      cancelTV.setText(mCancelText);
    }
  }

  /**
   * The ok listener receives the EditText as its View argument, so it can cast it and read the
   * typed price. It runs before dismiss, while the field still holds its text.
   */
  @OnClick(R.id.tv_confirm) void confirm() {
    if (mOnOkClickListener != null) {
      mOnOkClickListener.onClick(et_price);
    }
    dismiss();
  }

  /**
   * Cancel passes null as the View, so a listener shared with confirm must check its argument
   * before using it.
   */
  @OnClick(R.id.tv_cancel) void cancel() {
    if (mOnCancelClickListener != null) {
      mOnCancelClickListener.onClick(null);
    }
    dismiss();
  }

  @Override protected int getLayoutResID() {
    return R.layout.dialog_confirm_cancel_input;
  }
}
