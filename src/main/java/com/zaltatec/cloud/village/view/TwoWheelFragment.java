/*
 * Shows a dialog with two side-by-side region wheels: the left lists top-level regions and the
 * right lists the sub-regions of the selected top-level region. setParams must run before the view
 * is created, because onCreateView reads the region list and clears the wheel list that setParams
 * allocates. On creation both wheels are preselected from the current model's names where they
 * match, and choosing a left item reloads the right wheel. The confirm button writes both
 * selections into the model, reports it through ClickListener and closes the dialog.
 */
package com.zaltatec.cloud.village.view;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.model.Region;
import com.zaltatec.cloud.village.model.TwoRegionModel;
import com.zaltatec.cloud.village.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TwoWheelFragment extends DialogFragment {

    private String title;
    private TextView titleTV;
    private Button confirmBtn;
    RegionWheelView oneWv;
    RegionWheelView twoWv;

    private int oneOffset = 2, twoOffset = 2;
    private List<RegionWheelView> wvList;

    /**
     * Zero means no custom color, so a color whose int value is 0 can never be applied.
     */
    private int mainTextColor;

    /**
     * Model supplied by setParams; the confirm handler writes into this same object, creating a
     * new one only when none was given.
     */
    private TwoRegionModel curRegion;

    private List<Region> regionList;
    private ClickListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View sView = inflater.inflate(R.layout.fragment_wheel_view_multi,
                container);

        LinearLayout ll = (LinearLayout) sView.findViewById(R.id.wheels);
        titleTV = (TextView) sView.findViewById(R.id.tv_title);

        if (!TextUtils.isEmpty(title)) {
            titleTV.setText(title);
        }

        oneWv = new RegionWheelView(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                (int) (DeviceUtil.getDensity(getContext()) * 200),
                1.5f);
        oneWv.setLayoutParams(params);
        // The callback reads the twoWv field when it fires, so it updates whichever right-hand
        // wheel is current; the right column restarts at its first sub-region whenever the left
        // selection changes.
        oneWv.setOnWheelViewListener(
                new RegionWheelView.OnWheelViewListener() {
                    @Override
                    public void onSelected(int selectedIndex,
                                           Region item, RegionWheelView wheelView) {
                        List<Region> twoList = item.getSubList();
                        twoWv.setItems(twoList);
                        twoWv.setSeletion(0);

                    }
                });
        oneWv.setOffset(oneOffset);
        oneWv.setItems(regionList);

        int index = 0;
        List<Region> twoList = null;
        for (Iterator iterator = regionList.iterator(); iterator.hasNext(); ) {

            Region region = (Region) iterator.next();
            // Skip regions whose name differs from the current one-level name, counting each skip
            // so index ends at the match, or at the last region when none matches.
            if (iterator.hasNext() && this.curRegion != null && curRegion.getOneLevel() != null && !TextUtils.isEmpty(curRegion.getOneLevel().getName()) && !region.getName().equals(curRegion.getOneLevel().getName())) {
                index += 1;
                continue;
            }

            oneWv.setSeletion(index);
            twoList = region.getSubList();

            // The right wheel is built only for the chosen region and the outer loop then breaks,
            // so a non-empty region list yields exactly one right wheel.
            twoWv = new RegionWheelView(getActivity());
            LinearLayout.LayoutParams twoParams = new LinearLayout.LayoutParams(
                    0, (int) (DeviceUtil.getDensity(getContext()) * 200), 1.5f);
            twoWv.setLayoutParams(twoParams);
            twoWv.setOffset(twoOffset);
            twoWv.setItems(twoList);

            // Counts sub-regions skipped until a name matches; with no two-level name in the model
            // the first entry matches, so tag stays 0, and if nothing matches no selection is set.
            int tag = 0;
            for (Iterator iterator2 = twoList.iterator(); iterator2.hasNext(); ) {
                Region region2 = (Region) iterator2.next();
                if (this.curRegion != null && curRegion.getTwoLevel() != null  && !TextUtils.isEmpty(curRegion.getTwoLevel().getName()) && !region2.getName().equals(curRegion.getTwoLevel().getName())) {
                    tag += 1;
                    continue;
                }

                twoWv.setSeletion(tag);
                break;
            }

            // Both wheels are inserted at index 0, so adding the right wheel first and the left
            // wheel second leaves the left one leftmost.
            ll.addView(twoWv, 0, params);
            break;
        }

        ll.addView(oneWv, 0, params);
        // Cleared so that creating the view again does not keep wheels from an earlier view.
        wvList.clear();
        wvList.add(oneWv);
        wvList.add(twoWv);

        confirmBtn = (Button) sView.findViewById(R.id.confirm);

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Region re1 = oneWv.getSelectedItem();
                Region re2 = twoWv.getSelectedItem();
                if (curRegion == null) {
                    curRegion = new TwoRegionModel();
                }

                // This changes the caller's model from setParams in place, so the caller sees the
                // new selection even before the callback runs.
                curRegion.setOneLevel(re1);
                curRegion.setTwoLevel(re2);
                if (listener != null) {
                    listener.curRegin(curRegion);
                }

                dismiss();
            }
        });

        // Applies a color set before the views existed; setMainTextColor covers the case where
        // they already exist.
        if (mainTextColor != 0) {

            if (titleTV != null) {
                titleTV.setTextColor(mainTextColor);
            }

            if (confirmBtn != null) {
                confirmBtn.setTextColor(mainTextColor);
            }

            if (oneWv != null) {
                oneWv.setSelectedTextColor(mainTextColor);
            }

            if (twoWv != null) {
                twoWv.setSelectedTextColor(mainTextColor);
            }
        }
        return sView;
    }

    @Override
    public void onStart() {
        super.onStart();
        //设置背景透明
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Requires setParams to have run first, since wvList is null until then.
     */
    public void refreshWheelView() {
        for (RegionWheelView wv : wvList) {
            if (wv != null) {
                wv.refreshDrawableState();
            }
        }
    }

    public TwoWheelFragment() {
        super();
    }

    /**
     * Stores the color for onCreateView and also recolors any views already built, so it works
     * whether called before or after the dialog is shown.
     */
    public void setMainTextColor(int mainTextColor) {

        this.mainTextColor = mainTextColor;

        if (titleTV != null) {
            titleTV.setTextColor(this.mainTextColor);
        }

        if (confirmBtn != null) {
            confirmBtn.setTextColor(this.mainTextColor);
        }

        if (oneWv != null) {
            oneWv.setSelectedTextColor(mainTextColor);
        }

        if (twoWv != null) {
            twoWv.setSelectedTextColor(mainTextColor);
        }
    }

    /**
     * Must be called before the dialog is shown; it also replaces the wheel list with a new empty
     * one.
     */
    public void setParams(List<Region> allRegionList, TwoRegionModel curRegion, ClickListener listener) {
        this.regionList = allRegionList;
        this.wvList = new ArrayList<RegionWheelView>();
        this.listener = listener;
        this.curRegion = curRegion;
    }

    public void setTitle(String mTitle) {
        this.title = mTitle;
    }

    public interface ClickListener {
        void curRegin(TwoRegionModel curRegion);
    }

}
