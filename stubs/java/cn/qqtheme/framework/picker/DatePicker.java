// Stand-in for AndroidPicker 1.5.x cn.qqtheme.framework.picker.DatePicker (year-month-day mode).
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

public class DatePicker extends WheelPicker {

    private int startYear = 2010, startMonth = 1, startDay = 1;
    private int endYear = 2020, endMonth = 12, endDay = 31;
    private int selectedYear, selectedMonth, selectedDay;
    private boolean resetWhileWheel = true;
    private OnYearMonthDayPickListener onDatePickListener;
    private OnWheelListener onWheelListener;
    private NumberPicker dayWheel;

    public DatePicker(Activity activity) {
        super(activity);
        Calendar now = Calendar.getInstance();
        selectedYear = now.get(Calendar.YEAR);
        selectedMonth = now.get(Calendar.MONTH) + 1;
        selectedDay = now.get(Calendar.DAY_OF_MONTH);
    }

    public void setRangeStart(int startYear, int startMonth, int startDay) {
        this.startYear = startYear;
        this.startMonth = startMonth;
        this.startDay = startDay;
    }

    public void setRangeEnd(int endYear, int endMonth, int endDay) {
        this.endYear = endYear;
        this.endMonth = endMonth;
        this.endDay = endDay;
    }

    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setResetWhileWheel(boolean resetWhileWheel) {
        this.resetWhileWheel = resetWhileWheel;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.onDatePickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener onWheelListener) {
        this.onWheelListener = onWheelListener;
    }

    public String getSelectedYear() {
        return String.valueOf(selectedYear);
    }

    public String getSelectedMonth() {
        return fillZero(selectedMonth);
    }

    public String getSelectedDay() {
        return fillZero(selectedDay);
    }

    private int minMonth() {
        return selectedYear == startYear ? startMonth : 1;
    }

    private int maxMonth() {
        return selectedYear == endYear ? endMonth : 12;
    }

    private int minDay() {
        return selectedYear == startYear && selectedMonth == startMonth ? startDay : 1;
    }

    private int maxDay() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(selectedYear, selectedMonth - 1, 1);
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        return selectedYear == endYear && selectedMonth == endMonth ? Math.min(max, endDay) : max;
    }

    @Override
    protected View makeCenterView() {
        // Each field is a platform NumberPicker rather than the wheel view the library draws
        // itself, so the wheels look and scroll differently from the real picker.
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER);
        selectedYear = Math.max(startYear, Math.min(endYear, selectedYear));
        final NumberPicker yearWheel = wheel(layout, startYear, endYear, selectedYear);
        selectedMonth = Math.max(minMonth(), Math.min(maxMonth(), selectedMonth));
        final NumberPicker monthWheel = wheel(layout, minMonth(), maxMonth(), selectedMonth);
        selectedDay = Math.max(minDay(), Math.min(maxDay(), selectedDay));
        dayWheel = wheel(layout, minDay(), maxDay(), selectedDay);
        yearWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedYear = newVal;
                monthWheel.setMinValue(minMonth());
                monthWheel.setMaxValue(maxMonth());
                selectedMonth = resetWhileWheel ? monthWheel.getMinValue() : monthWheel.getValue();
                monthWheel.setValue(selectedMonth);
                refreshDays();
                if (onWheelListener != null) {
                    onWheelListener.onYearWheeled(newVal - startYear, getSelectedYear());
                }
            }
        });
        monthWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedMonth = newVal;
                refreshDays();
                if (onWheelListener != null) {
                    onWheelListener.onMonthWheeled(newVal - picker.getMinValue(), getSelectedMonth());
                }
            }
        });
        dayWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedDay = newVal;
                if (onWheelListener != null) {
                    onWheelListener.onDayWheeled(newVal - picker.getMinValue(), getSelectedDay());
                }
            }
        });
        return layout;
    }

    private void refreshDays() {
        dayWheel.setMinValue(minDay());
        dayWheel.setMaxValue(maxDay());
        selectedDay = resetWhileWheel ? dayWheel.getMinValue() : dayWheel.getValue();
        dayWheel.setValue(selectedDay);
    }

    @Override
    protected void onSubmit() {
        if (onDatePickListener != null) {
            onDatePickListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
        }
    }

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }
}
