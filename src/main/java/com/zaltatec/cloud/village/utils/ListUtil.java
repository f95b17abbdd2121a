/*
 * Manages a single load-more footer on quick adapters and names the request codes for initial
 * load, refresh and paging. Any footer counts as the load-more view, and removal clears every
 * footer.
 */
package com.zaltatec.cloud.village.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zaltatec.cloud.village.R;

public class ListUtil {

    public final static int LOAD_MORE_REQUEST_CODE = 1001;// 加载更多
    public final static int REFRESH_REQUEST_CODE = 1002;// 刷新
    public final static int INIT_REQUEST_CODE = 1000; // 初始化

    public static void addLoadMoreView(Context context, BaseQuickAdapter adapter) {
        View view = View.inflate(context, R.layout.quick_view_load_more, null);
        // The footer is full width and 50dp tall, converted to pixels for the device density.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50.0F)));
        adapter.addFooterView(view);
    }

    public static boolean isHasLoadMoreView(BaseQuickAdapter adapter) {
        return adapter.getFooterLayoutCount() > 0;
    }

    public static void removeLoadMoreView(BaseQuickAdapter adapter) {
        adapter.removeAllFooterView();
    }

}
