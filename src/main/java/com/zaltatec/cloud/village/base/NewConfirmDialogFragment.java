/*
 * Shows a one-button dialog with the given content and OK listener under the tag "confirm", and
 * returns the fragment so the caller can dismiss it.
 */
package com.zaltatec.cloud.village.base;

import android.support.v4.app.FragmentManager;
import android.view.View;

/**
 * One-button message dialog (same look and behaviour as OneBtnDialogFragment).
 */
public class NewConfirmDialogFragment extends OneBtnDialogFragment {

  public static NewConfirmDialogFragment show(FragmentManager manager, CharSequence content,
      View.OnClickListener onOkClickListener) {
    NewConfirmDialogFragment dialog = new NewConfirmDialogFragment();
    dialog.setContent(content);
    dialog.setOnOkClickListener(onOkClickListener);
    dialog.show(manager, "confirm");
    return dialog;
  }
}
