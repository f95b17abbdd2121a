// Stand-in for Matisse 0.5.x internal.ui.SelectedPreviewActivity: pages through the selected items, starting at "curItem".
package com.zhihu.matisse.internal.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.ArrayList;
import java.util.List;

import me.bzcoder.mediapicker.MediaPicker;

/**
 * Only the pager is shown: there is no check box or apply button and no result is set, while
 * Matisse's preview lets items be unchecked and hands the selection back.
 */
public class SelectedPreviewActivity extends Activity {

    public static final String EXTRA_DEFAULT_BUNDLE = "extra_default_bundle";
    public static final String STATE_SELECTION = "state_selection";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra(EXTRA_DEFAULT_BUNDLE);
        List<Item> selection = bundle == null ? null : bundle.<Item>getParcelableArrayList(STATE_SELECTION);
        final List<Item> items = selection == null ? new ArrayList<Item>() : selection;
        ViewPager pager = new ViewPager(this);
        pager.setId(android.R.id.list);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView view = new ImageView(container.getContext());
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if (MediaPicker.imageEngine != null) {
                    MediaPicker.imageEngine.loadImage(container.getContext(), container.getWidth(), container.getHeight(), view, items.get(position).getContentUri());
                } else {
                    view.setImageBitmap(MatisseActivity.decode(container.getContext(), items.get(position).getContentUri(), 1));
                }
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra("curItem", 0));
        setContentView(pager);
    }
}
