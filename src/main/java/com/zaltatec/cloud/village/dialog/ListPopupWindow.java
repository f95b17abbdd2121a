/*
 * Popup list of CarTypeModel rows with a title and OK and cancel buttons, working in single- or
 * multi-selection mode. Row taps set each model's selected flag and, in single mode, the
 * remembered position. OK reads that state and passes the chosen item or items to the callback for
 * the current mode, or calls cancel when nothing is chosen. setData replaces the rows, clears the
 * position and resizes the list. The mode flag decides both how taps behave and which callback is
 * used, so set it before the popup is shown.
 */
package com.zaltatec.cloud.village.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.adapter.SimpleListAdapter;
import com.zaltatec.cloud.village.model.CarTypeModel;
import com.zaltatec.cloud.village.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ListPopupWindow extends PopupWindow {
    private Activity activity;
    private View mMenuView;
    private Button okBtn;
    private Button cancelBtn;
    private TextView titleTV;
    private RecyclerView rvList;
    private SimpleListAdapter mAdapter;
    private boolean isMultiSelection;
    /**
     * Stays -1 until a row is tapped; setData resets it to -1 when it loads new rows.
     */
    private int selectedPostion = -1;

    private SelectedCallback selectedCallback;
    private MultiSelectedCallback multiSelectedCallback;

    /**
     * Inflates popup_list with no parent and makes it the content; full width, height wrapping the
     * content, and focusable so it receives touches and key events such as back.
     */
    public ListPopupWindow(Activity context) {
        super(context);
        this.activity = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popup_list, null);
        rvList = mMenuView.findViewById(R.id.rv_list);
        okBtn = mMenuView.findViewById(R.id.btn_ok);
        cancelBtn = mMenuView.findViewById(R.id.btn_cancel);
        titleTV = mMenuView.findViewById(R.id.tv_title);

        this.setContentView(mMenuView);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(ContextCompat.getColor(activity,R.color.white));
        this.setBackgroundDrawable(dw);
        // Consumes every touch on the root that no child has handled, so taps on empty areas do
        // nothing.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return true;
            }
        });
        // Must run after rvList is looked up, because it sets up that list and creates mAdapter.
        initRecyclerView();

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isMultiSelection) {
                    if (selectedCallback != null) {
                        // With no row picked, OK is reported as cancel instead of passing a null
                        // item.
                        if (selectedPostion >= 0) {
                            selectedCallback.ok(mAdapter.getItem(selectedPostion));
                        } else {
                            selectedCallback.cancel();
                        }
                    }
                }else {
                    if (multiSelectedCallback != null) {
                        // Collects the flagged models in adapter order; an empty result is
                        // reported as cancel.
                        List<CarTypeModel> allData = mAdapter.getData();
                        List<CarTypeModel> selectedData = new ArrayList<>();
                        for (CarTypeModel model : allData) {
                            if (model.isSelected()) {
                                selectedData.add(model);
                            }
                        }
                        if (selectedData.size() > 0) {
                            multiSelectedCallback.ok(selectedData);
                        }else {
                            multiSelectedCallback.cancel();
                        }
                    }
                }
            }
        });
        // Only the callback for the current mode is notified; nothing here dismisses the popup.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMultiSelection) {
                    if (multiSelectedCallback != null) {
                        multiSelectedCallback.cancel();
                    }
                }else {
                    if (selectedCallback != null) {
                        selectedCallback.cancel();
                    }
                }
            }
        });
    }

    /**
     * One adapter serves the whole life of the popup; setData only swaps its rows.
     */
    private void initRecyclerView() {
        setRecyclerView(rvList);

        mAdapter = new SimpleListAdapter(activity);
        rvList.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(rvList);

        // Only a CheckBox tagged "checkbox" counts: its checked state is copied into that row's
        // model, so OK in multi mode sees it. No notify is needed because the box already shows
        // the new state.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Object tagObj = view.getTag();
                if (tagObj != null && tagObj instanceof String) {
                    String tag = (String) tagObj;
                    if (tag != null && tag.equals("checkbox")) {
                        if (view instanceof CheckBox) {
                            boolean selected = ((CheckBox) view).isChecked();
                            mAdapter.getData().get(position).setSelected(selected);
                        }
                    }
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!isMultiSelection) {
                    // In single mode, tapping a new row clears every flag and sets only this one,
                    // while tapping the same row again keeps it selected. E.g. tapping row 2 and
                    // then row 4 clears row 2's flag, sets row 4's, and leaves selectedPostion at
                    // 4.
                    if (selectedPostion == -1 || selectedPostion != position){
                        resetData();
                        CarTypeModel curItem = (CarTypeModel) adapter.getData().get(position);
                        curItem.setSelected(true);
                    }
                    selectedPostion = position;
                }else {
                    // Multi mode toggles the tapped row's flag and ignores selectedPostion.
                    CarTypeModel curItem = (CarTypeModel) adapter.getData().get(position);
                    if (curItem.isSelected()) {
                        curItem.setSelected(false);
                    }else {
                        curItem.setSelected(true);
                    }
                }
                // Redraws every row so their checked states follow the flags.
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void resetData() {
        for (CarTypeModel model : mAdapter.getData()) {
            model.setSelected(false);
        }
    }

    /**
     * Flags already set on the given models are kept: in multi mode OK returns them, and in single
     * mode the next tap clears them, since the position is -1.
     */
    public void setData(List<CarTypeModel> data) {
        mAdapter.setNewData(data);
        selectedPostion = -1;
        // Callers need not resize the list after setting data.
        updateListViewHeight();
    }

    public void setMultiSelectedCallback(MultiSelectedCallback multiSelectedCallback) {
        this.multiSelectedCallback = multiSelectedCallback;
    }

    /**
     * Also forwards the mode to the adapter, so rows are drawn for the chosen mode.
     */
    public void setMultiSelection(boolean multiSelection) {
        isMultiSelection = multiSelection;
        if (mAdapter != null) {
            mAdapter.setMultiSelection(isMultiSelection);
        }
    }

    /**
     * Gives rvList a vertical linear layout and divider lines between rows.
     */
    protected void setRecyclerView(RecyclerView rcyView) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        rvList.setLayoutManager(mLayoutManager);
        rvList.addItemDecoration(new DividerItemDecoration(activity,
                DividerItemDecoration.VERTICAL));
    }

    public void setSelectedCallback(SelectedCallback selectedCallback) {
        this.selectedCallback = selectedCallback;
    }

    public void setTitle(String title) {
        titleTV.setText(title);
    }

    /**
     * ok gets the single chosen model; cancel also covers OK pressed with nothing chosen.
     */
    public interface SelectedCallback {
        void ok(CarTypeModel carTypeModel);
        void cancel();
    }

    /**
     * ok always gets a new list holding at least one model.
     */
    public interface MultiSelectedCallback {
        void ok(List<CarTypeModel> carTypeModels);
        void cancel();
    }

    // Shows at most five 50dp rows, plus 1dp dividers between them
    public void updateListViewHeight() {
        if (mAdapter == null) {
            return;
        }
        int itemCount = mAdapter.getItemCount();
        if (itemCount > 5) {
            itemCount = 5;
        }
        int totalHeight = 0;
        // Each row counts as 50dp rather than being measured.
        for (int i = 0; i < itemCount; i++) {
            int itemHeight = DensityUtil.dip2px(activity, 50);
            totalHeight += itemHeight;
        }
        ViewGroup.LayoutParams params = rvList.getLayoutParams();
        // E.g. if dip2px returns 100 for 50 and 2 for 1, then 3 rows give 300 + 2*2 = 304, and 8
        // rows are capped to 5, giving 500 + 4*2 = 508.
        params.height = totalHeight + DensityUtil.dip2px(activity, 1) * (itemCount - 1);
        rvList.setLayoutParams(params);
    }
}
