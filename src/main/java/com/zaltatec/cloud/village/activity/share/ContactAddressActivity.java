/*
 * Hosts ShareMeFragment in address-selection mode under the title 联系地址, with a back arrow that
 * closes the screen. The fragment gets isSelectAddress set to true and fills the content
 * container.
 */
package com.zaltatec.cloud.village.activity.share;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseActivity;
import com.zaltatec.cloud.village.fragment.share.ShareMeFragment;

public class ContactAddressActivity extends BaseActivity {

  private ImageView title_arrow;
  private TextView title_name;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_contact);

    findViewById();

  }

  /**
   * Takes no arguments, so it overloads Activity.findViewById(int), which it calls below, rather
   * than replacing it.
   */
  private void findViewById() {

    title_name = (TextView) findViewById(R.id.title_name);
    title_name.setText("联系地址");

    title_arrow = (ImageView) findViewById(R.id.title_arrow);
    title_arrow.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    Fragment fragment = new ShareMeFragment();
    Bundle bundle = new Bundle();
    // Set as the fragment's arguments before the transaction, so the flag is in place once the
    // fragment is attached.
    bundle.putBoolean("isSelectAddress", true);
    fragment.setArguments(bundle);
    // replace removes any fragment already in the container. commitAllowingStateLoss lets the
    // commit go ahead even after the activity state is saved, at the risk that this change is not
    // kept on restore.
    fragmentTransaction.replace(R.id.content, fragment);
    fragmentTransaction.commitAllowingStateLoss();


  }
}
