/*
 * A mutable pair of the shown CalendarMonth and the MaterialCalendar selector. Both fields are
 * public, so the setters are not the only way to change them, and neither setter rejects null.
 */
package unnamed;

import com.google.android.material.datepicker.MaterialCalendar;

/**
 * The month a calendar shows and whether it selects days or years.
 */
public class MonthCalendar {
    public CalendarMonth currentMonth;
    public MaterialCalendar.CalendarSelector selector;

    public MonthCalendar(CalendarMonth currentMonth, MaterialCalendar.CalendarSelector selector) {
        this.currentMonth = currentMonth;
        this.selector = selector;
    }

    public void setMonth(CalendarMonth month) {
        currentMonth = month;
    }

    public void setSelector(MaterialCalendar.CalendarSelector selector) {
        this.selector = selector;
    }
}
