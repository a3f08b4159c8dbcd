/*
 * Puts Robolectric into a known state and opens the app's screens along the app's own route: the
 * launcher activity, then its sel_photo button into the list, then a row's btnSet into the detail.
 * Each hop clicks a view, takes the intent the click started and builds the next activity from it,
 * so the extras are those the app itself sends. app must run before any screen opens, because it
 * registers the tone lengths and player behaviour that the screens read.
 */
package com.galrira.apple.iphone.iringtonex.iringtones;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.galrira.apple.iphone.iringtonex.iringtones.Activity.iRingtone_HomeActivity;
import com.galrira.apple.iphone.iringtonex.iringtones.Activity.iRingtone_MainActivity;
import com.galrira.apple.iphone.iringtonex.iringtones.Activity.iRingtone_RingtoneSetActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.Map;

import unnamed.RingtoneUtils;

/** Opens the screens as the app does: each from the one before it, every tone 10 s long. */
final class Screens {
    /**
     * Length of every tone in milliseconds, shown as 0:10.
     */
    static final int DURATION = 10000;

    static Application app(boolean storageGranted) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Clears the static instance, so a test never inherits the one an earlier test made.
        RingtoneUtils.instance = null;
        // Each test has its own external storage, so FileProvider's kept roots are dropped.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Each raw resource gets its duration under its android.resource URI; the retriever shadow
        // matches only this data source, so a tone read another way would have no length.
        for (Field raw : R.raw.class.getFields()) {
            Uri uri = Uri.parse("android.resource://" + app.getPackageName() + "/raw/" + raw.getName());
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, uri),
                    MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(DURATION));
        }
        // Every player source reports 10 s with a preparation delay of 0.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        // With false, both storage permissions stay ungranted.
        if (storageGranted) {
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return app;
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup runs create, start and resume, and visible attaches a window so views lay out and
        // take clicks; idling then runs work posted during startup.
        T activity = Robolectric.buildActivity(screen, intent).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Returns the next started intent, or null if there is none, and removes it from the queue, so
     * later calls see later starts.
     */
    static Intent click(Activity activity, View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    static iRingtone_MainActivity home() {
        // Uses the manifest's launcher intent, though the activity built is always
        // iRingtone_MainActivity.
        return open(iRingtone_MainActivity.class, RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    static iRingtone_HomeActivity list() {
        iRingtone_MainActivity home = home();
        return open(iRingtone_HomeActivity.class, click(home, home.findViewById(R.id.sel_photo)));
    }

    /**
     * Scrolls first because the RecyclerView binds holders only for laid-out positions; an unbound
     * position gives a null holder and a NullPointerException.
     */
    static View row(iRingtone_HomeActivity list, int position) {
        list.recyclerView.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Position is zero-based: 2 opens "Ringtone 3".
     */
    static iRingtone_RingtoneSetActivity detail(int position) {
        iRingtone_HomeActivity list = list();
        return open(iRingtone_RingtoneSetActivity.class,
                click(list, row(list, position).findViewById(R.id.btnSet)));
    }
}
