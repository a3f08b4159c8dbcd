/*
 * Builds a text/plain ACTION_SEND intent with the app name as subject, and as text the share_text
 * format filled with that name and this package's store page address. It then wraps the intent in
 * a chooser titled by the share string, so the user picks the receiving app on every share.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galrira.apple.iphone.iringtonex.iringtones.R;

/**
 * Shares the app's name and its store link as text.
 */
public class ShareClickListener implements View.OnClickListener {
    public final Activity activity;

    public ShareClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String appName = activity.getString(R.string.app_name);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text, appName,
                "https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
    }
}
