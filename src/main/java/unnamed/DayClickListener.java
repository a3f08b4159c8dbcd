package unnamed;

import android.view.View;

import com.google.android.material.datepicker.MaterialCalendar;

/**
 * Switches the calendar to this month in the year currently shown, then returns it to day
 * selection.
 */
public class DayClickListener implements View.OnClickListener {


    public final CalendarHolder holder;
    public final int month;

    public DayClickListener(CalendarHolder calendarholder, int i)
    {
        holder = calendarholder;
        month = i;
    }

    @Override
    public void onClick(View view)
    {
        CalendarMonth monthHeader;
        monthHeader = CalendarMonth.create(month, holder.calendar.currentMonth.year);
        holder.calendar.setMonth(monthHeader);
        holder.calendar.setSelector(MaterialCalendar.CalendarSelector.DAY);


    }
}
