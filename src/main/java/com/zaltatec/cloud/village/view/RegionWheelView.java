/*
 * A vertical scroll wheel of Region names. setItems pads the caller's list with offset null
 * entries at each end and builds one TextView row per entry in a single vertical LinearLayout. The
 * scroll position maps to a row index as scrollY / itemHeight + offset. While scrolling,
 * onScrollChanged recolours the nearest row. After the finger lifts, scrollerTask polls every 50
 * ms until the scroll stops, then snaps to a row boundary, stores selectedIndex and calls the
 * listener. selectedIndex counts the padding rows; the listener and setSeletion use indexes into
 * the caller's list.
 */
package com.zaltatec.cloud.village.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaltatec.cloud.village.model.Region;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择（省市区等 Region 列表）：上下各留 offset 行空白，中间一行为选中项，滚动停止后对齐并回调。
 */
public class RegionWheelView extends ScrollView {

    /**
     * Number of blank padding rows at each end of the list unless setOffset changes it.
     */
    private static final int OFF_SET_DEFAULT = 1;
    private static final int NORMAL_TEXT_COLOR = Color.parseColor("#bbbbbb");

    /**
     * Row container; child i always shows items.get(i).
     */
    private LinearLayout views;
    /**
     * The padded list, in which null entries are the blank rows.
     */
    private List<Region> items = new ArrayList<>();
    private int offset = OFF_SET_DEFAULT;
    /**
     * Index into the padded items, so the first real item is at offset and not at 0.
     */
    private int selectedIndex = OFF_SET_DEFAULT;
    /**
     * Set once, from the first row that createView builds, and never reset. All snapping and
     * highlighting is skipped while it is 0.
     */
    private int itemHeight = 0;
    private int selectedTextColor = Color.parseColor("#0288ce");
    private OnWheelViewListener onWheelViewListener;

    /**
     * Detects the end of a fling by comparing scrollY between runs 50 ms apart. Because lastY
     * starts at -1, the first run after a release always schedules one more run.
     */
    private final Runnable scrollerTask = new Runnable() {
        private int lastY = -1;

        @Override
        public void run() {
            int newY = getScrollY();
            if (lastY != newY) {
                lastY = newY;
                postDelayed(this, 50);
                return;
            }
            // Reset so the next release starts a fresh comparison.
            lastY = -1;
            // No row has been built yet, so there is no row height to snap to.
            if (itemHeight == 0) {
                return;
            }
            // With itemHeight 100, offset 1 and newY 260: remainder 60 > 50, so it scrolls to 300
            // and the index is 2+1+1 = 4. With newY 230 it scrolls back to 200 and the index is 3.
            final int remainder = newY % itemHeight;
            final int divided = newY / itemHeight;
            if (remainder == 0) {
                selectedIndex = divided + offset;
                onSelectedCallBack();
            } else if (remainder > itemHeight / 2) {
                // selectedIndex and the callback change at once, before the smooth scroll has
                // finished.
                smoothScrollTo(0, newY - remainder + itemHeight);
                selectedIndex = divided + offset + 1;
                onSelectedCallBack();
            } else {
                smoothScrollTo(0, newY - remainder);
                selectedIndex = divided + offset;
                onSelectedCallBack();
            }
            refreshItemView(selectedIndex);
        }
    };

    public RegionWheelView(Context context) {
        super(context);
        init(context);
    }

    public RegionWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setVerticalScrollBarEnabled(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    /**
     * Rebuilds every row from the list. For example, with offset 1 and [A, B] the padded list is
     * [null, A, B, null]. A null list leaves only the padding rows. Padding uses the offset at
     * call time, so setOffset must come first.
     */
    public void setItems(List<Region> list) {
        items = new ArrayList<>();
        // 前后补 offset 个空项
        for (int i = 0; i < offset; i++) {
            items.add(0, null);
            items.add(null);
        }
        if (list != null) {
            items.addAll(offset, list);
        }
        views.removeAllViews();
        for (Region item : items) {
            views.addView(createView(item));
        }
        // The first real item is selected and the wheel goes back to the top; no listener call is
        // made.
        selectedIndex = offset;
        scrollTo(0, 0);
        refreshItemView(selectedIndex);
    }

    /**
     * Only stores the value. The padding is built in setItems, so a change affects rows only after
     * the next setItems, while index arithmetic uses the new value at once.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setSelectedTextColor(int color) {
        this.selectedTextColor = color;
        refreshItemView(selectedIndex);
    }

    /**
     * 选中第 position 项（不含空白项）
     */
    public void setSeletion(int position) {
        // position is an index into the caller's list and is not range-checked. The scroll is
        // posted so it runs after layout with the itemHeight known then. For example, position 3
        // with itemHeight 100 scrolls to 300. The listener is not called.
        final int p = position;
        selectedIndex = p + offset;
        refreshItemView(selectedIndex);
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, p * itemHeight);
            }
        });
    }

    public Region getSelectedItem() {
        // Out-of-range indexes give null, and padding rows also give null because they hold null.
        if (selectedIndex < 0 || selectedIndex >= items.size()) {
            return null;
        }
        return items.get(selectedIndex);
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.onWheelViewListener = listener;
    }

    /**
     * Builds one single-line, centred row (18sp text, 15dp padding). Row height is measured only
     * for the first row and assumed for all of them.
     */
    private TextView createView(Region item) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setText(item == null ? "" : item.getName());
        tv.setGravity(Gravity.CENTER);
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding, padding, padding);
        if (itemHeight == 0) {
            tv.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            itemHeight = tv.getMeasuredHeight();
        }
        return tv;
    }

    /**
     * Highlights the row at position and greys every other row; a position outside the rows greys
     * all of them.
     */
    private void refreshItemView(int position) {
        for (int i = 0; i < views.getChildCount(); i++) {
            View child = views.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == position ? selectedTextColor : NORMAL_TEXT_COLOR);
            }
        }
    }

    private void onSelectedCallBack() {
        if (onWheelViewListener != null && selectedIndex >= 0 && selectedIndex < items.size()) {
            // Reports the index within the caller's list, for example selectedIndex 3 with offset
            // 1 gives 2.
            onWheelViewListener.onSelected(selectedIndex - offset, items.get(selectedIndex), this);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (itemHeight > 0) {
            // Rounds to the nearest row. With t 260 and itemHeight 100, row 2+offset+1 is
            // highlighted while moving.
            refreshItemView(t / itemHeight + offset + (t % itemHeight > itemHeight / 2 ? 1 : 0));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only the release starts the stop check, because a fling keeps scrolling after it.
        // Removing the pending task first keeps at most one instance queued.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            removeCallbacks(scrollerTask);
            postDelayed(scrollerTask, 50);
        }
        return super.onTouchEvent(ev);
    }

    /**
     * selectedIndex here is an index into the list passed to setItems.
     */
    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, Region item, RegionWheelView regionWheelView);
    }
}
