// Stand-in for AndroidPicker 1.5.x cn.qqtheme.framework.picker.TimePicker (hour and minute).
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

public class TimePicker extends WheelPicker {

    public static final int HOUR_24 = 3;
    public static final int HOUR_12 = 4;

    private int startHour = 0, startMinute = 0;
    private int endHour = 23, endMinute = 59;
    private int selectedHour, selectedMinute;
    private OnTimePickListener onTimePickListener;

    public TimePicker(Activity activity, int mode) {
        super(activity);
        if (mode == HOUR_12) {
            endHour = 12;
        }
        Calendar now = Calendar.getInstance();
        selectedHour = now.get(mode == HOUR_12 ? Calendar.HOUR : Calendar.HOUR_OF_DAY);
        selectedMinute = now.get(Calendar.MINUTE);
    }

    public void setRangeStart(int startHour, int startMinute) {
        this.startHour = startHour;
        this.startMinute = startMinute;
    }

    public void setRangeEnd(int endHour, int endMinute) {
        this.endHour = endHour;
        this.endMinute = endMinute;
    }

    public void setSelectedItem(int hour, int minute) {
        selectedHour = hour;
        selectedMinute = minute;
    }

    public void setOnTimePickListener(OnTimePickListener listener) {
        this.onTimePickListener = listener;
    }

    private int minMinute() {
        return selectedHour == startHour ? startMinute : 0;
    }

    private int maxMinute() {
        return selectedHour == endHour ? endMinute : 59;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER);
        selectedHour = Math.max(startHour, Math.min(endHour, selectedHour));
        NumberPicker hourWheel = wheel(layout, startHour, endHour, selectedHour);
        selectedMinute = Math.max(minMinute(), Math.min(maxMinute(), selectedMinute));
        final NumberPicker minuteWheel = wheel(layout, minMinute(), maxMinute(), selectedMinute);
        hourWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedHour = newVal;
                minuteWheel.setMinValue(minMinute());
                minuteWheel.setMaxValue(maxMinute());
                selectedMinute = minuteWheel.getValue();
            }
        });
        minuteWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedMinute = newVal;
            }
        });
        return layout;
    }

    @Override
    protected void onSubmit() {
        if (onTimePickListener != null) {
            onTimePickListener.onTimePicked(fillZero(selectedHour), fillZero(selectedMinute));
        }
    }

    public interface OnTimePickListener {
        void onTimePicked(String hour, String minute);
    }
}
