/*
 * Holds one MonthCalendar reference that cannot be reassigned after construction.
 */
package unnamed;

public class CalendarHolder {
    public final MonthCalendar calendar;

    public CalendarHolder(MonthCalendar calendar) {
        this.calendar = calendar;
    }
}
