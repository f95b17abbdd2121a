// Stand-in for FocusLayoutManager 1.0 (CCY0122) ccy.focuslayoutmanager.FocusLayoutManager: a row (or column) of cards whose leading card is the focused one.
package ccy.focuslayoutmanager;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Cards are laid out in a line along the focus orientation (FOCUS_LEFT/RIGHT horizontal,
 * FOCUS_TOP/BOTTOM vertical, RIGHT and BOTTOM from the far end). The first fully shown card from
 * the focus side is the focused one; with autoSelect it is re-chosen whenever scrolling stops.
 */
public class FocusLayoutManager extends LinearLayoutManager {

    public static final int FOCUS_LEFT = 1;
    public static final int FOCUS_RIGHT = 2;
    public static final int FOCUS_TOP = 3;
    public static final int FOCUS_BOTTOM = 4;

    private final int focusOrientation;
    private final boolean isAutoSelect;
    private final OnFocusChangeListener onFocusChangeListener;
    private final int normalViewGap;
    private int focusdPosition = RecyclerView.NO_POSITION;
    private RecyclerView recyclerView;

    private FocusLayoutManager(Builder builder) {
        super(null, builder.focusOrientation == FOCUS_TOP || builder.focusOrientation == FOCUS_BOTTOM ? VERTICAL : HORIZONTAL,
                builder.focusOrientation == FOCUS_RIGHT || builder.focusOrientation == FOCUS_BOTTOM);
        this.focusOrientation = builder.focusOrientation;
        this.isAutoSelect = builder.isAutoSelect;
        this.onFocusChangeListener = builder.onFocusChangeListener;
        this.normalViewGap = (int) builder.normalViewGap;
    }

    public int getFocusOrientation() {
        return focusOrientation;
    }

    /** Same value as getFocusOrientation(): the adapter sizes its cards by it. */
    public int getState() {
        return focusOrientation;
    }

    public int getFocusdPosition() {
        return focusdPosition;
    }

    public void setFocusdPosition(int position, boolean anim) {
        if (anim && recyclerView != null) {
            recyclerView.smoothScrollToPosition(position);
        } else {
            scrollToPositionWithOffset(position, 0);
        }
        changeFocus(position);
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPositionWithOffset(position, 0);
        changeFocus(position);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        if (recyclerView != view && normalViewGap > 0) {
            view.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View child, RecyclerView parent, RecyclerView.State state) {
                    if (getOrientation() == HORIZONTAL) {
                        outRect.set(normalViewGap / 2, 0, normalViewGap / 2, 0);
                    } else {
                        outRect.set(0, normalViewGap / 2, 0, normalViewGap / 2);
                    }
                }
            });
        }
        recyclerView = view;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (focusdPosition == RecyclerView.NO_POSITION && getItemCount() > 0) {
            changeFocus(Math.max(0, findFirstVisibleItemPosition()));
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE && isAutoSelect) {
            int first = findFirstCompletelyVisibleItemPosition();
            if (first == RecyclerView.NO_POSITION) {
                first = findFirstVisibleItemPosition();
            }
            if (first != RecyclerView.NO_POSITION) {
                changeFocus(first);
            }
        }
    }

    private void changeFocus(int position) {
        if (position == focusdPosition) {
            return;
        }
        int last = focusdPosition;
        focusdPosition = position;
        if (onFocusChangeListener != null) {
            onFocusChangeListener.onFocusChanged(position, last);
        }
    }

    public interface OnFocusChangeListener {
        void onFocusChanged(int focusdPosition, int lastFocusdPosition);
    }

    public static class Builder {
        private float normalViewGap;
        private boolean isAutoSelect = true;
        private int focusOrientation = FOCUS_LEFT;
        private OnFocusChangeListener onFocusChangeListener;

        public Builder normalViewGap(float normalViewGap) {
            this.normalViewGap = normalViewGap;
            return this;
        }

        /** The stacked-layer look of the library is not drawn: cards sit side by side. */
        public Builder layerPadding(float layerPadding) {
            return this;
        }

        /**
         * The count is ignored because no layers are drawn here, while in the library it caps how
         * many cards stack up on the focus side.
         */
        public Builder maxLayerCount(int maxLayerCount) {
            return this;
        }

        public Builder isAutoSelect(boolean isAutoSelect) {
            this.isAutoSelect = isAutoSelect;
            return this;
        }

        public Builder focusOrientation(int focusOrientation) {
            this.focusOrientation = focusOrientation;
            return this;
        }

        public Builder setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
            this.onFocusChangeListener = onFocusChangeListener;
            return this;
        }

        public FocusLayoutManager build() {
            return new FocusLayoutManager(this);
        }
    }
}
