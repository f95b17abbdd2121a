/*
 * ArrayAdapter whose getDropDownView takes the row ArrayAdapter builds and restyles it, giving the
 * row at selectedPos its own color and bold text. setSelectedPos only records the index; the new
 * style appears when rows are next requested.
 */
package com.zaltatec.cloud.village.ad.qq;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class PosIdArrayAdapter extends ArrayAdapter {

    /**
     * Defaults to 0, so the first row is highlighted until setSelectedPos is called.
     */
    private int selectedPos;

    public PosIdArrayAdapter(@NonNull Context context, int resource, @NonNull Object[] objects) {
        super(context, resource, objects);
    }

    public PosIdArrayAdapter(@NonNull Context context, int resource, int textViewResourceId) {
        super(context, resource, textViewResourceId);
    }


    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        // The cast needs the row layout's root view to be a TextView; any other view throws
        // ClassCastException.
        TextView tv = (TextView) view;
        // Both branches set color and boldness, so a recycled convertView never keeps another
        // row's styling.
        if (selectedPos == position) {
            tv.setTextColor(0xFF373741);
            tv.getPaint().setFakeBoldText(true);
        } else {
            tv.setTextColor(0xFF6D6D6D);
            tv.getPaint().setFakeBoldText(false);
        }

        return view;
    }

    public void setSelectedPos(int position) {
        selectedPos = position;
    }
}
