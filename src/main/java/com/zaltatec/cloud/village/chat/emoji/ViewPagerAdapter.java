/*
 * Serves a fixed, caller-supplied list of ready-built page views to a ViewPager, adding and
 * removing each page by its position; the page view itself is the key object for its page, so
 * isViewFromObject only needs an identity check.
 */
package com.zaltatec.cloud.village.chat.emoji;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {


	//界面列表
	private List<View> pageViews;

	public ViewPagerAdapter(List<View> pageViews) {
		super();
		this.pageViews = pageViews;
	}

	//销毁position位置的界面
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pageViews.get(position));
	}

	//获得当前界面数
	@Override
	public int getCount()
	{
		return pageViews.size();
	}

	//初始化position位置的界面
	@Override
	public Object instantiateItem(View container, int position)
	{
		((ViewPager) container).addView(pageViews.get(position));
		// Returning the view itself as the key is what lets isViewFromObject match pages with a
		// plain == comparison.
		return pageViews.get(position);
	}

	/**
	 * 判断是否由对象生成界面
	 */
	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return (view == object);
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

}
