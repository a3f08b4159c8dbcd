/*
 * Static helpers for a ringtone app: permission checks for storage, contacts and writing system
 * settings, time and percent conversion for playback positions, stream copying and closing, and a
 * favourites list kept in preferences. Favourites live under one key as a string set, so order is
 * not kept; each favourites call builds a new PreferenceStore and reads the list again.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galrira.apple.iphone.iringtonex.iringtones.R;
import com.galrira.apple.iphone.iringtonex.iringtones.Utility.iRingtone_SongsModel;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class RingtoneUtils {
    private static final String FAVORITE_LIST = "FAV_LIST";
    /**
     * Request codes passed to requestPermissions; the activity's permission-result callback
     * receives the same code and can tell the two requests apart.
     */
    public static final int PERMISSIONS_REQUEST = 45;
    public static final int PERMISSIONS_REQUEST_CONTACTS = 47;

    public ArrayList<iRingtone_SongsModel> songCache;

    static {
        // audio columns for the external and internal media stores
        final String[] EXTERNAL_CURSOR_KEYS = new String[]{
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.IS_RINGTONE,
                MediaStore.Audio.Media.IS_ALARM,
                MediaStore.Audio.Media.IS_NOTIFICATION,
                MediaStore.Audio.Media.IS_MUSIC,
                MediaStore.Audio.Media.ALBUM_ID,
                "\"" + MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "\"",};


        final String[] INTERNAL_CURSOR_KEYS = new String[]{
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.IS_RINGTONE,
                MediaStore.Audio.Media.IS_ALARM,
                MediaStore.Audio.Media.IS_NOTIFICATION,
                MediaStore.Audio.Media.IS_MUSIC,
                MediaStore.Audio.Media.ALBUM_ID,
                "\"" + MediaStore.Audio.Media.INTERNAL_CONTENT_URI + "\"",};
    }


public static RingtoneUtils instance = null;

    public static void showMessageDialog(Activity activity, String title, String message) {
        MessageDialog dialog = new MessageDialog(activity, 2);
        dialog.setTitleText(title);
        dialog.setContentText(message);
        dialog.show();
    }

    /**
     * Returns true below Android M or when writing settings is already allowed. Otherwise it shows
     * a dialog that cannot be dismissed by back or outside touch, whose OK button goes to
     * OpenSettingsListener, and returns false at once without waiting for the user, so callers
     * must check again later.
     */
    public static boolean canWriteSettingsOrPrompt(final Activity activity) {
        boolean canChange = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //marshmallow or above
            if (!Settings.System.canWrite(activity)) {
                canChange = false;
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.set_ringtone)
                        .setMessage(activity.getString(R.string.write_setting_text))
                        .setPositiveButton(R.string.alert_ok_button, new OpenSettingsListener(activity))
                        .setNegativeButton(android.R.string.cancel, new CancelClickListener())
                        .setCancelable(false)
                        .show();
            }
        }
        return canChange;
    }

    /**
     * duration is in seconds. For example 3725 gives 1 hour, remainder 125, 2 minutes and 5
     * seconds with the long format, while 125 has 0 hours and picks the short format; all three
     * values are passed to either format string.
     */
    public static final String formatDuration(final Context context, final long
            duration) {
        long hours = duration / (60 * 60);
        long remainder = duration - hours * (60 * 60);
        long minutes = remainder / 60;
        long seconds = remainder - minutes * 60;
        String durationformat = context.getResources().getString(
                hours == 0 ? R.string.durationformatshort : R.string.durationformatlong);
        final String durationString = String.format(durationformat, hours, minutes, seconds);
        return durationString != null ? durationString : "0.0";
    }

    /**
     * Collects only the missing permissions among read and write and returns true when none are
     * missing. Otherwise it returns false, and asks for just the missing ones under
     * PERMISSIONS_REQUEST only when request is true; the user's answer arrives later.
     */
    public static boolean requestStoragePermissions(Activity activity, boolean request) {
        int read = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        int write = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> list = new ArrayList<>();
        if (read != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (write != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (list.isEmpty()) {
            return true;
        }
        if (request)
            ActivityCompat.requestPermissions(activity, list.toArray(new String[list.size()]), PERMISSIONS_REQUEST);
        return false;
    }

    public static String getAppPackageName(final Context context) {
        return context.getPackageName();
    }

    /**
     * Adds the name when absent and removes it when present, then writes the whole list back as a
     * HashSet.
     */
    public static void toggleFavorite(Context mContext, String favName) {
        ArrayList<String> favs = new PreferenceStore(mContext)
                .getStringList(FAVORITE_LIST);

        if (!favs.contains(favName)) {
            favs.add(favName);
        } else {
            favs.remove(favName);
        }

        new PreferenceStore(mContext)
                .editor.putStringSet(FAVORITE_LIST,
                new HashSet<String>(favs)).commit();
    }

    /**
     * When the permission is missing, requests it under PERMISSIONS_REQUEST_CONTACTS and returns
     * false at once; the grant arrives later through the activity's result callback.
     */
    public static boolean requestContactsPermission(Activity activity) {
        boolean canUse = true;

        int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_CONTACTS}, PERMISSIONS_REQUEST_CONTACTS);
            canUse = false;
        }
        return canUse;
    }

    /**
     * Both arguments are in milliseconds and are truncated to whole seconds before dividing. For
     * example, 45500 of 180000 gives 45/180, which is 25. A duration under one second gives 0.
     */
    public static int computePercent(long length, long duration) {
        Double percent = 0.0;
        int positionSec, durationSec;
        positionSec = (int) (length / 1000);
        durationSec = (int) (duration / 1000);
        percent = durationSec == 0 ? 0.0 : (((double) positionSec / (double) durationSec) * 100.0);
        return percent.intValue();
    }

    /**
     * Maps a percent back to milliseconds, truncating twice: duration / 1000 is integer division
     * before widening, and the product is cut to whole seconds. For example, 25 percent of 181500
     * gives 181 seconds, then 45.25, then 45, and returns 45000.
     */
    public static int scaleByPercent(int percent, int duration) {
        double per = percent;
        double dur = duration / 1000;
        return (int) ((per / 100.0) * dur) * 1000;
    }


    /**
     * Reads through a 1 MiB buffer until read returns -1, writing only count bytes each pass;
     * neither stream is flushed or closed here.
     */
    public static void copyStream(InputStream is, OutputStream os) throws IOException {
        byte[] buffer = new byte[1024 * 1024];
        int count;
        while ((count = is.read(buffer)) != -1) {
            os.write(buffer, 0, count);
        }
    }

    /**
     * Closes each stream that was opened, as after a failed copy; a null one is passed over and a
     * failing close is only printed.
     */
    public static void closeStreams(Closeable... streams) {
        for (Closeable stream : streams) {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static ArrayList<String> getFavoriteList(Context mContext) {
        return new PreferenceStore(mContext)
                .getStringList(FAVORITE_LIST);
    }

    /**
     * Matches the title exactly against the stored names, reading preferences afresh on each call.
     */
    public static boolean isFavorite(Context mContext, String title) {
        boolean favorite = false;
        if (new PreferenceStore(mContext)
                .getStringList(FAVORITE_LIST).contains(title)) {
            favorite = true;
        }
        return favorite;
    }
}
