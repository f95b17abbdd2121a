/*
 * Builds the confirmation text from the group, sets it and the OK listener, then shows the dialog
 * under the tag addCommunity and returns it.
 */
package com.zaltatec.cloud.village.base;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.zaltatec.cloud.village.chat.model.CommunityGroupResp;

/**
 * Asks whether to join a community group, naming it and its entry price; confirm runs okListener.
 */
public class AddCommunityConfirmDialogFragment extends ConfirmDialogFragment {

  public static AddCommunityConfirmDialogFragment show(FragmentManager fragmentManager,
      View.OnClickListener okListener, CommunityGroupResp groupResp) {
    AddCommunityConfirmDialogFragment dialogFragment = new AddCommunityConfirmDialogFragment();
    String content = "确认加入社群“" + groupResp.getGroupName() + "”吗？";
    // The price sentence is added only for a positive price: name X with price 20 gives
    // 确认加入社群“X”吗？入群需支付20元。, while price 0 leaves just the question.
    if (groupResp.getEntryPrice() > 0) {
      content += "入群需支付" + groupResp.getEntryPrice() + "元。";
    }
    dialogFragment.setContent(content);
    dialogFragment.setOnOkClickListener(okListener);
    dialogFragment.show(fragmentManager, "addCommunity");
    return dialogFragment;
  }
}
