// Stand-in for AndroidPicker's DatimeWheelLayout (not on Maven Central): Android's own date and
// time pickers, plus a wheel for the seconds.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity;

import java.util.Calendar;

public class DatimeWheelLayout extends LinearLayout {
    public final DatePicker datePicker;
    public final TimePicker timePicker;
    public final NumberPicker secondPicker;

    public DatimeWheelLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        datePicker = new DatePicker(context);
        timePicker = new TimePicker(context);
        secondPicker = new NumberPicker(context);
        secondPicker.setMinValue(0);
        secondPicker.setMaxValue(59);
        addView(datePicker);
        addView(timePicker);
        addView(secondPicker);
    }

    /** Mode -1 hides the date. */
    public void setDateMode(int mode) {
        // Any mode but -1 shows the full year, month and day, whereas AndroidPicker's modes 1 and
        // 2 leave out the day or the year.
        datePicker.setVisibility(mode == -1 ? View.GONE : View.VISIBLE);
    }

    /** Mode 0 and 1 use 24 hours; 1 and 3 also pick seconds; -1 hides the time. */
    public void setTimeMode(int mode) {
        timePicker.setVisibility(mode == -1 ? View.GONE : View.VISIBLE);
        timePicker.setIs24HourView(mode == 0 || mode == 1);
        secondPicker.setVisibility(mode == 1 || mode == 3 ? View.VISIBLE : View.GONE);
    }

    public void setRange(DatimeEntity start, DatimeEntity end) {
        datePicker.setMinDate(toMillis(start.getDate()));
        datePicker.setMaxDate(toMillis(end.getDate()));
    }

    /** Android's date picker names its own fields. */
    public void setDateLabel(String year, String month, String day) {
        // The labels only become an accessibility description here, whereas AndroidPicker draws
        // them beside its wheels.
        datePicker.setContentDescription(year + month + day);
    }

    public void setTimeLabel(String hour, String minute, String second) {
        timePicker.setContentDescription(hour + minute);
        secondPicker.setFormatter(value -> value + second);
    }

    private static long toMillis(DateEntity date) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(date.getYear(), date.getMonth() - 1, date.getDay());
        return calendar.getTimeInMillis();
    }
}
