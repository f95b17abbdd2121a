/*
 * Shows a full-width popup that lists TemplateModel rows in a RecyclerView and reports the user's
 * choice through one of two callback interfaces, chosen by whether multiple selection is on.
 * Selection state lives in each model's selected flag, which this window and the adapter share; in
 * single mode the tapped position is also kept in selectedPostion. Callers set the mode and
 * callback, then pass rows through setData, which clears the single choice and resizes the list to
 * at most five rows. The OK and Cancel buttons only invoke callbacks; neither of them closes the
 * popup.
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
import com.zaltatec.cloud.village.adapter.TemplateListAdapter;
import com.zaltatec.cloud.village.model.redpacket.TemplateModel;
import com.zaltatec.cloud.village.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class TemplateListPopupWindow extends PopupWindow {
    private Activity activity;
    private View mMenuView;
    private TemplateListAdapter mAdapter;
    private RecyclerView rvList;
    /**
     * Only the callback that matches isMultiSelection is used by the buttons; the other may stay
     * null, and when the matching one is null the button does nothing.
     */
    private SelectedCallback selectedCallback;
    private MultiSelectedCallback multiSelectedCallback;
    private Button okBtn;
    private Button cancelBtn;
    /**
     *  单选时选中的位置
     */
    private int selectedPostion = -1;
    /**
     *  是否多选
     */
    private boolean isMultiSelection;
    private TextView titleTV;
    public TemplateListPopupWindow(final Activity context) {
        super(context);
        this.activity = context;
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent drops the layout root's own layout params, so the popup
        // size is set explicitly below.
        mMenuView = inflater.inflate(R.layout.template_popup_list, null);

        rvList = mMenuView.findViewById(R.id.rv_list);
        okBtn = mMenuView.findViewById(R.id.btn_ok);
        cancelBtn = mMenuView.findViewById(R.id.btn_cancel);
        titleTV = mMenuView.findViewById(R.id.tv_title);
        // 设置弹出窗口的视图
        this.setContentView(mMenuView);
        // 设置弹出窗口的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗口的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗口可获得焦点
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(ContextCompat.getColor(activity, R.color.white));
        // 点击屏幕以外区域，弹出窗口移除
        this.setBackgroundDrawable(dw);
        // 触摸监听
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch that reaches the content view itself, so it
                // is not passed on further.
                return true;
            }
        });

        // Must run before the button listeners can fire, because both of them read mAdapter.
        initRecyclerView();
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isMultiSelection) {
                    if (selectedCallback != null) {
                        // A value of -1 means no row has been tapped since the last setData, so OK
                        // then behaves exactly like Cancel.
                        if (selectedPostion >= 0) {
                            selectedCallback.ok(mAdapter.getItem(selectedPostion));
                        } else {
                            selectedCallback.cancel();
                        }
                    }
                } else {
                    if (null != multiSelectedCallback) {
                        // Gathers flagged models in adapter order; flags come from both row taps
                        // and checkbox clicks.
                        List<TemplateModel> temlist = mAdapter.getData();
                        List<TemplateModel> list = new ArrayList<>();
                        for (TemplateModel templateModel : temlist) {
                            if (templateModel.isSelected()) {
                                list.add(templateModel);
                            }
                        }
                        // An empty selection is reported as cancel, so ok never receives an empty
                        // list.
                        if (list.size() > 0) {
                            multiSelectedCallback.ok(list);
                        } else {
                            multiSelectedCallback.cancel();
                        }
                    }
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isMultiSelection) {
                    if (null != multiSelectedCallback) {
                        multiSelectedCallback.cancel();
                    }
                } else {
                    if (selectedCallback != null) {
                        selectedCallback.cancel();
                    }
                }
            }
        });
    }

    private void initRecyclerView() {
        // Sets a vertical linear layout with dividers on rvList before the adapter is attached.
        setRecyclerView(rvList);
        mAdapter = new TemplateListAdapter(activity);
        rvList.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(rvList);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only child views tagged with the String "checkbox" that are CheckBox instances
                // are handled; every other child click is ignored.
                Object tag = view.getTag();
                if (null == tag || !(tag instanceof String)) {
                    return;
                }
                String tagstr = (String) tag;
                if (null != tagstr && tagstr.equals("checkbox") && view instanceof CheckBox) {

                    boolean isSelected = ((CheckBox) view).isChecked();
                    // Copies the checkbox's new checked state into the model without notifying the
                    // adapter, since the box already shows it.
                    mAdapter.getData().get(position).setSelected(isSelected);

                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!isMultiSelection) {
                    // Tapping a different row clears all flags and marks only that row; tapping
                    // the current row again leaves it selected, so single mode never toggles a row
                    // off.
                    if (selectedPostion == -1 || selectedPostion != position) {
                        resetData();
                        TemplateModel model = (TemplateModel) adapter.getData().get(position);
                        model.setSelected(true);
                    }
                    // Positions index into the adapter data, so replacing the data through setData
                    // clears this index until a row is tapped again.
                    selectedPostion = position;
                } else {
                    // Multiple mode simply flips the tapped row's flag; selectedPostion is left
                    // untouched.
                    TemplateModel model = (TemplateModel) adapter.getData().get(position);
                    if (model.isSelected()) {
                        model.setSelected(false);
                    } else {
                        model.setSelected(true);
                    }
                }
                // Redraws every row so cleared flags from resetData disappear along with the new
                // mark.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Clears the selected flag on every row, used in single mode before marking the new choice.
     */
    private void resetData() {
        List<TemplateModel> templateModels = mAdapter.getData();
        for (TemplateModel templateModel : templateModels) {
            templateModel.setSelected(false);
        }
    }

    /**
     * Clears the single choice, replaces the adapter rows and recomputes the list height for the
     * new count.
     */
    public void setData(List<TemplateModel> data) {
        selectedPostion = -1;
        mAdapter.setNewData(data);
        updateListViewHeight();
    }

    public void setMultiSelectedCallback(MultiSelectedCallback multiSelectedCallback) {
        this.multiSelectedCallback = multiSelectedCallback;
    }

    /**
     * Existing flags are not cleared, so rows marked in one mode stay marked after switching.
     */
    public void setMultiSelection(boolean multiSelection) {
        isMultiSelection = multiSelection;
        if (null != mAdapter) {
            mAdapter.setMultiSelection(isMultiSelection);
        }
    }

    protected void setRecyclerView(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        rvList.setLayoutManager(layoutManager);
        rvList.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
    }

    public void setSelectedCallback(SelectedCallback selectedCallback) {
        this.selectedCallback = selectedCallback;
    }

    public void setTitle(String title) {
        titleTV.setText(title);
    }

    /**
     * 动态更新列表的高度
     */
    public void updateListViewHeight() {
        if (null == mAdapter) {
            return;
        }
        int totalHeight = 0;
        // Only the first five rows set the height; longer lists scroll inside it.
        int realPostion = mAdapter.getItemCount();//最多显示5条
        if (realPostion>5){
            realPostion = 5;
        }
        for (int i = 0; i < realPostion; i++) {
            totalHeight += DensityUtil.dip2px(activity,50f);
        }
        ViewGroup.LayoutParams params = rvList.getLayoutParams();
        // 条目之间的分割线高度
        params.height = totalHeight
                + (DensityUtil.dip2px(activity,1f) * Math.max(0, realPostion - 1));
        rvList.setLayoutParams(params);
    }

    /**
     * Used in single mode: ok receives the model at the tapped position, cancel fires on Cancel or
     * on OK with nothing chosen.
     */
    public interface SelectedCallback {
        /**
         *  确定
         * @param model
         */
        void ok(TemplateModel model);

        /**
         * 取消
         */
        void cancel();
    }

    /**
     * Used in multiple mode: ok receives every flagged model, cancel fires on Cancel or on OK with
     * none flagged.
     */
    public interface MultiSelectedCallback {
        /**
         *  确定
         * @param list
         */
        void ok(List<TemplateModel> list);

        /**
         * 取消
         */
        void cancel();
    }
}
