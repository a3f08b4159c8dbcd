/*
 * A dialog button listener that dismisses the dialog whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
