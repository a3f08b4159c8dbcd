/*
 * Starts an ACTION_VIEW intent on the Uri parsed from the policy_url string, so the app that
 * handles that scheme opens it. AboutTest expects the intent's data to equal that string exactly.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.galrira.apple.iphone.iringtonex.iringtones.R;

/**
 * Opens the privacy policy page in a browser.
 */
public class PolicyClickListener implements View.OnClickListener {
    public final Activity activity;

    public PolicyClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(activity.getString(R.string.policy_url))));
    }
}
