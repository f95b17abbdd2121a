/*
 * Holds a RecyclerView row whose TabLayout is looked up once in the constructor, so binding code
 * can reach it through the public field.
 */
package com.zaltatec.cloud.village.shoppingmall.holder;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltatec.cloud.village.R;

public class ProductTabHolder extends RecyclerView.ViewHolder{

    public TabLayout tabLayout;

    public ProductTabHolder(View view) {
        super(view);
        tabLayout = (TabLayout) view.findViewById(R.id.tablayout);
    }
}
