/*
 * Shows a focusable, full-width popup with two two-column grids, one of categories and one of
 * colors, and reports the chosen pair to a callback. The constructor makes a shadow view inside
 * the host view visible, and dismiss hides it again, so the host view must contain that shadow
 * view. setData fills the grids and hides any grid that has no items. The OK button then requires
 * a selection only in grids that still hold data, passes the selected items to the callback and
 * closes the popup. With no callback set, OK simply closes it.
 */
package com.zaltatec.cloud.village.shoppingmall.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.baseui.util.DeviceUtil;
import com.zaltatec.cloud.village.base.baseui.widget.GridSpacingItemDecoration;
import com.zaltatec.cloud.village.shoppingmall.adapter.CateColorGridAdapter;
import com.zaltatec.cloud.village.shoppingmall.model.CateOrColorModel;
import com.zaltatec.cloud.village.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CateColorPopupWindow extends PopupWindow{

    private RecyclerView cateGrid;
    private RecyclerView colorGrid;
    private Activity activity;
    /**
     * Host view whose shadow child is shown by the constructor and hidden in dismiss.
     */
    private View mainView;
    private View mMenuView;
    private CateColorGridAdapter cateGridAdapter;
    private CateColorGridAdapter colorGridAdapter;
    private MultiSelectedCallback multiSelectedCallback;

    public CateColorPopupWindow(Activity context, View view) {
        super(context);
        this.activity = context;
        this.mainView = view;
        // The shadow appears as soon as the popup is constructed, not when it is shown, and stays
        // visible until dismiss runs.
        mainView.findViewById(R.id.ll_shadow).setVisibility(View.VISIBLE);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.cate_color_select_popowindow, null);
        cateGrid = (RecyclerView) mMenuView.findViewById(R.id.cate_grid);
        colorGrid = (RecyclerView) mMenuView.findViewById(R.id.color_grid);

        cateGridAdapter = new CateColorGridAdapter();
        colorGridAdapter = new CateColorGridAdapter();
        // The 16 dp spacing is converted to pixels once and used for both grids. The 2 passed to
        // each decoration matches the span count of its layout manager.
        int dp = DeviceUtil.dp2px(activity, 16);
        cateGrid.setLayoutManager(new GridLayoutManager(context, 2));
        cateGrid.addItemDecoration(
                new GridSpacingItemDecoration(2, dp, false));
        cateGrid.setAdapter(cateGridAdapter);
        cateGridAdapter.bindToRecyclerView(cateGrid);
        colorGrid.setLayoutManager(new GridLayoutManager(context, 2));
        colorGrid.addItemDecoration(
                new GridSpacingItemDecoration(2, dp, false));
        colorGrid.setAdapter(colorGridAdapter);
        colorGridAdapter.bindToRecyclerView(colorGrid);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(DeviceUtil.dp2px(activity, 460));
        // 设置弹出窗体可点击
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(ContextCompat.getColor(activity, R.color.gray_a6a6a6));
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // Consumes every touch on the content view, so touches inside the popup that no child
        // handles stop here.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                return true;
            }
        });


        final Button btn_ok = mMenuView.findViewById(R.id.btn_ok);
        // 添加按钮监听
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback, validation is skipped entirely and the popup just closes.
                if(multiSelectedCallback!=null){

                    List<CateOrColorModel> cates = cateGridAdapter.getData();
                    List<CateOrColorModel> colors = colorGridAdapter.getData();
                    boolean hasCate = false;
                    boolean hasColor = false;
                    CateOrColorModel cate = null; // 选中的分类
                    CateOrColorModel color = null; // 选中的颜色

                    // A grid counts as present when its adapter holds at least one item. The loop
                    // takes the first selected category and stops.
                    if (cates != null && cates.size() > 0) {
                        hasCate = true;
                        for (CateOrColorModel model : cates) {
                            if (model.isSelected()) {
                                cate = model;
                                break;
                            }
                        }
                    }

                    // This loop has no break, so if several colors are selected, the last one in
                    // the list is taken.
                    if (colors != null && colors.size() > 0) {
                        hasColor = true;
                        for (CateOrColorModel model : colors) {
                            if (model.isSelected()) {
                                color = model;
                            }
                        }
                    }

                    // Example: categories are shown and none is selected. A toast asks for a
                    // category, and the return skips dismiss, so the popup stays open. A grid with
                    // empty data never blocks, and its value reaches the callback as null.
                    if (cate == null && hasCate) {
                        ToastUtil.showToast(context, "请先选择分类");
                        return;
                    }

                    if (color == null && hasColor) {
                        ToastUtil.showToast(context, "请先选择颜色");
                        return;
                    }
                    if(multiSelectedCallback!=null){

                        multiSelectedCallback.ok(cate, color);
                    }
                }
                // Reached after a successful callback or when no callback is set, because failed
                // validation has already returned.
                dismiss();
            }
        });

    }

    /**
     * Runs super.dismiss first, then hides the shadow shown by the constructor, for every
     * dismissal that goes through this method.
     */
    public void dismiss() {
        super.dismiss();
        mainView.findViewById(R.id.ll_shadow).setVisibility(View.GONE);
    }

    /**
     * A null or empty list hides its grid and clears that grid's adapter data. Because the OK
     * button reads the adapter's data, a hidden grid then requires no selection.
     */
    public void setData(List<CateOrColorModel> cates , List<CateOrColorModel> colors) {
        if (cates != null && cates.size() > 0) {
            cateGridAdapter.setNewData(cates);
            cateGrid.setVisibility(View.VISIBLE);
        } else {
            cateGridAdapter.setNewData(new ArrayList<CateOrColorModel>());
            cateGrid.setVisibility(View.GONE);
        }
        if (colors != null && colors.size() > 0) {
            colorGridAdapter.setNewData(colors);
            colorGrid.setVisibility(View.VISIBLE);
        } else {
            colorGridAdapter.setNewData(new ArrayList<CateOrColorModel>());
            colorGrid.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the selected category and color. Either one is null when its grid had no items.
     */
    public interface MultiSelectedCallback {
        void ok(CateOrColorModel cate, CateOrColorModel color);
    }

    /**
     * The click handler reads this field at click time, so it can be set or replaced any time
     * before OK is pressed.
     */
    public void setMultiSelectedCallback(MultiSelectedCallback multiSelectedCallback) {
        this.multiSelectedCallback = multiSelectedCallback;
    }
}
