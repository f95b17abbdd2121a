/*
 * Builds and shows a confirm/cancel dialog. The short overload passes null button texts to the
 * long one. The long one creates the fragment, sets the content, any non-empty button texts and
 * both click listeners, shows it under the tag "confirm" and returns it so the caller can dismiss
 * it later.
 */
package com.zaltatec.cloud.village.base;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

/**
 * Confirm/cancel dialog (same look and behaviour as ConfirmDialogFragment).
 */
public class NewConfirmCancelDialogFragment extends ConfirmDialogFragment {

  public static NewConfirmCancelDialogFragment show(FragmentManager fragmentManager,
      CharSequence content, View.OnClickListener okListener, View.OnClickListener cancelListener) {
    return show(fragmentManager, content, null, null, okListener, cancelListener);
  }

  public static NewConfirmCancelDialogFragment show(FragmentManager fragmentManager,
      CharSequence content, String confirmText, String cancelText,
      View.OnClickListener okListener, View.OnClickListener cancelListener) {
    NewConfirmCancelDialogFragment dialogFragment = new NewConfirmCancelDialogFragment();
    dialogFragment.setContent(content);
    // Null or empty texts fail these checks, so that button keeps whatever label
    // ConfirmDialogFragment uses by default.
    if (!TextUtils.isEmpty(confirmText)) {
      dialogFragment.setConfirmText(confirmText);
    }
    if (!TextUtils.isEmpty(cancelText)) {
      dialogFragment.setCancelText(cancelText);
    }
    dialogFragment.setOnOkClickListener(okListener);
    dialogFragment.setOnCancelClickListener(cancelListener);
    // NewConfirmDialogFragment uses the same "confirm" tag.
    dialogFragment.show(fragmentManager, "confirm");
    return dialogFragment;
  }
}
