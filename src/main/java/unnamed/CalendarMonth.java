/*
 * An immutable month and year pair. The private constructor leaves create as the only way to build
 * one, and neither value is range-checked.
 */
package unnamed;

/**
 * A month of a year, month 0 being January.
 */
public class CalendarMonth {
    public final int month;
    public final int year;

    private CalendarMonth(int month, int year) {
        this.month = month;
        this.year = year;
    }

    public static CalendarMonth create(int month, int year) {
        return new CalendarMonth(month, year);
    }
}
