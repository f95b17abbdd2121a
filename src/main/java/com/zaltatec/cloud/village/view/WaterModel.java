/*
 * Holds one collectible item's energy amount, image resource, types, ids, picked flag and
 * remaining time, and formats a label from them. getRemainText both returns the label and sets the
 * font size on the TextView it is given, so the caller should pass the view that will show that
 * text.
 */
package com.zaltatec.cloud.village.view;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

public class WaterModel {
    private String energy;
    private int resId;
    private String type;
    private String showType;
    private long id;
    private long ta_id;
    private boolean is_picked;
    /**
     * Time left in seconds; 0 switches getRemainText to the amount-only label.
     */
    private long remain;

    public  WaterModel(String energy, int resId, String type, String showType, long id, long ta_id, boolean is_picked, long remain) {
        this.energy = energy;
        this.resId = resId;
        this.type = type;
        this.showType = showType;
        this.id = id;
        this.ta_id = ta_id;
        this.is_picked = is_picked;
        this.remain = remain;
    }

    public String getEnergy() {
        return energy;
    }

    public long getId() {
        return id;
    }

    public long getRemain() {
        return remain;
    }

    public String getRemainText(Context context, TextView textView) {
        int hour, min,  sec;

        // With no time left the label is only the amount, in a larger 12 sp font because it fits
        // on one line.
        if (remain == 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            return energy+ "g";
        } else {
            hour = (int)remain/60/60;
            // One or more whole hours are shown as hours only. For example, 7500 s gives "2小时".
            if (hour >= 1) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                return energy + "g" + "\n还剩" + "\n" + hour + "小时";
            } else {
                // In this branch hour is 0 for any non-negative remain, so temp is 0 and remain
                // splits into minutes and seconds: 125 s gives 2 and 5, shown as 02:05.
                int temp = hour * 3600;
                min = (int)(remain - temp)/60;
                sec = (int)(remain - temp - min * 60);

                String minText = "";
                String secText = "";
                // Minutes and seconds are each zero-padded to two digits.
                if (min >= 10) {
                    minText = minText + min;
                } else {
                    minText = "0" + min;
                }

                if (sec >= 10) {
                    secText = secText + sec;
                } else {
                    secText = "0" + sec;
                }
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                return energy+ "g" + "\n还剩" + "\n" + minText + ":" + secText;
            }
        }
    }

    public int getResId() {
        return resId;
    }

    public String getShowType() {
        return showType;
    }

    public long getTa_id() {
        return ta_id;
    }

    public String getType() {
        return type;
    }

    public boolean isIs_picked() {
        return is_picked;
    }

    public void setEnergy(String energy) {
        this.energy = energy;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIs_picked(boolean is_picked) {
        this.is_picked = is_picked;
    }

    public void setRemain(long remain) {
        this.remain = remain;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public void setTa_id(long ta_id) {
        this.ta_id = ta_id;
    }

    public void setType(String type) {
        this.type = type;
    }
}
