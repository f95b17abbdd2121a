/*
 * Shows a dialog with three linked wheel views for picking a three-level region, and hands the
 * chosen path back through a callback. setParams must be called before the view is created,
 * because onCreateView reads the region tree and current selection it stores; setTitle and
 * setMainTextColor are optional. onCreateView builds the wheels, preselects the path that matches
 * curRegion by name (or the first entries when it is null), and wires each wheel so a change
 * refills the wheels below it. The confirm button writes the three selected items into a
 * ThreeRegionModel, passes it to the listener and dismisses the dialog.
 */
package com.zaltatec.cloud.village.view;

import android.graphics.Color;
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
import com.zaltatec.cloud.village.base.MyApp;
import com.zaltatec.cloud.village.model.Region;
import com.zaltatec.cloud.village.model.ThreeRegionModel;
import com.zaltatec.cloud.village.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class ThreeWheelFragment extends DialogFragment {

    RegionWheelView oneWv;

    RegionWheelView twoWv;

    RegionWheelView threeWv;

    private List<Region> regionList;
    private Button confirmBtn;
    private TextView titleTV;
    private String title;
    /**
     * The same value is passed to setOffset on all three wheels.
     */
    private int offset = 2;
    private boolean isFromAddress = false;
    /**
     * When true, third-level lists get a leading "不限" entry with id -1 before they are shown.
     */
    private boolean isShowUnLimit = true;

    public interface ClickListener {
        void curRegin(ThreeRegionModel cityContent);
    }

    private ClickListener listener;

    /**
     * Supplies the names used for preselection; on confirm this same object, if the caller passed
     * one, is overwritten and returned.
     */
    private ThreeRegionModel curRegion;

    /**
     * Holds the three current wheels so refreshWheelView can reach them.
     */
    private List<RegionWheelView> wvList = new ArrayList<>();

    /**
     * Zero means no color was set, so the layout's default colors are kept.
     */
    private int mainTextColor;

    /**
     * Inserts into the given list in place, so the entry stays in the shared Region tree; checking
     * the first name keeps a list from gaining a second "不限" when it is shown again. Null or empty
     * lists are left alone.
     */
    private void addUnLimitRegin(List<Region> subList) {

        if (isShowUnLimit) {
            if (subList != null && subList.size() > 0) {
                Region region = subList.get(0);
                if (!region.getName().equals("不限")) {
                    subList.add(0, getUnLimitRegin());
                }
            }
        }
    }

    private Region getUnLimitRegin() {

        Region unLimitRegin = new Region();
        unLimitRegin.setId(-1);
        unLimitRegin.setName("不限");
        return unLimitRegin;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View v = inflater.inflate(R.layout.fragment_wheel_view_multi, container);

        LinearLayout wheelLayout = (LinearLayout) v.findViewById(R.id.wheels);
        titleTV = (TextView) v.findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            titleTV.setText(title);
        }
        oneWv = new RegionWheelView(getActivity());
        // Sizes are 100 by 200 density-independent units turned into pixels, e.g. density 2.0
        // gives 200 by 400 px.
        LinearLayout.LayoutParams oneParams = new LinearLayout.LayoutParams((int) (100 * DeviceUtil.getDensity(getContext())), (int) (200 * DeviceUtil.getDensity(getContext())));
        oneWv.setLayoutParams(oneParams);

        oneWv.setOnWheelViewListener(new RegionWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, Region item, RegionWheelView regionWheelView) {
                // A new top-level choice resets the second wheel to its first child and fills the
                // third wheel from that child's list.
                twoWv.setItems(item.getSubList());
                twoWv.setSeletion(0);
                List<Region> secondLevelList = item.getSubList().get(0).getSubList();
                addUnLimitRegin(secondLevelList);
                threeWv.setItems(secondLevelList);
                threeWv.setSeletion(0);
            }
        });

        oneWv.setOffset(offset);

        /** 如果是添加地址则把定位所在省份移到第一级列表最前面 */
        if(isFromAddress){
            if(!TextUtils.isEmpty(MyApp.mInstance.locationProvince)){
                int locatioPostion = -1;
                for (int i=0; i<regionList.size(); i++){
                    if(regionList.get(i).getName().equals(MyApp.mInstance.locationProvince)){
                        locatioPostion = i;
                        break;
                    }
                }

                if(locatioPostion >= 0){
                    Region location = regionList.remove(locatioPostion);
                    regionList.add(0, location);
                }
            }
        }
        oneWv.setItems(regionList);
        // Walks the top level to find the entry named like curRegion's first level; with no
        // curRegion the first entry matches. The second and third wheels are created only inside
        // the matching branch.
        int cityPosition = 0;
        for (Region city : regionList) {
            if (curRegion == null || city.getName().equals(curRegion.getOneLevel().getName())) {
                oneWv.setSeletion(cityPosition);

                List<Region> qus = city.getSubList();
                twoWv = new RegionWheelView(getActivity());
                LinearLayout.LayoutParams twoParams = new LinearLayout.LayoutParams((int) (100 * DeviceUtil.getDensity(getContext())), (int) (200 * DeviceUtil.getDensity(getContext())), 1);
                twoWv.setLayoutParams(twoParams);
                twoWv.setOnWheelViewListener(new RegionWheelView.OnWheelViewListener() {
                    @Override
                    public void onSelected(int selectedIndex, Region item, RegionWheelView regionWheelView) {
                        // A second-level item without children clears the third wheel and hides
                        // it; otherwise the third wheel shows the children with its first entry
                        // selected.
                        if (item != null && item.getSubList() != null){
                            List<Region> secondLevelList = item.getSubList();
                            addUnLimitRegin(secondLevelList);
                            threeWv.setItems(secondLevelList);
                            threeWv.setSeletion(0);
                            threeWv.setVisibility(View.VISIBLE);
                        }else {
                            threeWv.setItems(null);
                            threeWv.setVisibility(View.GONE);
                        }
                    }
                });

                twoWv.setOffset(offset);
                twoWv.setItems(qus);

                int twoPosition = 0;
                for (Region level2 : qus) {
                    // Same name match one level down, against curRegion's second level.
                    if (curRegion == null || level2.getName().equals(curRegion.getTwoLevel().getName())) {
                        twoWv.setSeletion(twoPosition);
                        List<Region> secondLevelList = level2.getSubList();
                        threeWv = new RegionWheelView(getActivity());
                        LinearLayout.LayoutParams threeParams = new LinearLayout.LayoutParams((int) (100 * DeviceUtil.getDensity(getContext())), (int) (200 * DeviceUtil.getDensity(getContext())), 1);
                        threeWv.setLayoutParams(threeParams);
                        // Nothing depends on the third wheel's own changes; its selection is read
                        // only when confirm is pressed.
                        threeWv.setOnWheelViewListener(new RegionWheelView.OnWheelViewListener() {
                            @Override
                            public void onSelected(int selectedIndex, Region item, RegionWheelView regionWheelView) {

                            }
                        });
                        threeWv.setOffset(offset);
                        addUnLimitRegin(secondLevelList);
                        threeWv.setItems(secondLevelList);

                        int threePostion = 0;
                        // Only a null list hides the wheel; an empty list leaves it visible.
                        if (secondLevelList == null) {
                            threeWv.setVisibility(View.GONE);
                        } else {
                            for (Region level3 : secondLevelList) {
                                if (curRegion == null || level3.getName().equals(curRegion.getThreeLevel().getName())) {
                                    threeWv.setSeletion(threePostion);
                                    break;
                                }
                                threePostion++;
                            }
                        }
                        // addView with oneParams replaces the weighted params set above, so every
                        // wheel ends up 100 by 200 dp. The third wheel is appended, then the
                        // second and first are each inserted at index 0, giving the order one,
                        // two, three.
                        wheelLayout.addView(threeWv, oneParams);
                        break;
                    }
                    twoPosition++;
                }
                wheelLayout.addView(twoWv, 0, oneParams);
                break;
            }
            cityPosition++;
        }

        wheelLayout.addView(oneWv, 0, oneParams);
        // Rebuilt on every view creation so the list always refers to the wheels now on screen.
        wvList.clear();
        wvList.add(oneWv);
        wvList.add(twoWv);
        wvList.add(threeWv);

        confirmBtn = (Button) v.findViewById(R.id.confirm);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Region city = oneWv.getSelectedItem();
                Region qu = twoWv.getSelectedItem();
                Region town = threeWv.getSelectedItem();
                // Without a caller-supplied model a new one is created, so the listener always
                // receives a non-null model.
                if(curRegion == null){
                    curRegion = new ThreeRegionModel();
                }
                curRegion.setOneLevel(city);
                curRegion.setTwoLevel(qu);
                curRegion.setThreeLevel(town);
                if (listener != null) {
                    listener.curRegin(curRegion);
                }
                dismiss();
            }
        });

        // Applies a color that was set before the views existed, since setMainTextColor then had
        // nothing to color.
        if (mainTextColor != 0) {
            if (null != titleTV) {
                titleTV.setTextColor(mainTextColor);
            }
            if (null != confirmBtn) {
                confirmBtn.setTextColor(mainTextColor);
            }
            if (null != oneWv) {
                oneWv.setSelectedTextColor(mainTextColor);
            }
            if (null != twoWv) {
                twoWv.setSelectedTextColor(mainTextColor);
            }
            if (null != threeWv) {
                threeWv.setSelectedTextColor(mainTextColor);
            }
        }
        return v;
    }


    @Override
    public void onStart() {
        super.onStart();
        // A transparent window background leaves only the inflated layout visible, without the
        // default dialog background.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Calls refreshDrawableState on each wheel that exists; before onCreateView the list is empty
     * and nothing happens.
     */
    public void refreshWheelView() {
        for (RegionWheelView wv : wvList) {
            if (wv != null) {
                wv.refreshDrawableState();
            }
        }
    }

    /**
     * Stores the color for onCreateView and also recolors any views already built, so it works
     * before or after the dialog is shown.
     */
    public void setMainTextColor(int mainTextColor) {
        this.mainTextColor = mainTextColor;
        if (null != titleTV) {
            titleTV.setTextColor(this.mainTextColor);
        }
        if (null != confirmBtn) {
            confirmBtn.setTextColor(this.mainTextColor);
        }
        if (null != oneWv) {
            oneWv.setSelectedTextColor(this.mainTextColor);
        }
        if (null != twoWv) {
            twoWv.setSelectedTextColor(this.mainTextColor);
        }
        if (null != threeWv) {
            threeWv.setSelectedTextColor(this.mainTextColor);
        }
    }

    public void setParams(ArrayList<Region> cities, ThreeRegionModel curRegion, ClickListener listener) {
        // Defaults to no reordering by location and to showing the "不限" entries.
        setParams(cities, curRegion, listener, false, true);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setParams(ArrayList<Region> cities, ThreeRegionModel curRegion, ClickListener listener, boolean isFromAddress, boolean isShowUnLimit) {
        // The shallow clone keeps the location reordering from changing the caller's list order,
        // but the Region objects and their sublists are shared, so inserted "不限" entries do reach
        // the caller's data.
        this.regionList = (List<Region>) cities.clone();
        wvList = new ArrayList<>();
        this.listener = listener;
        this.curRegion = curRegion;
        this.isFromAddress = isFromAddress;
        this.isShowUnLimit = isShowUnLimit;
    }

}
