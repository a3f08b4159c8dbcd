/*
 * Reads the detail activity's player and circular bar directly. Each run during playback sets the
 * bar from computePercent of position and duration, then asks the activity to schedule the next
 * run. The loop ends at the first run after the player stops or becomes null.
 */
package unnamed;

import android.media.MediaPlayer;

import com.galrira.apple.iphone.iringtonex.iringtones.Activity.iRingtone_RingtoneSetActivity;

/**
 * While the detail screen's player plays, moves the circular progress and schedules itself again.
 */
public class ProgressUpdater implements Runnable {
    public final iRingtone_RingtoneSetActivity activity;

    public ProgressUpdater(iRingtone_RingtoneSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MediaPlayer player = activity.mediaPlayer;
        if (player != null && player.isPlaying()) {
            activity.progressBar.setProgress(
                    RingtoneUtils.computePercent(player.getCurrentPosition(), player.getDuration()));
            activity.scheduleProgressUpdate();
        }
    }
}
