/*
 * Plays one song, taken from the "item" intent extra, and lets the user share it, mark it as a
 * favorite, or assign it. The song can become the default ringtone, notification or alarm, or a
 * chosen contact's ringtone. Each assignment copies the song's raw resource into a folder on
 * external storage. It then deletes any MediaStore row with the same path, inserts a new row, and
 * points the system setting or the contact at the new content URI. Playback lives in mediaPlayer
 * and playState, which updatePlayIcon reads, and progressUpdater is posted on handler while
 * playing. Interstitial ads show after each play tap, each option 1 tap and every second option 2
 * tap.
 */
package com.galrira.apple.iphone.iringtonex.iringtones.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.galrira.apple.iphone.iringtonex.iringtones.R;
import com.galrira.apple.iphone.iringtonex.iringtones.Utility.iRingtone_SongsModel;
import com.jackandphantom.circularprogressbar.CircleProgressbar;
import com.startapp.android.publish.ads.banner.Mrec;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import unnamed.ProgressUpdater;
import unnamed.RingtoneUtils;

public class iRingtone_RingtoneSetActivity extends iRingtone_BaseActivity
        implements OnCompletionListener {
    public MediaPlayer mediaPlayer;
    public iRingtone_SongsModel songModel;
    public ImageView playPauseIcon;
    /**
     * 0 means no player or stopped, 1 means playing, and 2 means paused or completed.
     * updatePlayIcon maps each of these to an icon.
     */
    public int playState;
    public ImageButton favButton;
    public CircleProgressbar progressBar;
    /**
     * Created while the activity is constructed, so its messages run on that thread.
     * scheduleProgressUpdate posts progressUpdater here.
     */
    public Handler handler = new Handler();
    public Runnable progressUpdater = new ProgressUpdater(this);
    /**
     * Counts option 2 taps. It resets to 0 when it reaches 2, so an ad shows on the 2nd, 4th, 6th
     * tap and so on.
     */
    public int optionTwoClicks = 0;
    public StartAppAd interstitialAd = new StartAppAd(this);

    /**
     * Kept as fields so the catch branches in the share case can close them.
     */
    public InputStream inputStream;
    public FileOutputStream outputStream;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iringtone_ringtonesetactivity);

        RelativeLayout mainLayout = findViewById(R.id.mainLayout);
        mainLayout.addView(new Mrec(this));


        // Throws if the activity is started without extras, and also if "item" does not hold an
        // iRingtone_SongsModel.
        songModel = (iRingtone_SongsModel) getIntent().getExtras().getSerializable("item");

        TextView tvTime = findViewById(R.id.tvTime);
        TextView tvName = findViewById(R.id.tvName);
        tvName.setText(songModel.getName());

        tvTime.setText(RingtoneUtils.formatDuration(getApplicationContext(), songModel.getDurationInSec()));

        favButton = findViewById(R.id.btnFav);
        // The button starts in step with the stored favorite state. After that, clicks flip it
        // locally.
        if (RingtoneUtils.isFavorite(getActivity(), songModel.getFileName())) {
            favButton.setSelected(true);
        } else {
            favButton.setSelected(false);
        }

        playPauseIcon = findViewById(R.id.btnPlayPause);
        progressBar = findViewById(R.id.btnAudioProgress);

        // Each of these nine ids has a matching case in onClick below.
        findClickableView(R.id.btnBack);
        findClickableView(R.id.btnShare);
        findClickableView(R.id.btnFav);
        findClickableView(R.id.btnOption1);
        findClickableView(R.id.btnOption2);
        findClickableView(R.id.btnOption3);
        findClickableView(R.id.btnOption4);
        findClickableView(R.id.btnPlayPause);
        findClickableView(R.id.info);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops and releases the player so its native resources are freed when the screen closes.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playState = 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.info:
                startActivity(new Intent(this, iRingtone_AboutActivity.class));
                break;
            case R.id.btnFav:
                RingtoneUtils.toggleFavorite(getActivity(), songModel.getFileName());
                // The selected state is inverted locally rather than re-read from storage.
                favButton.setSelected(!favButton.isSelected());
                break;
            case R.id.btnShare:

                // Share copies the raw resource to a file on external storage, then offers that
                // file to other apps through the FileProvider.
                int resId = songModel.getSongResID(getActivity());
                String fileName = songModel.getFileNameWithExt();
                // The copy is written straight into /Android/data under the external storage root,
                // named after the song's file name with its extension.
                String path = Environment.getExternalStorageDirectory()+"/Android/data/"+fileName;
                try {
                    inputStream = getResources().openRawResource(resId);
                    outputStream = new FileOutputStream(path);
                    // Copies in chunks of up to 1024 bytes until read returns -1. For example, a
                    // 2500-byte resource is copied as 1024, 1024 and 452 bytes.
                    byte[] buffer = new byte[1024];
                    int byteCount = 0;
                    while ((byteCount = inputStream.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, byteCount);
                    }
                    inputStream.close();
                    outputStream.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // Without a whole copy nothing is shared; what the copy opened is closed.
                    RingtoneUtils.closeStreams(inputStream, outputStream);
                    break;
                } catch (IOException e) {
                    e.printStackTrace();
                    RingtoneUtils.closeStreams(inputStream, outputStream);
                    break;
                } catch (Throwable e) {
                    // Any other throwable closes the two streams in separate try blocks, so a
                    // failing close on one still lets the other close. The throwable is then
                    // rethrown.
                    try {
                        inputStream.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    try {
                        outputStream.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    throw e;
                }

                // The authority must match a FileProvider declared in the manifest, and the path
                // must fall under that provider's configured paths. Otherwise getUriForFile throws
                // IllegalArgumentException.
                Uri fileUri = FileProvider.getUriForFile(this,
                        "com.galrira.apple.iphone.iringtonex.iringtones.fileprovider", new File(path));
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // The MIME type is fixed as audio/mp3, whatever the file actually contains.
                intent.setType("audio/mp3");
                intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                // Wrapping the intent in a chooser makes the system show the app picker on every
                // share.
                startActivity(Intent.createChooser(intent,"Choose"));
                break;
            case R.id.btnPlayPause:
                if (mediaPlayer == null) {
                    try {
                        // mediaPlayer is null in this branch, so this call only resets playState
                        // to 0. That leaves the play icon showing if the setup below throws.
                        releasePlayer();

                        // The source URI comes from the song model, and setDataSource resolves it
                        // with the application context.
                        Uri songUri = songModel.getUriBy(getActivity());

                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.setOnCompletionListener(this);
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                        mediaPlayer.setDataSource(
                                this.getApplicationContext(),
                                songUri);
                        // prepare blocks until the source is ready, and it runs here on the UI
                        // thread.
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                        // Set only after start succeeds, so a failure anywhere above leaves
                        // playState at 0.
                        playState = 1;
                        scheduleProgressUpdate();
                    } catch (Exception e) {
                        // A player that failed setup can't start, so the next tap sets up a new one.
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                    }

                    updatePlayIcon();
                } else {
                    // A playing player is paused and marked 2. A paused or completed one is
                    // started and marked 1, and start after completion replays from the beginning.
                    if (mediaPlayer.isPlaying()) {
                        if (mediaPlayer != null) {
                            mediaPlayer.pause();
                            playState = 2;
                        }
                    } else {
                        if (mediaPlayer != null) {
                            mediaPlayer.start();
                            playState = 1;
                        }
                    }
                    updatePlayIcon();
                    // Removing the callback first keeps at most one updater pending, so repeated
                    // taps do not stack updates.
                    scheduleProgressUpdate();
                }

                // Show Ad
                interstitialAd.showAd();
                break;

            case R.id.btnOption1:
                handleOption(1);
                interstitialAd.showAd();
                break;

            case R.id.btnOption2:
                handleOption(2);
                optionTwoClicks++;
                // First tap: the counter is 1 and no ad shows. Second tap: the counter is 2, the
                // ad shows, and the counter returns to 0.
                if (optionTwoClicks == 2) {
                    interstitialAd.showAd();
                    optionTwoClicks = 0;
                }
                break;

            case R.id.btnOption3:
                handleOption(3);
                break;
            case R.id.btnOption4:
                handleOption(4);
                break;
        }
    }

    /**
     * Stops and releases any current player, and always leaves playState at 0.
     */
    public final void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playState = 0;
    }

    public void scheduleProgressUpdate() {
        // Reposts the updater 100 ms from now.
        handler.removeCallbacks(progressUpdater);
        handler.postDelayed(progressUpdater, 100);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Marks the song as completed with 2 but keeps the player. The next play tap therefore
        // takes the resume branch instead of building a new player.
        playState = 2;
        progressBar.setProgress(0);
        updatePlayIcon();
    }

    /**
     * States 0 and 2 both show the play icon, 1 shows pause, and any other value leaves the icon
     * unchanged.
     */
    public final void updatePlayIcon() {
        switch (playState) {
            case 0:
                playPauseIcon.setImageResource(R.drawable.iringtone_icon_play);
                break;
            case 1:
                playPauseIcon.setImageResource(R.drawable.iringtone_icon_pause);
                break;
            case 2:
                playPauseIcon.setImageResource(R.drawable.iringtone_icon_play);
                break;
        }
    }

    public final void handleOption(int position) {

        // Nothing runs unless the storage helper, called with false, returns true.
        if (RingtoneUtils.requestStoragePermissions(this, false)) {
            switch (position) {
                case 1:
                    setAsRingtone(position);

                    break;
                case 2:
                    // If the contacts helper returns false, pickContact can still run later from
                    // onRequestPermissionsResult when a READ_CONTACTS grant arrives under
                    // PERMISSIONS_REQUEST_CONTACTS.
                    if (RingtoneUtils.requestContactsPermission(getActivity())) {
                        pickContact();
                    }
                    break;
                case 3:
                    setAsRingtone(position);
                    break;
                case 4:
                    setAsRingtone(position);
                    break;
            }
        }
    }

    public final void setAsRingtone(int position) {

        // Proceeds only when the helper returns true, and otherwise does nothing here.
        if (RingtoneUtils.canWriteSettingsOrPrompt(this)) {

            // These defaults are overridden by position. For example, position 3 keeps the
            // /SMSNOTIF folder but switches to TYPE_NOTIFICATION with isNotification true.
            // Position 4 uses /Alarm with TYPE_ALARM.
            String message = getStringRes(R.string.change_rt_msg);
            int ringtoneType = RingtoneManager.TYPE_RINGTONE;
            String subfolder = "/SMSNOTIF";
            boolean isRingtone = false;
            boolean isNotification = false;
            boolean isAlarm = false;

            if (position == 1) {
                message = getStringRes(R.string.change_rt_msg);
                subfolder = "/Ringtone";
                isRingtone = true;
            } else if (position == 3) {
                message = getStringRes(R.string.change_notification_msg);
                ringtoneType = RingtoneManager.TYPE_NOTIFICATION;
                isNotification = true;
            } else if (position == 4) {
                message = getStringRes(R.string.change_alarm_msg);
                ringtoneType = RingtoneManager.TYPE_ALARM;
                subfolder = "/Alarm";
                isAlarm = true;
            }

            File sdCard = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                    + getActivity().getPackageName() + subfolder);

            // The result of mkdirs is not checked. If the folder is missing, the FileOutputStream
            // below throws FileNotFoundException, and the outer catch reports the failure.
            sdCard.mkdirs();
            try {
                // The file name comes only from the song, so assigning the same song again
                // overwrites the same file.
                File sound = new File(sdCard, songModel.getFileNameWithExt());
                FileOutputStream fos = new FileOutputStream(sound);
                InputStream inputStream = null;
                try {

                    inputStream = getResources().openRawResource(songModel.getSongResID(getActivity()));
                    RingtoneUtils.copyStream(inputStream, fos);
                    inputStream.close();
                    fos.flush();
                    fos.close();

                    ContentValues values = new ContentValues();
                    values.put(MediaStore.MediaColumns.DATA, sound.getAbsolutePath());
                    values.put(MediaStore.MediaColumns.TITLE, songModel.getFileName());
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
                    values.put(MediaStore.Audio.AudioColumns.ARTIST, "");
                    values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, isRingtone);
                    values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, isNotification);
                    values.put(MediaStore.Audio.AudioColumns.IS_ALARM, isAlarm);
                    values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false);

                    // The audio content URI is chosen from the path: the external table for paths
                    // under external storage, and the internal one otherwise.
                    Uri uri = MediaStore.Audio.Media.getContentUriForPath(sound.getAbsolutePath());

                    // Deleting by DATA before inserting keeps a single row per path. Reassigning
                    // the same song therefore replaces its row and produces a new content URI.
                    getContentResolver()
                            .delete(uri,
                                    MediaStore.MediaColumns.DATA + "=?",
                                    new String[]{sound.getAbsolutePath()});
                    Uri newUri = getContentResolver().insert(uri, values);
                    // The chosen type decides which system default now points at the inserted row.
                    RingtoneManager.setActualDefaultRingtoneUri(getActivity(), ringtoneType, newUri);


                } catch (Exception e) {
                    e.printStackTrace();
                    // Closes what the copy opened; the outer catch reports the failure.
                    RingtoneUtils.closeStreams(inputStream, fos);
                    // Rethrown so the outer handler shows the failure dialog and returns before
                    // any confirmation.
                    throw e;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Nothing was set, so the failure shows in place of the confirmation.
                RingtoneUtils.showMessageDialog(this, "", getStringRes(R.string.set_failed_msg));
                return;
            }
            // When the "valide" flag in "MyPref" is true, the fixed messageringtones text replaces
            // the per-type message. A missing flag counts as false.
            SharedPreferences prefs = getSharedPreferences("MyPref", MODE_PRIVATE);

            if (prefs.getBoolean("valide", false)) {
                RingtoneUtils.showMessageDialog(this, "", getString(R.string.messageringtones));
            } else {
                RingtoneUtils.showMessageDialog(this, "", message);
            }
        }
    }

    public void pickContact() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        // Request code 2015 is what onActivityResult checks to recognise this pick.
        startActivityForResult(intent, 2015);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled picks and other request codes are ignored.
        if (requestCode == 2015 && resultCode == Activity.RESULT_OK) {
            Uri contactData = data.getData();
            // The last segment of the returned contact URI is kept and later written as
            // RAW_CONTACT_ID.
            String rawContactId = contactData.getLastPathSegment();
            Cursor cursor = null;
            String name = "";

            File sdCard = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                    + getActivity().getPackageName() + "/RingtoneContact");
            sdCard.mkdirs();
            try {
                File sound = new File(sdCard, songModel.getFileNameWithExt());

                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DATA, sound.getAbsolutePath());
                values.put(MediaStore.MediaColumns.TITLE, songModel.getFileName());
                values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
                values.put(MediaStore.MediaColumns.SIZE, sound.length());
                values.put(MediaStore.Audio.AudioColumns.ARTIST, getStringRes(R.string.app_name));
                values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true);
                values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, false);
                values.put(MediaStore.Audio.AudioColumns.IS_ALARM, false);
                values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false);

                Uri uri = MediaStore.Audio.Media.getContentUriForPath(sound.getAbsolutePath());

                // Here the MediaStore row is replaced before the file is written, not after as in
                // setAsRingtone.
                getContentResolver()
                        .delete(uri,
                                MediaStore.MediaColumns.DATA + "=?",
                                new String[]{sound.getAbsolutePath()});

                Uri newUri = getContentResolver().insert(uri, values);
                // Opening the stream creates the file, or empties it if it already exists, before
                // the copy fills it.
                FileOutputStream fos = new FileOutputStream(sound);
                InputStream inputStream = null;

                try {
                    inputStream = getResources().openRawResource(songModel.getSongResID(getActivity()));
                    RingtoneUtils.copyStream(inputStream, fos);
                    inputStream.close();
                    fos.flush();
                    fos.close();

                    // managedQuery hands the cursor to the activity, which manages its lifecycle.
                    cursor = managedQuery(contactData, new String[]{
                                    ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER},
                            null, null, null);

                    // When the contact row is missing, no contact is updated and name stays empty.
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor
                                .getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME);
                        name = cursor.getString(columnIndex);

                        int columnIndexID = cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID);
                        String id = cursor.getString(columnIndexID);

                        // The contact is addressed by its _ID, and CUSTOM_RINGTONE is given the
                        // string form of the inserted row's URI.
                        Uri contactUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, id);
                        ContentValues cv = new ContentValues();

                        cv.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                        cv.put(ContactsContract.Contacts.CUSTOM_RINGTONE, newUri.toString());
                        getContentResolver().update(contactUri, cv, null, null);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Closes what the copy opened; the outer catch reports the failure.
                    RingtoneUtils.closeStreams(inputStream, fos);
                    // Rethrown so the outer handler shows the failure dialog and returns.
                    throw e;
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Nothing was set, so the failure shows in place of the confirmation.
                RingtoneUtils.showMessageDialog(this, "", getStringRes(R.string.set_failed_msg));
                return;
            }

            // The confirmation shows whenever nothing threw; name fills the format argument and
            // may be empty.
            RingtoneUtils.showMessageDialog(this,
                    "", String.format(getStringRes(R.string.assign_rt_msg), name));

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            // Only the contacts request code is handled, and results for any other code are
            // ignored.
            case RingtoneUtils.PERMISSIONS_REQUEST_CONTACTS: {

                // Initial perm map
                HashMap<String, Integer> permsRequestResult = new HashMap<>();
                // Seeded as granted, so READ_CONTACTS counts as granted unless the results list it
                // with another value. For example, a result of DENIED overwrites the seed and no
                // pick starts.
                permsRequestResult.put(Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_GRANTED);

                // Fill with actual results from user
                if (grantResults.length > 0) {
                    // An empty grantResults, as when the request is interrupted, skips this whole
                    // block.
                    for (int i = 0; i < permissions.length; i++) {
                        permsRequestResult.put(permissions[i], grantResults[i]);
                    }

                    // Check for READ_CONTACTS
                    if (permsRequestResult.get(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                        pickContact();
                    }
                }
            }
        }
    }

}
