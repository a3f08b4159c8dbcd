/*
 * Each click first calls showAd on the object that iRingtone_MainActivity.getStartAppAd returns,
 * then starts the stored screen class; nothing here waits for an ad callback in between. The
 * public constructor targets the list screen. The package-private one lets subclasses in this
 * package choose another screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.galrira.apple.iphone.iringtonex.iringtones.Activity.iRingtone_HomeActivity;
import com.galrira.apple.iphone.iringtonex.iringtones.Activity.iRingtone_MainActivity;

/**
 * Shows the interstitial, then opens the ringtone list (or the screen a subclass names).
 */
public class SelectPhotoClickListener implements View.OnClickListener {
    public final iRingtone_MainActivity activity;
    public final Class<?> screen;

    public SelectPhotoClickListener(iRingtone_MainActivity activity) {
        this(activity, iRingtone_HomeActivity.class);
    }

    SelectPhotoClickListener(iRingtone_MainActivity activity, Class<?> screen) {
        this.activity = activity;
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        iRingtone_MainActivity.getStartAppAd(activity).showAd();
        activity.startActivity(new Intent(activity, screen));
    }
}
