package com.zaltatec.cloud.village.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;

import java.util.List;

/**
 * The energy bubbles of the bean game. setModelList puts one bubble per WaterModel into this
 * layout, spread over preset spots above the tree: enegry_tv shows the energy (with the time left
 * while it is still growing) on the model's background, enegry_type_tv the kind of energy. A tap
 * on a bubble goes to the OnWaterItemListener with the bubble's view and model; collectAnimator
 * flies a collected bubble into the tree view and removes it.
 */
public class WaterFlake extends FrameLayout {

    /**
     * Bubble spots as fractions of this view's width and height, filled in order.
     */
    private static final float[][] SPOTS = {
            {0.40f, 0.05f}, {0.15f, 0.20f}, {0.65f, 0.20f}, {0.02f, 0.45f}, {0.78f, 0.45f},
            {0.28f, 0.35f}, {0.52f, 0.38f}, {0.10f, 0.70f}, {0.70f, 0.70f}, {0.40f, 0.62f},
            {0.25f, 0.05f}, {0.58f, 0.02f}, {0.85f, 0.10f}, {0.00f, 0.10f}
    };

    private OnWaterItemListener mOnWaterItemListener;
    private View mTreeCenterView;

    public WaterFlake(Context context) {
        super(context);
    }

    public WaterFlake(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaterFlake(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnWaterItemListener {
        void onItemClick(View view, WaterModel waterModel);
    }

    public void setOnWaterItemListener(OnWaterItemListener onWaterItemListener) {
        mOnWaterItemListener = onWaterItemListener;
    }

    /**
     * Replaces all bubbles with one per model. treeCenterView is where collected bubbles fly to.
     */
    public void setModelList(List<WaterModel> modelList, View treeCenterView) {
        mTreeCenterView = treeCenterView;
        removeAllViews();
        if (modelList == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < modelList.size(); i++) {
            final WaterModel model = modelList.get(i);
            final View view = inflater.inflate(R.layout.item_water, this, false);
            TextView energyTv = (TextView) view.findViewById(R.id.enegry_tv);
            TextView typeTv = (TextView) view.findViewById(R.id.enegry_type_tv);
            energyTv.setText(model.getRemainText(getContext(), energyTv));
            energyTv.setBackgroundResource(model.getResId());
            typeTv.setText(model.getShowType());
            view.setTag(i);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnWaterItemListener != null) {
                        mOnWaterItemListener.onItemClick(view, model);
                    }
                }
            });
            addView(view);
        }
        placeBubbles();
        post(new Runnable() {
            @Override
            public void run() {
                placeBubbles();
            }
        });
    }

    private void placeBubbles() {
        int w = getWidth();
        int h = getHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float[] spot = SPOTS[i % SPOTS.length];
            child.setX(spot[0] * w);
            child.setY(spot[1] * h);
        }
    }

    /**
     * Moves the bubble to the tree centre while fading it out, then removes it.
     */
    public void collectAnimator(final View view) {
        view.setEnabled(false);
        float toX = view.getX();
        float toY = view.getY();
        if (mTreeCenterView != null) {
            int[] mine = new int[2];
            int[] tree = new int[2];
            getLocationInWindow(mine);
            mTreeCenterView.getLocationInWindow(tree);
            toX = tree[0] - mine[0] + (mTreeCenterView.getWidth() - view.getWidth()) / 2f;
            toY = tree[1] - mine[1] + (mTreeCenterView.getHeight() - view.getHeight()) / 2f;
        }
        view.animate().x(toX).y(toY).alpha(0f).setDuration(500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        removeView(view);
                    }
                }).start();
    }
}
