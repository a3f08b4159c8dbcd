/*
 * Opens or closes an adapter's dropdown for an AutoCompleteTextView when a touch on the view is
 * released.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

public class DropdownTouchListener implements View.OnTouchListener {

    public final DropdownAdapter adapter;
    public final AutoCompleteTextView textView;

    public DropdownTouchListener( DropdownAdapter dropdownAdapter,  AutoCompleteTextView autocompletetextview)
    {
        adapter = dropdownAdapter;
        textView = autocompletetextview;

    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        // The dropdown toggles only on release. The dirty flag is cleared first.
        if(event.getAction() == MotionEvent.ACTION_UP)
        {
            if(DropdownAdapter.isDropdownDirty(adapter))
                DropdownAdapter.setDropdownDirty(adapter, false);
            DropdownAdapter.toggleDropdown(adapter, textView);
            // Fires the view's own click handling, since this listener reacts to raw touches
            // instead of clicks.
            view.performClick();
        }
        // Returning false leaves the event unconsumed, so the view still runs its normal touch
        // handling for every action, including the release handled above.
        return false;
    }
}
