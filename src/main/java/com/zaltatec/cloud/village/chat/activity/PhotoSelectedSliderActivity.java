/*
 * Shows full-size pages of the shared static imageList and edits the selection list owned by
 * PhotoSelectedThumbnailActivity in place, so both lists must be set before this screen starts,
 * and nothing is handed back as a result. onCreate checks the start index, then wires the pager,
 * the checkbox and the right text. showPage keeps the title and the tick in step with the current
 * page. toggleCurrent changes the shared selection, and updateRightView refreshes the count shown
 * in the title bar.
 */
package com.zaltatec.cloud.village.chat.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Toast;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.utils.ImageLoadManager;

import java.io.File;
import java.util.List;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

/**
 * Full-size pages of the pictures of the thumbnail grid (imageList, set by the caller), starting
 * at "index". Each picture can be zoomed and ticked; ticking edits
 * PhotoSelectedThumbnailActivity.selectedImages within "maxImageSelectCount". "完成" goes back to
 * the grid, which then shows the same selection.
 */
public class PhotoSelectedSliderActivity extends PhotoBaseScaleActivity {

    /**
     * The picture paths to page through; set before starting this screen.
     */
    public static List<String> imageList;

    /**
     * Upper bound on the size of the shared selection. It comes from the intent with a default of
     * 1, so a caller that omits it allows only one picture.
     */
    private int maxImageSelectCount;
    private ViewPager viewPager;
    private CheckBox checkBox;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_photo_selected_slider;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the field is already set while the base class does its
        // setup.
        maxImageSelectCount = getIntent().getIntExtra("maxImageSelectCount", 1);
        super.onCreate(savedInstanceState);
        // With nothing to page through, the screen closes at once. The return is needed because
        // the adapter and showPage would otherwise index into a null or empty list.
        if (imageList == null || imageList.isEmpty()) {
            finish();
            return;
        }
        int index = getIntent().getIntExtra("index", 0);
        // A start index outside the list falls back to the first page instead of failing. For
        // example, index 5 with three pictures opens page 1.
        if (index < 0 || index >= imageList.size()) {
            index = 0;
        }
        viewPager = (ViewPager) findViewById(R.id.vp_photos);
        checkBox = (CheckBox) findViewById(R.id.cb_photo_select);
        viewPager.setAdapter(new SliderAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // The jump is made without smooth scrolling. showPage is then called directly because
        // ViewPager does not report onPageSelected when the target is already the current item, as
        // with index 0.
        viewPager.setCurrentItem(index, false);
        showPage(index);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCurrent();
            }
        });
        // The right text acts as the done button. Finishing is enough because every tick has
        // already changed the shared list.
        getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        updateRightView();
    }

    /**
     * The title is the one-based position over the total, so the second of five pictures shows
     * 2/5. The checkbox shows whether that path is in the shared selection.
     */
    private void showPage(int position) {
        setMiddleText((position + 1) + "/" + imageList.size());
        checkBox.setChecked(PhotoSelectedThumbnailActivity.selectedImages != null
                && PhotoSelectedThumbnailActivity.selectedImages.contains(imageList.get(position)));
    }

    /**
     * The CheckBox has already flipped itself when the click arrives. The method therefore sets
     * the tick from the list at the end instead of trusting the box. With no shared list, the tick
     * is simply undone.
     */
    private void toggleCurrent() {
        List<String> selected = PhotoSelectedThumbnailActivity.selectedImages;
        if (selected == null) {
            checkBox.setChecked(false);
            return;
        }
        String path = imageList.get(viewPager.getCurrentItem());
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= maxImageSelectCount) {
            Toast toast = Toast.makeText(this, String.format("最多可选 %d 张", maxImageSelectCount), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            selected.add(path);
        }
        checkBox.setChecked(selected.contains(path));
        updateRightView();
    }

    private void updateRightView() {
        // A count of 0 shows plain 完成. Otherwise the text shows the count over the maximum, so 3
        // picked of 9 shows 完成(3/9).
        int count = PhotoSelectedThumbnailActivity.selectedImages == null ? 0 : PhotoSelectedThumbnailActivity.selectedImages.size();
        getRightView(count > 0 ? "完成(" + count + "/" + maxImageSelectCount + ")" : "完成");
    }

    /**
     * Creates one zoomable image view per page when the pager asks for it and removes it when the
     * page is dropped. The view itself is the page key, which is why isViewFromObject compares by
     * identity.
     */
    private class SliderAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageViewTouch imageView = new ImageViewTouch(container.getContext(), null);
            imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The picture is read from the local file path, and the mipmap resource is passed to
            // ImageLoadManager along with it.
            ImageLoadManager.loadImage(PhotoSelectedSliderActivity.this, new File(imageList.get(position)),
                    imageView, R.mipmap.social_bg_select_image);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
