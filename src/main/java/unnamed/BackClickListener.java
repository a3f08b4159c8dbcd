/*
 * finish is called on the activity passed in, not on the clicked view's context, so whichever view
 * carries this listener closes that activity.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Closes the screen.
 */
public class BackClickListener implements View.OnClickListener {
    public final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
