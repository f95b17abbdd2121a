/*
 * Keeps a row of TextView tabs in step with a ViewPager. setViewPager builds one tab per adapter
 * page and registers a page listener that updates currentPosition, restyles the tabs and redraws.
 * updateTabStyles applies text size, caps, colours and equal widths to every tab, and each style
 * setter calls it. onDraw paints the indicator under the tab at currentPosition, and the dividers,
 * from child positions at draw time. Tabs are built only when setViewPager runs.
 */
package com.zaltatec.cloud.village.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip for a ViewPager: one tab per page titled with the adapter's page title. Tapping a tab
 * selects its page; the selected tab's text takes the selected colour and an indicator line of
 * the set width is drawn under it. With shouldExpand the tabs share the strip's width equally, and
 * a divider width above 0 draws vertical lines between tabs.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private int currentPosition;
    private boolean allCaps = true;
    private boolean shouldExpand;
    /**
     * Tab text size in sp.
     */
    private int textSize = 12;
    private int textColor = Color.parseColor("#666666");
    private int selectedTextColor = Color.parseColor("#333333");
    /**
     * Divider stroke width in pixels; 0 or less turns the dividers off.
     */
    private int dividerWidth = 1;
    private int indicatorWidth;
    private int indicatorHeight;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets the tab row stretch to the strip's width, which the equal-width weights need.
        setFillViewport(true);
        // ViewGroups skip onDraw by default; without this the indicator and dividers would not be
        // painted.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The indicator is 2dp tall, converted with the density at construction.
        indicatorHeight = (int) (2 * context.getResources().getDisplayMetrics().density);
        // The indicator takes the selected text colour; setSelectedTextColor keeps the two
        // matched.
        indicatorPaint.setColor(selectedTextColor);
        dividerPaint.setColor(Color.parseColor("#1A000000"));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only selection is tracked, so the indicator jumps to the new tab instead of
                // following the scroll offset.
                currentPosition = position;
                updateTabStyles();
                invalidate();
            }
        });
        // Reads the pager's current page before the tabs are built, so the right tab starts
        // selected.
        currentPosition = pager.getCurrentItem();
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        // Rebuilds from scratch, removing the old tabs along with their click listeners.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager without an adapter gives an empty strip.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Final copy captured by the click listener, so each tab selects its own page.
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // With shouldExpand, width 0 and weight 1 give every tab an equal share; otherwise
            // each tab sizes to its text.
            tabsContainer.addView(tab, shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            tab.setAllCaps(allCaps);
            tab.setTextColor(i == currentPosition ? selectedTextColor : textColor);
            // Re-applies the equal weights, so a later setShouldExpand(true) also reaches existing
            // tabs.
            if (shouldExpand) {
                tab.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        // Nothing to draw before tabs exist, or when the selected page has no tab.
        if (count == 0 || currentPosition >= count) {
            return;
        }
        int height = getHeight();
        View current = tabsContainer.getChildAt(currentPosition);
        // An indicatorWidth of 0 or less spans the whole tab; otherwise the line is centred, so a
        // 120px tab with width 40 starts 40px in.
        int width = indicatorWidth > 0 ? indicatorWidth : current.getWidth();
        float left = current.getLeft() + (current.getWidth() - width) / 2f;
        canvas.drawRect(left, height - indicatorHeight, left + width, height, indicatorPaint);
        if (dividerWidth > 0) {
            dividerPaint.setStrokeWidth(dividerWidth);
            // One line at each tab's right edge except the last, over the middle half of the
            // height: from 12 to 36 on a 48px strip.
            for (int i = 0; i < count - 1; i++) {
                View tab = tabsContainer.getChildAt(i);
                canvas.drawLine(tab.getRight(), height / 4f, tab.getRight(), height * 3 / 4f, dividerPaint);
            }
        }
    }

    /**
     * Like the other style setters, this restyles the existing tabs at once.
     */
    public void setAllCaps(boolean allCaps) {
        this.allCaps = allCaps;
        updateTabStyles();
    }

    public void setTextSize(int textSizeSp) {
        this.textSize = textSizeSp;
        updateTabStyles();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updateTabStyles();
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        indicatorPaint.setColor(selectedTextColor);
        updateTabStyles();
    }

    /**
     * Only drawing changes, so invalidate is enough.
     */
    public void setDividerWidth(int dividerWidth) {
        this.dividerWidth = dividerWidth;
        invalidate();
    }

    /**
     * 0, the default, makes the indicator as wide as its tab.
     */
    public void setIndicatorWidth(int indicatorWidth) {
        this.indicatorWidth = indicatorWidth;
        invalidate();
    }

    /**
     * Before setViewPager this sets the new tabs' initial layout; afterwards it makes the existing
     * tabs share the width equally.
     */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabStyles();
    }
}
