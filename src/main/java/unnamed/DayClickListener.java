/*
 * On a click, moves the held calendar to the stored month in the year of its current month and
 * then switches its selector to day view.
 */
package unnamed;

import android.view.View;

import com.google.android.material.datepicker.MaterialCalendar;

public class DayClickListener implements View.OnClickListener {


    public final CalendarHolder holder;
    public final int month;

    public DayClickListener(CalendarHolder calendarHolder, int month)
    {
        holder = calendarHolder;
        this.month = month;
    }

    @Override
    public void onClick(View view)
    {
        holder.calendar.setMonth(CalendarMonth.create(month, holder.calendar.currentMonth.year));
        holder.calendar.setSelector(MaterialCalendar.CalendarSelector.DAY);


    }
}
