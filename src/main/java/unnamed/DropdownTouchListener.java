package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

public class DropdownTouchListener implements android.view.View.OnTouchListener {

    public final DropdownAdapter adapter;
    public final AutoCompleteTextView textView;

    public DropdownTouchListener( DropdownAdapter dropdownAdapter,  AutoCompleteTextView autocompletetextview)
    {
        adapter = dropdownAdapter;
        textView = autocompletetextview;

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        // The dropdown toggles only on release. The dirty flag is cleared first.
        if(motionevent.getAction() == MotionEvent.ACTION_UP)
        {
            if(DropdownAdapter.isDropdownDirty(adapter))
                DropdownAdapter.setDropdownDirty(adapter, false);
            DropdownAdapter.toggleDropdown(adapter, textView);
            view.performClick();
        }
        // Returning false lets the view's own touch handling still run after performClick.
        return false;
    }
}
