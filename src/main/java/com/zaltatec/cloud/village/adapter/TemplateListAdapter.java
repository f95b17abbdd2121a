package com.zaltatec.cloud.village.adapter;

import android.content.Context;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.model.redpacket.TemplateModel;

/**
 * Red-packet templates in TemplateListPopupWindow. The row's check box (tagged "checkbox", which
 * the popup's child-click listener looks for) shows the model's selected flag; in multi-selection
 * mode it can be ticked directly, in single mode it only shows the chosen row.
 */
public class TemplateListAdapter extends BaseQuickAdapter<TemplateModel, BaseViewHolder> {
    private boolean isMultiSelection;

    public TemplateListAdapter(Context context) {
        super(R.layout.item_template_list);
    }

    public void setMultiSelection(boolean multiSelection) {
        isMultiSelection = multiSelection;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, TemplateModel item) {
        helper.setText(R.id.item_template_list_text, item.getTemplate());
        CheckBox checkBox = (CheckBox) helper.getView(R.id.item_template_list_check);
        checkBox.setTag("checkbox");
        checkBox.setChecked(item.isSelected());
        checkBox.setEnabled(isMultiSelection);
        helper.addOnClickListener(R.id.item_template_list_check);
    }
}
