/*
 * Shows shop images as cards in a list laid out by a FocusLayoutManager. Each card's size and
 * margins are fixed when its holder is created, chosen from the layout manager's state at that
 * moment. Binding then only loads the item's image into the card with Glide. Sizes are never reset
 * on bind, so holders created before a state change keep the size they were given.
 */
package com.zaltatec.cloud.village.adapter.bubble;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

import ccy.focuslayoutmanager.FocusLayoutManager;

import com.bumptech.glide.Glide;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.model.ShopImgModel;

public class HomeGoodsListAdapter extends BaseQuickAdapter<ShopImgModel, BaseViewHolder>{
    /**
     * Read on every holder creation to pick the card orientation, so it must be non-null before
     * the list creates its first holder.
     */
    private FocusLayoutManager focusLayoutManager;
    Fragment fragment;
    public HomeGoodsListAdapter(Fragment fragment,FocusLayoutManager focusLayoutManager){
        super(R.layout.item_card);
        this.fragment = fragment;
        this.focusLayoutManager = focusLayoutManager;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopImgModel item) {
        final ImageView imageView = helper.getView(R.id.item_iv);
        // Glide.with(itemView) ties the load to the view. Loading into the same ImageView from a
        // recycled holder replaces the earlier request for that view.
        Glide.with(helper.itemView).load(item.getImage()).into(imageView);

    }



    /**
     * The margins and size are set on the item view's layout params after the holder is created.
     * States 1 and 2 give a 100x150dp box with 25dp top and bottom margins. Any other state gives
     * 150x100dp with 25dp left and right margins. The item view's params must be MarginLayoutParams,
     * or the cast throws.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The params object is changed in place with no setLayoutParams call, so the new values
        // apply when the freshly inflated view is first measured.
        BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
        //修改LayoutParams来达到修复item的目的
        if (focusLayoutManager.getState() == 1 || focusLayoutManager.getState() == 2) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) baseViewHolder.itemView.getLayoutParams();
            params.topMargin = (int) dp2px(parent.getContext(), 25);
            params.bottomMargin = (int) dp2px(parent.getContext(), 25);
            params.leftMargin = (int) dp2px(parent.getContext(), 0);
            params.rightMargin = (int) dp2px(parent.getContext(), 0);
            params.width = (int) dp2px(parent.getContext(), 100);
            params.height = (int) dp2px(parent.getContext(), 150);
        } else {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) baseViewHolder.itemView.getLayoutParams();
            params.topMargin = (int) dp2px(parent.getContext(), 0);
            params.bottomMargin = (int) dp2px(parent.getContext(), 0);
            params.leftMargin = (int) dp2px(parent.getContext(), 25);
            params.rightMargin = (int) dp2px(parent.getContext(), 25);
            params.width = (int) dp2px(parent.getContext(), 150);
            params.height = (int) dp2px(parent.getContext(), 100);
        }
        return baseViewHolder;
    }

    /**
     * Converts dp to pixels with the display density. For example, 25dp at density 2.0 gives 50.0.
     * Callers truncate the result with an int cast.
     */
    public static float dp2px(Context context, float dp){
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
