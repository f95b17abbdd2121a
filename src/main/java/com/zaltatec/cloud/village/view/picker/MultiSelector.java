/*
 * A fluent builder for the image picker. It collects options into fields, and start turns them
 * into Intent extras for MultiSelectorActivity, launched from an Activity or a support Fragment.
 * The chosen paths come back in onActivityResult as an ArrayList<String> under EXTRA_RESULT.
 * Defaults are the camera cell shown, at most 9 images, and multi mode.
 */
package com.zaltatec.cloud.village.view.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

/**
 * 图片多选入口：MultiSelector.create().showCamera(true).count(5).multi().origin(list).start(activity, requestCode)。
 * 选中的图片路径以 "select_result"（ArrayList&lt;String&gt;）返回给 onActivityResult。
 */
public class MultiSelector {

    /**
     * Key the caller reads the selected paths from.
     */
    public static final String EXTRA_RESULT = "select_result";

    /**
     * Keys shared with MultiSelectorActivity, which reads them with matching defaults.
     */
    static final String EXTRA_SHOW_CAMERA = "show_camera";
    static final String EXTRA_SELECT_COUNT = "max_select_count";
    static final String EXTRA_SELECT_MODE = "select_count_mode";
    static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";

    static final int MODE_SINGLE = 0;
    static final int MODE_MULTI = 1;

    private boolean mShowCamera = true;
    /**
     * Also the activity's default when the extra is absent.
     */
    private int mMaxCount = 9;
    private int mMode = MODE_MULTI;
    private ArrayList<String> mOriginData;

    private MultiSelector() {
    }

    public static MultiSelector create() {
        return new MultiSelector();
    }

    public MultiSelector showCamera(boolean show) {
        mShowCamera = show;
        return this;
    }

    public MultiSelector count(int count) {
        mMaxCount = count;
        return this;
    }

    public MultiSelector multi() {
        mMode = MODE_MULTI;
        return this;
    }

    /**
     * Paths that start out selected in the picker; they count toward the maximum.
     */
    public MultiSelector origin(ArrayList<String> images) {
        mOriginData = images;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(createIntent(activity), requestCode);
    }

    /**
     * The result goes to the fragment's onActivityResult. getContext() must be non-null, so the
     * fragment must be attached.
     */
    public void start(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(createIntent(fragment.getContext()), requestCode);
    }

    private Intent createIntent(Context context) {
        Intent intent = new Intent(context, MultiSelectorActivity.class);
        intent.putExtra(EXTRA_SHOW_CAMERA, mShowCamera);
        intent.putExtra(EXTRA_SELECT_COUNT, mMaxCount);
        // Left out when null; the activity then starts with nothing selected.
        if (mOriginData != null) {
            intent.putStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST, mOriginData);
        }
        intent.putExtra(EXTRA_SELECT_MODE, mMode);
        return intent;
    }
}
