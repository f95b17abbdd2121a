/*
 * Full-screen pager that previews the media items passed in the intent under "previewItems",
 * starting at the "curItem" index. Pages come from PreviewImgVideoPagerAdapter. Whenever a
 * different page is selected, the fragment of the page just left is reset through resetView, and
 * mPreviousPos tracks the last selected index.
 */
package com.zaltatec.cloud.village.shoppingmall.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.zhihu.matisse.listener.OnFragmentInteractionListener;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.shoppingmall.adapter.PreviewImgVideoPagerAdapter;
import com.zaltatec.cloud.village.shoppingmall.fragment.PreviewImgVideoFragment;

import java.util.List;

public class ImgVideoPreviewActivity extends AppCompatActivity implements  ViewPager.OnPageChangeListener, OnFragmentInteractionListener {

    protected PreviewImgVideoPagerAdapter mAdapter;

    protected ViewPager mPager;
    /**
     * -1 means no page has been selected yet, and onPageSelected skips the reset in that case.
     */
    protected int mPreviousPos = -1;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_video_preview);

        List mediaItems = (List) getIntent().getSerializableExtra("previewItems");
        // Defaults to page 0 when the extra is missing.
        int curPosition = getIntent().getIntExtra("curItem", 0);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.addOnPageChangeListener(this);
        mAdapter = new PreviewImgVideoPagerAdapter(getSupportFragmentManager(), null);
        mPager.setAdapter(mAdapter);

        mAdapter.addAll(mediaItems);
        mAdapter.notifyDataSetChanged();
        mPager.setCurrentItem(curPosition);
        mPreviousPos = mPager.getCurrentItem();

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int i) {
        PreviewImgVideoPagerAdapter mAdapter = (PreviewImgVideoPagerAdapter) mPager.getAdapter();
        if (mPreviousPos != -1 && mPreviousPos != i) {
            // Example: moving from page 2 to page 3 resets the fragment at position 2, then
            // mPreviousPos becomes 3.
            PreviewImgVideoFragment item = (PreviewImgVideoFragment) mAdapter.instantiateItem(mPager, mPreviousPos);
            item.resetView();
            mAdapter.getMediaItem(i);
        }
        // Stored on every selection so the next change knows which page to reset.
        mPreviousPos = i;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Required by OnFragmentInteractionListener and left empty, so this callback has no effect.
     */
    @Override
    public void onClick() {
    }
}
