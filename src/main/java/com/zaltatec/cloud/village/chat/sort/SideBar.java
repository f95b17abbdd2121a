/*
 * Splits its height into equal bands, one per letter, draws each letter centred in its band, and
 * maps a touch's y position back to a band. choose is the highlighted band: touching sets it and
 * calls the listener, lifting clears it, and reset clears it along with the letters.
 */
package com.zaltatec.cloud.village.chat.sort;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Letter index beside a sorted list. It shows the letters given to {@link #reset(List)} and
 * reports the letter under the finger (its index and text) while it is touched.
 */
public class SideBar extends View {

    private final List<String> letters = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangedListener onLetterChangedListener;
    /**
     * Index into letters of the highlighted letter, or -1 for none.
     */
    private int choose = -1;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows these letters, in this order.
     */
    public void reset(List<String> list) {
        letters.clear();
        if (list != null) {
            letters.addAll(list);
        }
        // Clears the highlight, since the old index may not match the new letters.
        choose = -1;
        requestLayout();
        invalidate();
    }

    public void setOnLetterChangedListener(OnLetterChangedListener onLetterChangedListener) {
        this.onLetterChangedListener = onLetterChangedListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        // With a height of 520 px and 26 letters each band is 20 px; letter i is drawn at baseline
        // 20*i + 10 + textSize/2, about centred in its band.
        float singleHeight = (float) getHeight() / letters.size();
        paint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 12);
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
            String letter = letters.get(i);
            float x = getWidth() / 2f - paint.measureText(letter) / 2f;
            float y = singleHeight * i + singleHeight / 2f + paint.getTextSize() / 2f;
            canvas.drawText(letter, x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            // With nothing to pick the touch is not consumed, so it can reach other views.
            return false;
        }
        int action = event.getAction();
        // Lifting or cancelling only clears the highlight; the listener is not called.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            invalidate();
            return true;
        }
        // For example y = 105 on a 520 px bar with 26 letters gives 5.25, band 5; a touch below
        // the bar gives an index past the end and is ignored.
        int index = (int) (event.getY() / getHeight() * letters.size());
        // The listener fires only when the band changes, so dragging within one letter reports it
        // once.
        if (index >= 0 && index < letters.size() && index != choose) {
            choose = index;
            if (onLetterChangedListener != null) {
                onLetterChangedListener.onChange(index, letters.get(index));
            }
            invalidate();
        }
        return true;
    }

    public interface OnLetterChangedListener {
        void onChange(int position, String ch);
    }
}
