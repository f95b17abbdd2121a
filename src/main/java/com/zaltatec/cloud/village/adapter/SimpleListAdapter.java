/*
 * Lists car type names in one of two modes. With multi-selection on, each row shows a checkbox
 * that is checked when the item's selected flag is set. Otherwise the selected item is shown in
 * dark text and the others in a grey hint color.
 */
package com.zaltatec.cloud.village.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.model.CarTypeModel;

public class SimpleListAdapter extends BaseQuickAdapter<CarTypeModel, BaseViewHolder> {

    public Context mContext;
    private boolean isMultiSelection;

    public SimpleListAdapter(Context context) {
        super(R.layout.item_simple);
        mContext = context;
    }

    /**
     * Only sets the flag; rows bound before the change keep their look until they are bound again.
     */
    public void setMultiSelection(boolean multiSelection) {
        isMultiSelection = multiSelection;
    }

    @Override
    protected void convert(BaseViewHolder helper, CarTypeModel item) {
        if (isMultiSelection) {
            CheckBox cb = (CheckBox) helper.getView(R.id.cb);
            cb.setTag("checkbox");
            // Registering the checkbox as a child view lets a child-click listener set on the
            // adapter receive its taps.
            helper.addOnClickListener(R.id.cb);
            cb.setVisibility(View.VISIBLE);
            if (item.isSelected()) {
                cb.setChecked(true);
            } else {
                cb.setChecked(false);
            }
        } else {
            TextView tv = (TextView) helper.getView(R.id.tv);
            if (item.isSelected()) {
                tv.setTextColor(ContextCompat.getColor(mContext,R.color.text_black_333333));
            } else {
                tv.setTextColor(ContextCompat.getColor(mContext,R.color.gray_hint));
            }
        }

        helper.setText(R.id.tv, item.getType_name());
    }
}
