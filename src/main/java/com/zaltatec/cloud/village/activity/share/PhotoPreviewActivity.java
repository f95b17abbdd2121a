/*
 * Shows the pictures of the "data" extra one per page under a position label, and closes on a tap.
 * The adapter makes each page as a plain ImageView loaded through ImageLoadManager. The page
 * listener and the first call both go through showIndex, which reads the same list as the adapter.
 */
package com.zaltatec.cloud.village.activity.share;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.utils.ImageLoadManager;

import java.util.ArrayList;

/**
 * Full-screen pager over the image URLs of the "data" extra (a share's pictures), with the
 * position shown as "n/total". Tapping a picture closes the screen.
 */
public class PhotoPreviewActivity extends AppCompatActivity {

    private ArrayList<String> data;
    private TextView indexTV;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);
        data = getIntent().getStringArrayListExtra("data");
        // A missing extra becomes an empty list, so the pager shows no pages and the label stays
        // blank instead of failing on data.size().
        if (data == null) {
            data = new ArrayList<>();
        }
        indexTV = (TextView) findViewById(R.id.tv_photo_preview_index);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so comparing
                // identity is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(PhotoPreviewActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoadManager.loadImage(PhotoPreviewActivity.this, data.get(position), imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The page is added to the container here and removed in destroyItem; the adapter
                // itself has to do both.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // The page listener only reports later page changes, so the first page's label is set
        // here.
        showIndex(0);
    }

    private void showIndex(int position) {
        // Positions are zero-based: position 2 of five pictures reads "3/5", and an empty list
        // shows no label.
        indexTV.setText(data.isEmpty() ? "" : (position + 1) + "/" + data.size());
    }
}
