/*
 * Shows a message dialog with confirm and cancel buttons. It is built through create or a show
 * overload, which store the content, optional labels and listeners and then show it under the tag
 * "confirm". initView copies only non-empty text into the bound views, so null or blank values
 * keep the layout's defaults. Each button calls its listener, if one is set, with a null View and
 * then dismisses the dialog.
 */
package com.zaltatec.cloud.village.base;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseDialogFragment;

public class ConfirmDialogFragment extends BaseDialogFragment {
  @BindView(R.id.tv_msg) TextView tv;
  @BindView(R.id.tv_confirm) TextView confirmTV;
  @BindView(R.id.tv_cancel) TextView cancelTV;

  private CharSequence mContent;

  private String mCancelText;
  private String mConfirmText;

  private View.OnClickListener mOnOkClickListener;
  private View.OnClickListener mOnCancelClickListener;

  /**
   * Empty labels are never stored, which leaves the label fields null and keeps the layout text.
   * The listeners may be null because they are checked at click time.
   */
  public static ConfirmDialogFragment create(CharSequence content, String confirmText,
                                                   String cancelText, View.OnClickListener okListener,
                                                   View.OnClickListener cancelListener) {
    ConfirmDialogFragment confirmDialogFragment = new ConfirmDialogFragment();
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
   * Takes any CharSequence, so both plain strings and styled text work, and leaves the default
   * button labels.
   */
  public static ConfirmDialogFragment show(FragmentManager fragmentManager,
      CharSequence content, View.OnClickListener okListener, View.OnClickListener cancelListener) {
    return show(fragmentManager, content, null, null, okListener, cancelListener);
  }

  public static ConfirmDialogFragment show(FragmentManager fragmentManager,
      CharSequence content, String confirmText,
      String cancelText, View.OnClickListener okListener, View.OnClickListener cancelListener) {
    ConfirmDialogFragment confirmDialogFragment = create(content, confirmText, cancelText, okListener,
        cancelListener);
    confirmDialogFragment.show(fragmentManager, "confirm");
    return confirmDialogFragment;
  }

  /**
   * For an instance prepared with create and the setters; it reuses the "confirm" tag.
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
   * Text is copied only here, so setter calls made after the view is set up do not change what is
   * shown.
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
   * The listener runs before dismiss and receives null, so it cannot rely on a source View.
   */
  @OnClick(R.id.tv_confirm) void confirm() {
    if (mOnOkClickListener != null) {
      mOnOkClickListener.onClick(null);
    }
    dismiss();
  }

  /**
   * Cancel follows the same order: the listener first, then the dialog closes even when no
   * listener was set.
   */
  @OnClick(R.id.tv_cancel) void cancel() {
    if (mOnCancelClickListener != null) {
      mOnCancelClickListener.onClick(null);
    }
    dismiss();
  }

  @Override protected int getLayoutResID() {
    return R.layout.dialog_confirm;
  }
}
