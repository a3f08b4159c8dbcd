/*
 * Drives the ringtone detail screen under Robolectric, opened the way a user reaches it through
 * Screens, and checks the results on disk, in content providers, in system settings and in the
 * latest dialog. setUp resets the shared app state and routes the media store to an in-memory
 * Provider. That Provider's rows list records every insert and update in call order, so row
 * indices and the ids 1, 2, 3 in returned URIs follow the order of clicks within a test. Tests
 * that need contacts or a failing store register further providers before they act.
 */
package com.galrira.apple.iphone.iringtonex.iringtones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.TextView;

import com.galrira.apple.iphone.iringtonex.iringtones.Activity.iRingtone_AboutActivity;
import com.galrira.apple.iphone.iringtonex.iringtones.Activity.iRingtone_RingtoneSetActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.RingtoneUtils;

@RunWith(RobolectricTestRunner.class)
public class RingtoneSetTest {
    private Application app;
    /**
     * JUnit makes a new test instance for every test method, so this store and its rows start
     * empty each time.
     */
    private final Provider media = new Provider();

    /** A media or contacts store: keeps inserted and updated rows, answers one contact. */
    static class Provider extends ContentProvider {
        /**
         * Inserts and updates both append here, so an index counts writes of either kind; in the
         * contacts test, row 0 is the media insert and row 1 the contact update.
         */
        final List<ContentValues> rows = new ArrayList<>();

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return "audio/mpeg"; }
        public int delete(Uri uri, String where, String[] args) { return 0; }
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // The id is the list size after adding, so the first insert answers .../1 and the
            // third .../3, which the tests match with endsWith.
            return ContentUris.withAppendedId(uri, rows.size());
        }
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            rows.add(values);
            // Reports one changed row whatever the URI or selection.
            return 1;
        }
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // Any URI or selection gets the same single row, filled by position into the requested
            // columns with 7, "Alice" and 1; a projection of other than three columns makes addRow
            // throw.
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[]{7, "Alice", 1});
            return cursor;
        }
    }

    @Before
    public void setUp() throws Exception {
        app = Screens.app(true);
        // Content resolver calls for the media authority now reach this test's Provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
    }

    /**
     * Reads the message of the most recently created AlertDialog; if none has been shown,
     * getLatestAlertDialog gives null and this throws.
     */
    private static String dialogText() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void showsTheToneAndTogglesItsFavourite() {
        // Position 2 is the third row; its 0:10 comes from the 10000 ms length that Screens
        // registers for every tone.
        iRingtone_RingtoneSetActivity detail = Screens.detail(2);
        assertEquals("Ringtone 3", ((TextView) detail.findViewById(R.id.tvName)).getText().toString());
        assertEquals("0:10", ((TextView) detail.findViewById(R.id.tvTime)).getText().toString());
        assertFalse(detail.favButton.isSelected());
        detail.findViewById(R.id.btnFav).performClick();
        // iringtone3 is the raw resource behind the third row.
        assertTrue(RingtoneUtils.isFavorite(app, "iringtone3"));
        // A freshly opened screen also shows the star selected, so the favourite is stored, not
        // held only in the button.
        assertTrue(Screens.detail(2).favButton.isSelected());
    }

    @Test
    public void previewPlaysPausesAndShowsProgressUntilTheEnd() {
        iRingtone_RingtoneSetActivity detail = Screens.detail(0);
        ShadowMediaPlayer.setMediaInfoProvider(source -> null); // the tone can't be opened this once
        detail.findViewById(R.id.btnPlayPause).performClick();
        // With the source unreadable, the click leaves playState at 0 and nothing plays.
        assertEquals(0, detail.playState);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(Screens.DURATION, 0));
        detail.findViewById(R.id.btnPlayPause).performClick();
        assertTrue(detail.mediaPlayer.isPlaying());
        // 2.5 s of the 10 s tone is 25 percent; the test asks only for at least 20, not exactly
        // 25.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertTrue(detail.progressBar.getProgress() >= 20);

        // The same button pauses and then resumes the player.
        detail.findViewById(R.id.btnPlayPause).performClick();
        assertFalse(detail.mediaPlayer.isPlaying());
        detail.findViewById(R.id.btnPlayPause).performClick();
        assertTrue(detail.mediaPlayer.isPlaying());
        // 2.5 s plus 9 s runs past the 10 s end, so completion has reset the bar to 0 and set
        // playState to 2.
        ShadowLooper.idleMainLooper(9000, TimeUnit.MILLISECONDS);
        assertEquals(0, detail.progressBar.getProgress(), 0);
        assertEquals(2, detail.playState);
    }

    @Test
    public void setsTheToneAsRingtoneNotificationAndAlarm() {
        iRingtone_RingtoneSetActivity detail = Screens.detail(0);
        // Index i ties each button to its ringtone type, copy folder and confirmation text;
        // btnOption2, the contact choice, has its own test.
        int[] buttons = {R.id.btnOption1, R.id.btnOption3, R.id.btnOption4};
        int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM};
        String[] folders = {"Ringtone", "SMSNOTIF", "Alarm"};
        int[] messages = {R.string.change_rt_msg, R.string.change_notification_msg, R.string.change_alarm_msg};
        for (int i = 0; i < 3; i++) {
            detail.findViewById(buttons[i]).performClick();
            File copy = new File(Environment.getExternalStorageDirectory(),
                    app.getPackageName() + "/" + folders[i] + "/iringtone1.mp3");
            // The copy must be as long as the source mp3, read from the module's res/raw path
            // relative to the working directory.
            assertEquals(new File("src/main/res/raw/iringtone1.mp3").length(), copy.length());
            // Rows are indexed by click, so each click must write exactly one media row.
            assertEquals(copy.getAbsolutePath(), media.rows.get(i).getAsString(MediaStore.MediaColumns.DATA));
            // The system default for this type must point at the id the Provider returned, i + 1.
            assertTrue(RingtoneManager.getActualDefaultRingtoneUri(app, types[i]).toString()
                    .endsWith("/audio/media/" + (i + 1)));
            assertEquals(app.getString(messages[i]), dialogText());
        }
        // Only the ringtone row is checked for IS_RINGTONE and only the alarm row for IS_ALARM.
        assertTrue(media.rows.get(0).getAsBoolean(MediaStore.Audio.AudioColumns.IS_RINGTONE));
        assertTrue(media.rows.get(2).getAsBoolean(MediaStore.Audio.AudioColumns.IS_ALARM));
    }

    @Test
    public void aCopyOrMediaRowThatFailsIsReportedInsteadOfConfirmed() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), app.getPackageName());
        assertTrue(folder.createNewFile()); // a file where the app's folder belongs: no copy is written
        iRingtone_RingtoneSetActivity detail = Screens.detail(0);
        detail.findViewById(R.id.btnOption1).performClick();
        assertEquals(app.getString(R.string.set_failed_msg), dialogText());
        // A contact picked under request code 2015 fails the same way, as its copy cannot be
        // written either.
        detail.onActivityResult(2015, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertEquals(app.getString(R.string.set_failed_msg), dialogText());

        // With the folder free again, copying works, but this store's insert throws, so the
        // failure now comes from the media row.
        assertTrue(folder.delete());
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Provider() {
            public Uri insert(Uri uri, ContentValues values) { throw new IllegalStateException("store full"); }
        });
        detail.findViewById(R.id.btnOption4).performClick();
        assertEquals(app.getString(R.string.set_failed_msg), dialogText());
    }

    @Test
    public void withoutWriteSettingsAsksForItAndOpensTheSystemScreen() {
        // Marking the write-settings app-op as errored makes the app see no permission to change
        // system settings.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        iRingtone_RingtoneSetActivity detail = Screens.detail(0);
        detail.findViewById(R.id.btnOption1).performClick();
        assertEquals(app.getString(R.string.write_setting_text), dialogText());
        // The app asks before any row reaches the store.
        assertTrue(media.rows.isEmpty());

        // The positive button opens the system screen for granting that permission to this
        // package.
        Intent settings = Screens.click(detail,
                ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        // The alarm button asks again; declining starts nothing and closes the dialog.
        detail.findViewById(R.id.btnOption4).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(Screens.click(detail, ask.getButton(AlertDialog.BUTTON_NEGATIVE)) == null);
        assertFalse(ask.isShowing());
    }

    @Test
    public void setsTheToneAsAContactsRingtoneOnceContactsMayBeRead() {
        // The same Provider also serves contacts, so the contact query answers 7 and Alice and the
        // contact update lands in rows.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, media);
        iRingtone_RingtoneSetActivity detail = Screens.detail(0);
        detail.findViewById(R.id.btnOption2).performClick();
        // setUp grants only storage, so the first click requests READ_CONTACTS with code 47
        // instead of opening the picker.
        assertEquals(47, shadowOf(detail).getLastRequestedPermission().requestCode);
        shadowOf(detail).getNextStartedActivity(); // the permission request itself
        assertTrue(shadowOf(detail).getNextStartedActivity() == null);

        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Result 0 is PERMISSION_GRANTED; after it, the app starts the contact picker for result
        // 2015.
        detail.onRequestPermissionsResult(47, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{0});
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(2015, pick.requestCode);

        Uri contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7");
        // -1 is RESULT_OK; the result carries contact 7's URI.
        shadowOf(detail).receiveResult(pick.intent, -1, new Intent().setData(contact));
        assertTrue(new File(Environment.getExternalStorageDirectory(),
                app.getPackageName() + "/RingtoneContact/iringtone1.mp3").isFile());
        // Row 0 is the media insert with id 1, and row 1 is the contact update pointing at it.
        assertTrue(media.rows.get(1).getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE)
                .endsWith("/audio/media/1"));
        // The name in the confirmation comes from the Provider's query row.
        assertEquals(app.getString(R.string.assign_rt_msg, "Alice"), dialogText());
    }

    @Test
    public void sharesTheToneGoesBackAndOpensInfo() {
        // Position 1 is the tone iringtone2.
        iRingtone_RingtoneSetActivity detail = Screens.detail(1);
        // Without the Android/data folder no copy can be made, so nothing is offered.
        assertTrue(Screens.click(detail, detail.findViewById(R.id.btnShare)) == null);
        new File(Environment.getExternalStorageDirectory(), "Android/data").mkdirs();
        Intent chooser = Screens.click(detail, detail.findViewById(R.id.btnShare));
        // The chooser wraps the send intent, whose stream is a FileProvider URI for the copied
        // file.
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.galrira.apple.iphone.iringtonex.iringtones.fileprovider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/iringtone2.mp3"));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Android/data/iringtone2.mp3").length() > 0);

        // The info button opens the About screen; the back button then finishes this one.
        assertEquals(iRingtone_AboutActivity.class.getName(),
                Screens.click(detail, detail.findViewById(R.id.info)).getComponent().getClassName());
        detail.findViewById(R.id.btnBack).performClick();
        assertTrue(detail.isFinishing());
    }
}
