/*
 * Binds a ShareHomeFragment's fields to views found under a given root view and sends clicks on
 * six of those views to the fragment's Onclick method. The constructor looks up each required view
 * by id, casts it to the field's type and stores it on the target. The views that get click
 * listeners are also kept in this object's own fields. unbind reverses both steps: it nulls the
 * target's view fields, detaches the listeners and drops the references, and it may be called only
 * once per binding.
 */
package com.zaltatec.cloud.village.fragment.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.view.MySwipeRefreshLayout;

/**
 * Holds the target fragment until unbind; a null target marks the binding as cleared.
 */
public class ShareHomeFragment_ViewBinding implements Unbinder {
    private ShareHomeFragment target;

    /**
     * Each of these six fields keeps one view that was given a click listener, so unbind can
     * remove that listener without searching the view tree again.
     */
    private View view2131298645;
    private View view2131296480;
    private View view2131296481;
    private View view2131296482;
    private View view2131296764;
    private View view2131298384;

    /**
     * Must run on the UI thread with a source view that contains every id used below;
     * findRequiredView and findRequiredViewAsType throw if an id is missing, and the description
     * string names the field in that error.
     */
    @UiThread
    public ShareHomeFragment_ViewBinding(final ShareHomeFragment target, View source) {
        this.target = target;

        View view;
        // A view that needs both a field and a click handler is found once and then cast, so the
        // same View object is stored in the field, remembered for unbind and given the listener.
        view = Utils.findRequiredView(source, R.id.tv_title_location, "field 'tvTitleLocation' and method 'Onclick'");
        target.tvTitleLocation = Utils.castView(view, R.id.tv_title_location, "field 'tvTitleLocation'", TextView.class);
        view2131298645 = view;
        // DebouncingOnClickListener drops clicks that arrive while an earlier one is still being
        // handled, so a quick double tap reaches Onclick once; the tapped view is passed on so
        // Onclick can tell the six sources apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Onclick(p0);
            }
        });
        // Views with no click handler are found and cast in one call and are not remembered here.
        target.layoutSearchTitle = Utils.findRequiredViewAsType(source, R.id.layout_search_title, "field 'layoutSearchTitle'", LinearLayout.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.convenient_banner, "field 'banner'", ConvenientBanner.class);
        target.layoutSearchAbove = Utils.findRequiredViewAsType(source, R.id.layout_search_above, "field 'layoutSearchAbove'", LinearLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_swipeLayout, "field 'swipeRefreshLayout'", MySwipeRefreshLayout.class);
        target.recyclerview_search = Utils.findRequiredViewAsType(source, R.id.recyclerview_search, "field 'recyclerview_search'", RecyclerView.class);
        target.mGridView0 = Utils.findRequiredViewAsType(source, R.id.gridview_0, "field 'mGridView0'", GridView.class);
        target.mGridView1 = Utils.findRequiredViewAsType(source, R.id.gridview_1, "field 'mGridView1'", GridView.class);
        target.mGridView2 = Utils.findRequiredViewAsType(source, R.id.gridview_2, "field 'mGridView2'", GridView.class);
        target.mGridView3 = Utils.findRequiredViewAsType(source, R.id.gridview_3, "field 'mGridView3'", GridView.class);
        view = Utils.findRequiredView(source, R.id.btn_more_1, "field 'mBtnMore1' and method 'Onclick'");
        target.mBtnMore1 = Utils.castView(view, R.id.btn_more_1, "field 'mBtnMore1'", ImageView.class);
        view2131296480 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_more_2, "field 'mBtnMore2' and method 'Onclick'");
        target.mBtnMore2 = Utils.castView(view, R.id.btn_more_2, "field 'mBtnMore2'", ImageView.class);
        view2131296481 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_more_3, "field 'mBtnMore3' and method 'Onclick'");
        target.mBtnMore3 = Utils.castView(view, R.id.btn_more_3, "field 'mBtnMore3'", ImageView.class);
        view2131296482 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Onclick(p0);
            }
        });
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
        // The search box gets a click handler too, so tapping it reaches Onclick like the buttons
        // do.
        view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'Onclick'");
        target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
        view2131296764 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvcancel' and method 'Onclick'");
        target.tvcancel = Utils.castView(view, R.id.tv_cancel, "field 'tvcancel'", TextView.class);
        view2131298384 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Onclick(p0);
            }
        });
    }

    /**
     * A subclass that overrides unbind must call this one so the target's fields and the listeners
     * are cleared.
     */
    @CallSuper
    @Override
    public void unbind() {
        ShareHomeFragment target = this.target;
        // A second unbind fails here instead of touching fields that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so the check above rejects any later call.
        this.target = null;

        target.tvTitleLocation = null;
        target.layoutSearchTitle = null;
        target.banner = null;
        target.layoutSearchAbove = null;
        target.swipeRefreshLayout = null;
        target.recyclerview_search = null;
        target.mGridView0 = null;
        target.mGridView1 = null;
        target.mGridView2 = null;
        target.mGridView3 = null;
        target.mBtnMore1 = null;
        target.mBtnMore2 = null;
        target.mBtnMore3 = null;
        target.mListView = null;
        target.etSearch = null;
        target.tvcancel = null;

        // Removing each listener drops the anonymous listener's captured reference to the
        // fragment, so a view that outlives the binding no longer holds the fragment.
        view2131298645.setOnClickListener(null);
        view2131298645 = null;
        view2131296480.setOnClickListener(null);
        view2131296480 = null;
        view2131296481.setOnClickListener(null);
        view2131296481 = null;
        view2131296482.setOnClickListener(null);
        view2131296482 = null;
        view2131296764.setOnClickListener(null);
        view2131296764 = null;
        view2131298384.setOnClickListener(null);
        view2131298384 = null;
    }
}
