/*
 * Runs on the list activity's handler and reads that activity's player, index, songs and adapter
 * directly. Each run stores computePercent's value in the loaded tone's progressValue, refreshes
 * every row and posts itself again. When a check fails it does not repost, so the loop stops until
 * something posts it anew.
 */
package unnamed;

import android.media.MediaPlayer;

import com.galrira.apple.iphone.iringtonex.iringtones.Activity.iRingtone_HomeActivity;

/**
 * While the list's player plays, moves the loaded tone's progress and runs again 100 ms later.
 */
public class ProgressRunnable implements Runnable {
    public final iRingtone_HomeActivity activity;

    public ProgressRunnable(iRingtone_HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MediaPlayer player = activity.mediaPlayer;
        // A currentIndex of -1 means no tone is loaded. The size check keeps get in range when the
        // list is shorter than the index.
        if (player != null && player.isPlaying() && activity.currentIndex > -1
                && activity.songs.size() > activity.currentIndex) {
            activity.songs.get(activity.currentIndex).progressValue =
                    RingtoneUtils.computePercent(player.getCurrentPosition(), player.getDuration());
            activity.adapter.notifyDataSetChanged();
            activity.handler.postDelayed(this, 100);
        }
    }
}
