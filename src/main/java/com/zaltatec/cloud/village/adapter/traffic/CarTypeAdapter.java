/*
 * Binds each car-type model to a button in a list row, drawn with a green border and green text
 * when the model is selected and with a gray border and dark gray text otherwise.
 */
package com.zaltatec.cloud.village.adapter.traffic;

import android.support.v4.content.ContextCompat;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.MyApp;
import com.zaltatec.cloud.village.model.CarTypeModel;

public class CarTypeAdapter extends BaseQuickAdapter<CarTypeModel, BaseViewHolder>{

    public CarTypeAdapter() {
        super(R.layout.item_car_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarTypeModel item) {
        Button btn_car_type = (Button) helper.getView(R.id.btn_car_type);
        if(item.isSelected()) {
            btn_car_type.setBackgroundResource(R.drawable.shape_border_green);
            // Colors are resolved through the application-wide context in MyApp rather than the
            // row's own context.
            btn_car_type.setTextColor(ContextCompat.getColor(MyApp.mInstance, R.color.traffic_green));
        } else {
            btn_car_type.setBackgroundResource(R.drawable.shape_border_gray);
            btn_car_type.setTextColor(ContextCompat.getColor(MyApp.mInstance, R.color.text_black_666666));
        }
        btn_car_type.setText(item.getType_name());
        // The button click goes to the adapter's item-child click listener, so whoever owns the
        // adapter must change selection and rebind for the colors to change.
        helper.addOnClickListener(R.id.btn_car_type);
    }
}
