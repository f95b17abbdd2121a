/*
 * Shows each category or colour model as a toggle button whose selected state mirrors the model's
 * flag. A click flips the clicked item's flag, then clears the flag on every other item whose name
 * differs, so at most one name stays selected. The redraw works from the data list held by the
 * base adapter.
 */
package com.zaltatec.cloud.village.shoppingmall.adapter;

import android.view.View;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.shoppingmall.model.CateOrColorModel;

public class CateColorGridAdapter extends BaseQuickAdapter<CateOrColorModel, BaseViewHolder> {

    public CateColorGridAdapter() {
        super(R.layout.cate_or_color_grid_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CateOrColorModel item) {
        Button btn_name = (Button) helper.getView(R.id.btn_name);
        btn_name.setText(item.getName());
        btn_name.setSelected(item.isSelected());
        btn_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second click on an already selected item deselects it, which leaves nothing
                // selected.
                if (item.isSelected()) {
                    item.setSelected(false);
                    notifyDataSetChanged();
                } else {
                    item.setSelected(true);
                    notifyDataSetChanged();
                }

                //其他项设置为不选中
                for (CateOrColorModel mod : getData()) {
                    if (item.getName().equals(mod.getName())) {
                        continue;
                    }
                    mod.setSelected(false);
                }
            }
        });
    }
}
