/*
 * Static helpers take the adapter as an argument instead of being instance methods. Two of them
 * read and write its dirty flag, which starts false. The third flips an AutoCompleteTextView's
 * popup between shown and dismissed.
 */
package unnamed;

import android.widget.AutoCompleteTextView;

/**
 * Keeps whether a dropdown's content is out of date, and opens or closes the dropdown.
 */
public class DropdownAdapter {
    private boolean dropdownDirty;

    public static boolean isDropdownDirty(DropdownAdapter adapter) {
        return adapter.dropdownDirty;
    }

    public static void setDropdownDirty(DropdownAdapter adapter, boolean dirty) {
        adapter.dropdownDirty = dirty;
    }

    public static void toggleDropdown(DropdownAdapter adapter, AutoCompleteTextView textView) {
        if (textView.isPopupShowing()) {
            textView.dismissDropDown();
        } else {
            textView.showDropDown();
        }
    }
}
