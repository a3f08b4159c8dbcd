/*
 * Stand-in for the material library's MaterialCalendar, whose selector enum is not public there: it
 * holds only the selector values that the calendar helpers in package unnamed switch between.
 */
package com.google.android.material.datepicker;

/**
 * A plain class here; the library's MaterialCalendar is a fragment.
 */
public class MaterialCalendar {

    public enum CalendarSelector {
        DAY,
        YEAR
    }
}
