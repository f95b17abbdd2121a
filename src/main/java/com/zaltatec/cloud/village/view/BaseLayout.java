/*
 * Builds a screen container with a title bar from base_top_title pinned to the top at the
 * title_height dimension, and the caller's layout resource filling the space beneath it. The
 * constructor looks up the bar's left, middle and right slots, each a layout, an image and a text,
 * and the getters hand them out so screens can set titles, icons and click handlers.
 */
package com.zaltatec.cloud.village.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;

public class BaseLayout extends RelativeLayout {
	private View rootView;
	private LinearLayout leftLayout, middleLayout, rightLayout;
	private ImageView leftImg, middleImg, rightImg;
	private TextView leftTv, middleTv, rightTv;
	private LinearLayout middle_for_community;

	public BaseLayout(Context context, int layout) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.base_top_title, null);
		// The body's BELOW rule refers to this id, so it must be set before the body is added, or
		// the body would start at the top and sit under the bar.
		rootView.setId(R.id.header_bar);
		// Reads the height in pixels for the current screen density, so the bar keeps one size in
		// dp across devices.
		int height = getResources().getDimensionPixelSize(R.dimen.title_height);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		leftLayout = (LinearLayout) rootView.findViewById(R.id.left);
		rightLayout = (LinearLayout) rootView.findViewById(R.id.right);
		middleLayout = (LinearLayout) rootView.findViewById(R.id.middle);

		leftImg = (ImageView) rootView.findViewById(R.id.left_img);
		middleImg = (ImageView) rootView.findViewById(R.id.middle_img);
		rightImg = (ImageView) rootView.findViewById(R.id.right_img);

		leftTv = (TextView) rootView.findViewById(R.id.left_tv);
		middleTv = (TextView) rootView.findViewById(R.id.middle_tv);
		// Draws the centre title with synthetic bold through its Paint, whatever typeface the
		// layout gives it.
		middleTv.getPaint().setFakeBoldText(true);
		rightTv = (TextView) rootView.findViewById(R.id.right_tv);

		addView(rootView, layoutParams);
		// Inflated with no parent, so the root's layout attributes from the file are dropped and
		// layoutParams1 decides its size and position instead.
		View view = inflater.inflate(layout, null);
		LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams1.addRule(RelativeLayout.BELOW, R.id.header_bar);
		addView(view, layoutParams1);
	}

	public View getHeader_bar() {
		return rootView;
	}

	public ImageView getLeftImg() {
		return leftImg;
	}

	public LinearLayout getLeftLayout() {
		return leftLayout;
	}

	public TextView getLeftTv() {
		return leftTv;
	}

	public ImageView getMiddleImg() {
		return middleImg;
	}

	public LinearLayout getMiddleLayout() {
		return middleLayout;
	}

	public TextView getMiddleTv() {
		return middleTv;
	}

	public ImageView getRightImg() {
		return rightImg;
	}

	public LinearLayout getRightLayout() {
		return rightLayout;
	}

	public TextView getRightTv() {
		return rightTv;
	}
}
