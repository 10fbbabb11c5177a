// Stand-in for AndroidPicker's DatimeEntity (not on Maven Central): a date for a picker's range.
package com.github.gzuliyujiang.wheelpicker.entity;

import java.util.Calendar;

public class DatimeEntity {
    private final DateEntity date;

    private DatimeEntity(int yearsAhead) {
        Calendar now = Calendar.getInstance();
        // The library's entity also keeps the time.
        date = new DateEntity(now.get(Calendar.YEAR) + yearsAhead, now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
    }

    public static DatimeEntity now() {
        return new DatimeEntity(0);
    }

    public static DatimeEntity yearOnFuture(int years) {
        return new DatimeEntity(years);
    }

    public DateEntity getDate() {
        return date;
    }
}
