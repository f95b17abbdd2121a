/*
 * Creates the agreement dialog and shows it under the tag agreement, with its body taken from the
 * user_agreement string.
 */
package com.zaltatec.cloud.village.base;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.zaltatec.cloud.village.R;

/**
 * Shows the user agreement text with one button that closes it.
 */
public class AgreementDialogFragment extends OneBtnDialogFragment {

  public static AgreementDialogFragment create() {
    return new AgreementDialogFragment();
  }

  public void show(FragmentManager fragmentManager) {
    show(fragmentManager, "agreement");
  }

  @Override
  protected void initView(View view) {
    // The content is set before super.initView so that the base setup already has the agreement
    // text.
    setContent(getString(R.string.user_agreement));
    super.initView(view);
  }
}
