/*
 * Pages through image and video preview items, creating a new preview fragment for each position
 * from the item stored there. Callers fill the list with addAll and can read an item back by
 * position. Each time the pager sets its primary page, the optional listener is told that page's
 * index.
 */
package com.zaltatec.cloud.village.shoppingmall.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.zaltatec.cloud.village.shoppingmall.fragment.PreviewImgVideoFragment;
import com.zaltatec.cloud.village.shoppingmall.model.ImgVideoPreviewItem;

import java.util.ArrayList;
import java.util.List;

public class PreviewImgVideoPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<ImgVideoPreviewItem> mItems = new ArrayList<ImgVideoPreviewItem>();
    private OnPrimaryItemSetListener mListener;

    public PreviewImgVideoPagerAdapter(FragmentManager fm, OnPrimaryItemSetListener listener) {
        super(fm);
        mListener = listener;
    }

    public void addAll(List<ImgVideoPreviewItem> items) {
        // This only appends to the list and does not notify the pager of the change.
        mItems.addAll(items);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the fragment manager holds no fragment for the
        // position yet, so a new instance is made on a page's first visit.
        return PreviewImgVideoFragment.newInstance(mItems.get(position));
    }

    public ImgVideoPreviewItem getMediaItem(int position) {
        return mItems.get(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The framework can call setPrimaryItem on repeated layout passes, so the listener may
        // receive the same position more than once.
        super.setPrimaryItem(container, position, object);
        if (mListener != null) {
            mListener.onPrimaryItemSet(position);
        }
    }

    public interface OnPrimaryItemSetListener {
        void onPrimaryItemSet(int position);
    }

}
