/*
 * Reuses SelectPhotoClickListener's ad-then-start click with the about screen as the target,
 * passed through its package-private two-argument constructor.
 */
package unnamed;

import com.galrira.apple.iphone.iringtonex.iringtones.Activity.iRingtone_AboutActivity;
import com.galrira.apple.iphone.iringtonex.iringtones.Activity.iRingtone_MainActivity;

/**
 * Shows the interstitial, then opens the about screen.
 */
public class CompPhotoClickListener extends SelectPhotoClickListener {

    public CompPhotoClickListener(iRingtone_MainActivity activity) {
        super(activity, iRingtone_AboutActivity.class);
    }
}
