/*
 * Builds an ACTION_SENDTO intent on a bare mailto: Uri, so no recipient is filled in, and takes
 * the subject from the app_name string. If no installed app handles mailto, startActivity throws
 * ActivityNotFoundException.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.galrira.apple.iphone.iringtonex.iringtones.R;

/**
 * Opens an e-mail to write, with the app's name as its subject.
 */
public class FeedbackClickListener implements View.OnClickListener {
    public final Activity activity;

    public FeedbackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        activity.startActivity(intent);
    }
}
