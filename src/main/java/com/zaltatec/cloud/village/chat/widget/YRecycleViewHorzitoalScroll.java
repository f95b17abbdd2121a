/*
 * A RecyclerView that keeps one horizontal offset in its adapter and scrolls the view with id
 * scrollable in every row to it. The offset is applied in two places: when a row is bound, and
 * across the attached rows whenever the offset changes. Touch events record where the press began,
 * and every event is handed on to the RecyclerView's own handling.
 */
package com.zaltatec.cloud.village.chat.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zaltatec.cloud.village.R;

import java.math.BigDecimal;

public class YRecycleViewHorzitoalScroll extends YRecycleView{
    /**
     * Holds the running offset that all rows share, so a row that is bound or recycled after
     * scrolling lines up with the rows already on screen.
     */
    public static abstract class YRecycleViewHorzitoalScrollAdapter extends Adapter{
        private int xchange = 0;
        public int getXchange() {
            return xchange;
        }
        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
            View view = viewHolder.itemView.findViewById(R.id.scrollable);
            if(view!=null){
                view.scrollTo(xchange,0);
            }
        }
        public void setXchange(int xchange) {
            // Adds the argument to the stored value rather than replacing it, so callers pass a
            // change: 10 then -4 leaves 6.
            this.xchange += xchange;
        }
    }
    float posxDown;
    float posyDown;

    float posxold;
    float posyold;
    private void setXchange(float x) {
        // Rounds to four decimals, then intValue drops the fraction toward zero: 12.7 becomes 12
        // and -3.6 becomes -3.
        BigDecimal b3   = new BigDecimal(x);
        b3 = b3.setScale(4, BigDecimal.ROUND_HALF_UP);
        int i =b3.intValue();
        // With no adapter of the scrolling type there is no stored offset, so nothing is moved.
        if(getScrollAdapter()==null){
            return;
        }
        getScrollAdapter().setXchange(i);
        // Only rows attached to the layout manager are reached here. Rows bound later get the
        // offset in onBindViewHolder.
        int cnt = getLayoutManager().getChildCount();
        for(int a=0;a<cnt;a++){
            View view = getLayoutManager().getChildAt(a).findViewById(R.id.scrollable);
            if(view!=null){
                // scrollTo takes the total offset, not the change, so rows stay aligned however
                // many changes have been added.
                view.scrollTo(getScrollAdapter().getXchange(),0);
            }
        }
    }

    public YRecycleViewHorzitoalScrollAdapter getScrollAdapter() {
        Adapter adapter = getAdapter();
        // Gives null for any other adapter type or for no adapter at all.
        if(adapter instanceof YRecycleViewHorzitoalScrollAdapter){
            YRecycleViewHorzitoalScrollAdapter ad = (YRecycleViewHorzitoalScrollAdapter) adapter;
            return ad;
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float xposcurrentRaw = event.getX();
        float yposcurrentRaw = event.getY();
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN: {
                // The press position is the reference that later MOVE and UP events are measured
                // from.
                posxDown = event.getX();
                posyDown = event.getY();
                posxold = event.getX();
                posyold = event.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP: {
                // A finger that has stayed within 20 pixels of the press on both axes is handled
                // by the RecyclerView at once.
                if(Math.abs(xposcurrentRaw-posxDown)<20&&Math.abs(yposcurrentRaw-posyDown)<20){
                    return super.onTouchEvent(event);
                }
                //有效距离
                if(Math.abs(xposcurrentRaw-posxDown)>Math.abs(yposcurrentRaw-posyDown)){
                    //横向移动大
                }else{
                    //竖向移动大
                }
                break;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
    }

    public YRecycleViewHorzitoalScroll(Context context) {
        super(context);
    }

    public YRecycleViewHorzitoalScroll(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public YRecycleViewHorzitoalScroll(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
