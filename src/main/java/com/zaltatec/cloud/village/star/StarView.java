/*
 * Draws five equal stars side by side, sized from screen density, and fills the first
 * checkStarCount of them. The count is clamped when set and read on every draw. With a listener
 * set, an up event's x position maps to a star index; without one, touches get the default View
 * handling.
 */
package com.zaltatec.cloud.village.star;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars of which the first checkStarCount are drawn filled. Shows a rating
 * (setCheckStarCount then refreshView) or, with a StoreItemOnClickListener set, takes one: a tap
 * on a star reports its zero-based index and redraws.
 */
public class StarView extends View {

    private static final int STAR_NUM = 5;

    /**
     * Starts at five, so a fresh view shows every star filled.
     */
    private int checkStarCount = STAR_NUM;
    private StoreItemOnClickListener storeItemOnClickListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Set once in the constructor: at density 2 a star is 32 px wide and each gap is 8 px.
     */
    private final float starSize;
    private final float starSpace;

    public StarView(Context context) {
        this(context, null);
    }

    public StarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        starSize = 16 * density;
        starSpace = 4 * density;
        paint.setStyle(Paint.Style.FILL);
    }

    public void setCheckStarCount(int checkStarCount) {
        // Clamped to 0..5, so 7 becomes 5 and -2 becomes 0; this does not redraw, so call
        // refreshView afterwards.
        this.checkStarCount = Math.max(0, Math.min(STAR_NUM, checkStarCount));
    }

    public int getCheckStarCount() {
        return checkStarCount;
    }

    public void refreshView() {
        invalidate();
    }

    public void setStoreItemOnClickListener(StoreItemOnClickListener storeItemOnClickListener) {
        this.storeItemOnClickListener = storeItemOnClickListener;
        // Clickable follows the listener, so the view is clickable only while one is set.
        setClickable(storeItemOnClickListener != null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five stars and four gaps plus padding: at density 2 that is 5*32 + 4*8 = 192 px, and
        // resolveSize then fits it to the parent's spec.
        int width = (int) (STAR_NUM * starSize + (STAR_NUM - 1) * starSpace) + getPaddingLeft() + getPaddingRight();
        int height = (int) starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (storeItemOnClickListener == null) {
            return super.onTouchEvent(event);
        }
        // Only the up event reports a star; down and move are still consumed by returning true, so
        // the up event arrives.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float x = event.getX() - getPaddingLeft();
            // Each star owns its width plus the gap after it: at density 2 the step is 40 px, so x
            // = 95 gives index 2. Taps past the last star clamp to 4, and taps in the left padding
            // clamp to 0.
            int index = (int) (x / (starSize + starSpace));
            index = Math.max(0, Math.min(STAR_NUM - 1, index));
            // The view does not change checkStarCount itself; a listener that calls
            // setCheckStarCount here has the new value drawn by the refresh that follows.
            storeItemOnClickListener.onClick(index);
            refreshView();
            performClick();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = getPaddingTop();
        for (int i = 0; i < STAR_NUM; i++) {
            float left = getPaddingLeft() + i * (starSize + starSpace);
            paint.setColor(i < checkStarCount ? Color.parseColor("#FFB400") : Color.parseColor("#DDDDDD"));
            drawStar(canvas, left + starSize / 2, top + starSize / 2, starSize / 2);
        }
    }

    private void drawStar(Canvas canvas, float cx, float cy, float r) {
        path.reset();
        // Inner notches sit at 40% of the outer radius: with r = 16 they are 6.4 px from the
        // centre.
        float inner = r * 0.4f;
        for (int k = 0; k < 10; k++) {
            // Ten points, 36 degrees apart, alternate between the outer and inner radius; they
            // start at -90 degrees so the first tip points straight up.
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float radius = k % 2 == 0 ? r : inner;
            float px = cx + (float) (radius * Math.cos(angle));
            float py = cy + (float) (radius * Math.sin(angle));
            if (k == 0) {
                path.moveTo(px, py);
            } else {
                path.lineTo(px, py);
            }
        }
        path.close();
        canvas.drawPath(path, paint);
    }
}
