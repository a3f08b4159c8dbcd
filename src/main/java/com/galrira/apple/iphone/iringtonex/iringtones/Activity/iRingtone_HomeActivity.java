/*
 * Runs the home screen of a ringtone player. It lists 135 tones bundled as raw resources, plays
 * them one at a time through a single MediaPlayer, and switches between the full list and a
 * favorites subset. The songs list is the adapter's data: loadSongs fills it from a process-wide
 * cache, and loadFavoriteSongs filters it in place. currentIndex and playState describe the loaded
 * track, and every playback change ends in updatePlayerUi, which mirrors them onto the rows, the
 * play button and the favorite button. Clicks go through onClick to playback, favorites, sharing
 * and the two list tabs, and a seek bar drives seeking.
 */
package com.galrira.apple.iphone.iringtonex.iringtones.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galrira.apple.iphone.iringtonex.iringtones.R;
import com.galrira.apple.iphone.iringtonex.iringtones.Utility.iRingtone_SongsModel;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.ProgressRunnable;
import unnamed.RingtoneUtils;
import unnamed.SpacingItemDecoration;
import unnamed.SongListAdapter;
import unnamed.RawSongEntry;
import unnamed.CustomItemAnimator;

public class iRingtone_HomeActivity extends iRingtone_BaseActivity implements
		MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Holds the streams of the latest share copy; only the share branch of onClick sets them, and
     * its error paths close them.
     */
    public InputStream inputStream;
    public FileOutputStream outputStream;
	public RecyclerView recyclerView;
	public SongListAdapter adapter;
	public MediaPlayer mediaPlayer;
	/**
	 * Created along with the activity on the main thread, so the runnables posted to it run on
	 * that thread.
	 */
	public Handler handler = new Handler();
	/**
	 * Posted 100 ms after playback starts or a seek ends, and removed before each repost so only
	 * one copy is queued.
	 */
	public Runnable progressRunnable = new ProgressRunnable(this);
	/**
	 * Count presses on a tab that already shows its list; the second press shows an ad and resets
	 * the count to 0.
	 */
	public int option2ClickCount = 0, option1ClickCount = 0;
	/**
	 * The list the adapter shows; it is cleared and refilled in place rather than replaced, so the
	 * adapter keeps the same reference.
	 */
	public ArrayList<iRingtone_SongsModel> songs;
	public ImageView playPauseButton;
	public int playState; // 0: stop, 1: playing, 2: paused
	public int listMode; // 0: main, 1: favorite
	public int currentIndex; // position of song loaded in mediaplayer
	/**
	 * Shown from onClick on every favorite press and on every second repeat press of a tab.
	 */
	public StartAppAd ad = new StartAppAd(this);

	public Button option1Button, option2Button;
	public ImageButton favButton;
	/**
	 * Set to the track being shared when Share is pressed.
	 */
	public iRingtone_SongsModel selectedSong;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.iringtone_homeactivity);

		// The banner is added only if a network is up at creation; one that appears later does not
		// add it.
		if (isNetworkAvailable()) {
			RelativeLayout second_lay = findViewById(R.id.second_layout);

			second_lay.setVisibility(View.VISIBLE);
			Banner startAppBanner = new Banner(this);
			second_lay.addView(startAppBanner);
		}
		listMode = 0;
		// -1 means no track is loaded; the range checks before songs.get(currentIndex) reject it.
		currentIndex = -1;
		playPauseButton = findViewById(R.id.btnPlayPause);
		option1Button = findViewById(R.id.btnOption1);
		// Option 1 starts selected, matching listMode 0 (the full list); onBackPressed reads this
		// selection to decide whether to finish.
		option1Button.setSelected(true);
		favButton = findViewById(R.id.btnFav);
		option2Button = findViewById(R.id.btnOption2);

		findClickableView(R.id.btnBack);
		findClickableView(R.id.btnOption1);
		findClickableView(R.id.btnOption2);
		findClickableView(R.id.btnShare);
		findClickableView(R.id.btnPrev);
		findClickableView(R.id.btnPlayPause);
		findClickableView(R.id.btnNext);
		findClickableView(R.id.btnFav);
		findClickableView(R.id.info);

		songs = new ArrayList<>();
		recyclerView = findViewById(R.id.rvList);
		recyclerView.setLayoutManager(new LinearLayoutManager(
				getApplicationContext()));
		recyclerView.setItemAnimator(new CustomItemAnimator());
		recyclerView.addItemDecoration(new SpacingItemDecoration(this, 1, 4));
		adapter = new SongListAdapter(this, songs);
		recyclerView.setLayoutManager(new LinearLayoutManager(
				getApplicationContext()));
		recyclerView.setAdapter(adapter);
		// Runs last, after the adapter is attached, because loading notifies the adapter.
		checkPermissionsAndLoad();
	}

	/**
	 * Stops playback and returns to the full list, with listMode 0 and no current track. When the
	 * call with false returns true, songs load at once; otherwise the call with true is made, and
	 * the list can be filled later by onRequestPermissionsResult.
	 */
	public void checkPermissionsAndLoad() {
		// reset play state
		releasePlayer();
		// releasePlayer has already run with the old index, so the old row was marked stopped
		// before the index is cleared.
		currentIndex = -1;

		listMode = 0;
		if (RingtoneUtils.requestStoragePermissions(this, false)) {
			loadSongs();
		} else {
            RingtoneUtils.requestStoragePermissions(this, true);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Both defaults are PERMISSION_GRANTED, so a permission absent from the results counts as
		// granted. An empty grantResults, as when the request is interrupted, does nothing.
		Map<String, Integer> perms = new HashMap<String, Integer>();
		switch (requestCode) {
		case RingtoneUtils.PERMISSIONS_REQUEST:
			perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
			perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
			if (grantResults.length > 0) {
				// Each reported permission overrides its default with the matching grant result,
				// index by index.
				for (int i = 0; i < permissions.length; i++)
					perms.put(permissions[i], grantResults[i]);
				// Songs load only when both storage permissions end up granted; a denial leaves
				// the list as it was.
				if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
						&& perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
					loadSongs();
				}
			}
			break;
		// Request code 46 merges the RECORD_AUDIO result with the same default-then-override
		// steps.
		case 46:
			perms.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
			if (grantResults.length > 0) {
				for (int i = 0; i < permissions.length; i++)
					perms.put(permissions[i], grantResults[i]);
				if (perms.get(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {

				}
			}
			break;
		case RingtoneUtils.PERMISSIONS_REQUEST_CONTACTS:
			perms.put(Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_GRANTED);
			if (grantResults.length > 0) {
				for (int i = 0; i < permissions.length; i++)
					perms.put(permissions[i], grantResults[i]);
				if (perms.get(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {

				}
			}
			break;
		default:
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Back closes the screen only from the option 1 tab. From the other tab it moves the selection
	 * back to option 1 and, if favorites are showing, reloads the full list, so a second Back then
	 * finishes.
	 */
	@Override
	public void onBackPressed() {
		if (option1Button.isSelected()) {
			finish();
		} else {
			option1Button.setSelected(true);
			option2Button.setSelected(false);
			if (listMode != 0) {
				checkPermissionsAndLoad();
			}
		}
	}

	/**
	 * Releasing here stops the audio once the screen is destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		releasePlayer();
	}

	/**
	 * Rebuilds songs from RingtoneUtils.instance.songCache. It creates the instance, and scans the
	 * raw resources, only when the cache is null or empty, so later calls just copy the cached
	 * models. Afterwards the adapter is pointed at songs and fully redrawn.
	 */
	public final void loadSongs() {
		songs.clear();
		if (RingtoneUtils.instance == null) {
			RingtoneUtils.instance = new RingtoneUtils();
		}
		RingtoneUtils utils = RingtoneUtils.instance;
		Context context = getApplicationContext();
		// the bundled songs are read once and kept in the shared instance
		if (utils.songCache == null || utils.songCache.size() <= 0) {
			if (utils.songCache == null) {
				utils.songCache = new ArrayList<>();
			}
			// Scanned models collect in a local list and join the cache only after the loop, so an
			// exception mid-loop leaves the cache empty and the next call scans again.
			ArrayList<iRingtone_SongsModel> scanned = new ArrayList<>();
			// Each entry pairs a title string resource with a raw audio resource; this order is
			// the list order, 97 iringtone files followed by 38 inotification files.
			ArrayList<RawSongEntry> entries = new ArrayList<>();
			entries.add(new RawSongEntry(R.string.a1, R.raw.iringtone1));
			entries.add(new RawSongEntry(R.string.a2, R.raw.iringtone2));
			entries.add(new RawSongEntry(R.string.a3, R.raw.iringtone3));
			entries.add(new RawSongEntry(R.string.a4, R.raw.iringtone4));
			entries.add(new RawSongEntry(R.string.a5, R.raw.iringtone5));
			entries.add(new RawSongEntry(R.string.a6, R.raw.iringtone6));
			entries.add(new RawSongEntry(R.string.a7, R.raw.iringtone7));
			entries.add(new RawSongEntry(R.string.a8, R.raw.iringtone8));
			entries.add(new RawSongEntry(R.string.a9, R.raw.iringtone9));
			entries.add(new RawSongEntry(R.string.a10, R.raw.iringtone10));
			entries.add(new RawSongEntry(R.string.a11, R.raw.iringtone11));
			entries.add(new RawSongEntry(R.string.a12, R.raw.iringtone12));
			entries.add(new RawSongEntry(R.string.a13, R.raw.iringtone13));
			entries.add(new RawSongEntry(R.string.a14, R.raw.iringtone14));
			entries.add(new RawSongEntry(R.string.a15, R.raw.iringtone15));
			entries.add(new RawSongEntry(R.string.a16, R.raw.iringtone16));
			entries.add(new RawSongEntry(R.string.a17, R.raw.iringtone17));
			entries.add(new RawSongEntry(R.string.a18, R.raw.iringtone18));
			entries.add(new RawSongEntry(R.string.a19, R.raw.iringtone19));
			entries.add(new RawSongEntry(R.string.a20, R.raw.iringtone20));
			entries.add(new RawSongEntry(R.string.a21, R.raw.iringtone21));
			entries.add(new RawSongEntry(R.string.a22, R.raw.iringtone22));
			entries.add(new RawSongEntry(R.string.a23, R.raw.iringtone23));
			entries.add(new RawSongEntry(R.string.a24, R.raw.iringtone24));
			entries.add(new RawSongEntry(R.string.a25, R.raw.iringtone25));
			entries.add(new RawSongEntry(R.string.a26, R.raw.iringtone26));
			entries.add(new RawSongEntry(R.string.a27, R.raw.iringtone27));
			entries.add(new RawSongEntry(R.string.a28, R.raw.iringtone28));
			entries.add(new RawSongEntry(R.string.a29, R.raw.iringtone29));
			entries.add(new RawSongEntry(R.string.a30, R.raw.iringtone30));
			entries.add(new RawSongEntry(R.string.a31, R.raw.iringtone31));
			entries.add(new RawSongEntry(R.string.a32, R.raw.iringtone32));
			entries.add(new RawSongEntry(R.string.a33, R.raw.iringtone33));
			entries.add(new RawSongEntry(R.string.a34, R.raw.iringtone34));
			entries.add(new RawSongEntry(R.string.a35, R.raw.iringtone35));
			entries.add(new RawSongEntry(R.string.a36, R.raw.iringtone36));
			entries.add(new RawSongEntry(R.string.a37, R.raw.iringtone37));
			entries.add(new RawSongEntry(R.string.a38, R.raw.iringtone38));
			entries.add(new RawSongEntry(R.string.a39, R.raw.iringtone39));
			entries.add(new RawSongEntry(R.string.a40, R.raw.iringtone40));
			entries.add(new RawSongEntry(R.string.a41, R.raw.iringtone41));
			entries.add(new RawSongEntry(R.string.a42, R.raw.iringtone42));
			entries.add(new RawSongEntry(R.string.a43, R.raw.iringtone43));
			entries.add(new RawSongEntry(R.string.a44, R.raw.iringtone44));
			entries.add(new RawSongEntry(R.string.a45, R.raw.iringtone45));
			entries.add(new RawSongEntry(R.string.a46, R.raw.iringtone46));
			entries.add(new RawSongEntry(R.string.a47, R.raw.iringtone47));
			entries.add(new RawSongEntry(R.string.a48, R.raw.iringtone48));
			entries.add(new RawSongEntry(R.string.a49, R.raw.iringtone49));
			entries.add(new RawSongEntry(R.string.a50, R.raw.iringtone50));
			entries.add(new RawSongEntry(R.string.a51, R.raw.iringtone51));
			entries.add(new RawSongEntry(R.string.a52, R.raw.iringtone52));
			entries.add(new RawSongEntry(R.string.a53, R.raw.iringtone53));
			entries.add(new RawSongEntry(R.string.a54, R.raw.iringtone54));
			entries.add(new RawSongEntry(R.string.a55, R.raw.iringtone55));
			entries.add(new RawSongEntry(R.string.a56, R.raw.iringtone56));
			entries.add(new RawSongEntry(R.string.a57, R.raw.iringtone57));
			entries.add(new RawSongEntry(R.string.a58, R.raw.iringtone58));
			entries.add(new RawSongEntry(R.string.a59, R.raw.iringtone59));
			entries.add(new RawSongEntry(R.string.a60, R.raw.iringtone60));
			entries.add(new RawSongEntry(R.string.a61, R.raw.iringtone61));
			entries.add(new RawSongEntry(R.string.a62, R.raw.iringtone62));
			entries.add(new RawSongEntry(R.string.a63, R.raw.iringtone63));
			entries.add(new RawSongEntry(R.string.a64, R.raw.iringtone64));
			entries.add(new RawSongEntry(R.string.a65, R.raw.iringtone65));
			entries.add(new RawSongEntry(R.string.a66, R.raw.iringtone66));
			entries.add(new RawSongEntry(R.string.a67, R.raw.iringtone67));
			entries.add(new RawSongEntry(R.string.a68, R.raw.iringtone68));
			entries.add(new RawSongEntry(R.string.a69, R.raw.iringtone69));
			entries.add(new RawSongEntry(R.string.a70, R.raw.iringtone70));
			entries.add(new RawSongEntry(R.string.a71, R.raw.iringtone71));
			entries.add(new RawSongEntry(R.string.a72, R.raw.iringtone72));
			entries.add(new RawSongEntry(R.string.a73, R.raw.iringtone73));
			entries.add(new RawSongEntry(R.string.a74, R.raw.iringtone74));
			entries.add(new RawSongEntry(R.string.a75, R.raw.iringtone75));
			entries.add(new RawSongEntry(R.string.a76, R.raw.iringtone76));
			entries.add(new RawSongEntry(R.string.a77, R.raw.iringtone77));
			entries.add(new RawSongEntry(R.string.a78, R.raw.iringtone78));
			entries.add(new RawSongEntry(R.string.a79, R.raw.iringtone79));
			entries.add(new RawSongEntry(R.string.a80, R.raw.iringtone80));
			entries.add(new RawSongEntry(R.string.a81, R.raw.iringtone81));
			entries.add(new RawSongEntry(R.string.a82, R.raw.iringtone82));
			entries.add(new RawSongEntry(R.string.a83, R.raw.iringtone83));
			entries.add(new RawSongEntry(R.string.a84, R.raw.iringtone84));
			entries.add(new RawSongEntry(R.string.a85, R.raw.iringtone85));
			entries.add(new RawSongEntry(R.string.a86, R.raw.iringtone86));
			entries.add(new RawSongEntry(R.string.a87, R.raw.iringtone87));
			entries.add(new RawSongEntry(R.string.a88, R.raw.iringtone88));
			entries.add(new RawSongEntry(R.string.a89, R.raw.iringtone89));
			entries.add(new RawSongEntry(R.string.a90, R.raw.iringtone90));
			entries.add(new RawSongEntry(R.string.a91, R.raw.iringtone91));
			entries.add(new RawSongEntry(R.string.a92, R.raw.iringtone92));
			entries.add(new RawSongEntry(R.string.a93, R.raw.iringtone93));
			entries.add(new RawSongEntry(R.string.a94, R.raw.iringtone94));
			entries.add(new RawSongEntry(R.string.a95, R.raw.iringtone95));
			entries.add(new RawSongEntry(R.string.a96, R.raw.iringtone96));
			entries.add(new RawSongEntry(R.string.a97, R.raw.iringtone97));
			entries.add(new RawSongEntry(R.string.a98, R.raw.inotification1));
			entries.add(new RawSongEntry(R.string.a99, R.raw.inotification2));
			entries.add(new RawSongEntry(R.string.a100, R.raw.inotification3));
			entries.add(new RawSongEntry(R.string.a101, R.raw.inotification4));
			entries.add(new RawSongEntry(R.string.a102, R.raw.inotification5));
			entries.add(new RawSongEntry(R.string.a103, R.raw.inotification6));
			entries.add(new RawSongEntry(R.string.a104, R.raw.inotification7));
			entries.add(new RawSongEntry(R.string.a105, R.raw.inotification8));
			entries.add(new RawSongEntry(R.string.a106, R.raw.inotification9));
			entries.add(new RawSongEntry(R.string.a107, R.raw.inotification10));
			entries.add(new RawSongEntry(R.string.a108, R.raw.inotification11));
			entries.add(new RawSongEntry(R.string.a109, R.raw.inotification12));
			entries.add(new RawSongEntry(R.string.a110, R.raw.inotification13));
			entries.add(new RawSongEntry(R.string.a111, R.raw.inotification14));
			entries.add(new RawSongEntry(R.string.a112, R.raw.inotification15));
			entries.add(new RawSongEntry(R.string.a113, R.raw.inotification16));
			entries.add(new RawSongEntry(R.string.a114, R.raw.inotification17));
			entries.add(new RawSongEntry(R.string.a115, R.raw.inotification18));
			entries.add(new RawSongEntry(R.string.a116, R.raw.inotification19));
			entries.add(new RawSongEntry(R.string.a117, R.raw.inotification20));
			entries.add(new RawSongEntry(R.string.a118, R.raw.inotification21));
			entries.add(new RawSongEntry(R.string.a119, R.raw.inotification22));
			entries.add(new RawSongEntry(R.string.a120, R.raw.inotification23));
			entries.add(new RawSongEntry(R.string.a121, R.raw.inotification24));
			entries.add(new RawSongEntry(R.string.a122, R.raw.inotification25));
			entries.add(new RawSongEntry(R.string.a123, R.raw.inotification26));
			entries.add(new RawSongEntry(R.string.a124, R.raw.inotification27));
			entries.add(new RawSongEntry(R.string.a125, R.raw.inotification28));
			entries.add(new RawSongEntry(R.string.a126, R.raw.inotification29));
			entries.add(new RawSongEntry(R.string.a127, R.raw.inotification30));
			entries.add(new RawSongEntry(R.string.a128, R.raw.inotification31));
			entries.add(new RawSongEntry(R.string.a129, R.raw.inotification32));
			entries.add(new RawSongEntry(R.string.a130, R.raw.inotification33));
			entries.add(new RawSongEntry(R.string.a131, R.raw.inotification34));
			entries.add(new RawSongEntry(R.string.a132, R.raw.inotification35));
			entries.add(new RawSongEntry(R.string.a133, R.raw.inotification36));
			entries.add(new RawSongEntry(R.string.a134, R.raw.inotification37));
			entries.add(new RawSongEntry(R.string.a135, R.raw.inotification38));
			for (int i = 0; i < entries.size(); i++) {
				// getResourceName gives "package:type/name", e.g.
				// "com.galrira.apple.iphone.iringtonex.iringtones:raw/iringtone1". The part after
				// "/" is "iringtone1", which becomes the song's file name and its favorites key.
				String fileName = context.getResources().getResourceName(entries.get(i).rawResId).split("/")[1];
				String title = context.getString(entries.get(i).titleResId);
				Uri uri = Uri.parse("android.resource://" + RingtoneUtils.getAppPackageName(context) + "/raw/" + fileName);
				MediaMetadataRetriever retriever = new MediaMetadataRetriever();
				retriever.setDataSource(context, uri);
				// The duration is kept as the retriever's string, a length in milliseconds, and
				// can be null if the file reports none.
				String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
				// release is declared to throw the checked IOException, so it is wrapped in an
				// unchecked exception.
				try {
					retriever.release();
				} catch (IOException e) {
					throw new RuntimeException(e);
				}
				scanned.add(new iRingtone_SongsModel(title, duration, fileName));
			}
			utils.songCache.addAll(scanned);
		}
		// songs receives the same model objects as the cache, so flags such as isPlayingState set
		// on a row also change the cached model.
		songs.addAll(utils.songCache);
		adapter.songList = songs;
		adapter.notifyDataSetChanged();
	}

	/**
	 * Pauses only a player that is playing; a stopped or paused one is left alone, and the UI is
	 * not refreshed.
	 */
	public void pausePlayback() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			if (mediaPlayer != null) {
				mediaPlayer.pause();
				playState = 2;
			}
			updatePlayerUi();

		}
	}

	/**
	 * While favorites show, returning re-filters the current list, so a song unfavorited in the
	 * meantime drops out; loadFavoriteSongs also stops playback.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (listMode == 1) {
			loadFavoriteSongs();
		}
	}

	/**
	 * Moves one place without wrapping. With 135 songs, Next at index 134 does nothing because 135
	 * < 135 fails, and Prev at index 0 does nothing. With no track loaded (-1), Next plays index 0
	 * and Prev does nothing.
	 */
	public final void skipTrack(boolean nextTrack) {
		int len = songs.size();
		if (nextTrack) {
			if (currentIndex + 1 < len) {
				playTrack(currentIndex + 1);
			}
		} else {
			if (currentIndex > 0) {
				playTrack(currentIndex - 1);
			}
		}
	}

	/**
	 * Tapping the track that is already loaded toggles it instead of restarting it. Otherwise the
	 * old row is unmarked, the index moves, and a new player is built, prepared synchronously and
	 * started.
	 */
	public void playTrack(int position) {
		if (mediaPlayer != null && currentIndex == position
				&& songs.size() > currentIndex) {
			togglePlayPause();
		} else {
			// The old row is cleared here because releasePlayer below runs after currentIndex has
			// moved, so its UI update reaches the new row, not the old one.
			if (currentIndex > -1 && songs.size() > currentIndex) {
				songs.get(currentIndex).isPlayingState = false;
			}

			// A position past the end leaves the index, the player and the UI unchanged.
			if (songs.size() > position) {
				currentIndex = position;
				iRingtone_SongsModel item = songs.get(currentIndex);
				try {
					releasePlayer();
					Uri trackUri = item.getUriBy(getActivity());
					mediaPlayer = new MediaPlayer();
					mediaPlayer.setOnCompletionListener(this);
					mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					mediaPlayer.setDataSource(getApplicationContext(),
							trackUri);
					mediaPlayer.prepare();
					mediaPlayer.start();
					playState = 1;
					item.progressValue = 0;
				} catch (Exception ex) {
				}
				// If the try failed, playState is still 0 from releasePlayer, so the new row shows
				// as stopped, with the play icon.
				updatePlayerUi();

			}
		}

	}

	/**
	 * With no player it starts the first song; playTrack cannot bounce back here, because its
	 * toggle branch needs a non-null player. Otherwise it flips the existing player between pause
	 * (state 2) and start (state 1).
	 */
	public final void togglePlayPause() {
		if (mediaPlayer == null) {
			playTrack(0);
		} else {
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
			updatePlayerUi();

		}

	}

	/**
	 * Stops and frees the player and sets playState to 0 even when no player exists, then
	 * refreshes the row at currentIndex. Callers that switch lists clear currentIndex after this,
	 * so the refresh reaches the row that was playing.
	 */
	public final void releasePlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		playState = 0;
		updatePlayerUi();
	}

	/**
	 * Mirrors playState onto the row at currentIndex and onto the controls, and does nothing when
	 * no valid track is loaded, so callers can invoke it at any time. Stopped and paused both show
	 * the play icon and reset the row's progressValue to 0.
	 */
	public final void updatePlayerUi() {
		if (currentIndex > -1 && songs.size() > currentIndex) {
			iRingtone_SongsModel song = songs
					.get(currentIndex);
			switch (playState) {
			case 0:
				song.isPlayingState = false;
				adapter.notifyDataSetChanged();
				playPauseButton
						.setImageResource(R.drawable.iringtone_icon_play); // stopped
				song.progressValue = 0;
				break;
			case 1:
				song.isPlayingState = true;
				adapter.notifyDataSetChanged();
				playPauseButton
						.setImageResource(R.drawable.iringtone_icon_pause); // playing
				// Removing before posting keeps a single pending progress update even when
				// playback resumes repeatedly.
				handler.removeCallbacks(progressRunnable);
				handler.postDelayed(progressRunnable, 100);
				// The favorite button follows the song that starts playing; states 0 and 2 leave
				// the button as it was.
				if (RingtoneUtils.isFavorite(getActivity(), song
						.getFileName())) {
					favButton.setSelected(true);
				} else {
					favButton.setSelected(false);
				}
				break;
			case 2:
				song.isPlayingState = false;
				adapter.notifyDataSetChanged();
				playPauseButton
						.setImageResource(R.drawable.iringtone_icon_play); // paused
				song.progressValue = 0;
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
	}

	/**
	 * Returns false when there is no active network; onCreate uses it to decide on the banner.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null
				&& activeNetworkInfo.isConnectedOrConnecting();
	}

	/**
	 * Narrows songs in place to the entries whose file name is on the favorites list, keeping
	 * their order. For example, songs iringtone1, iringtone2 and iringtone3 with iringtone3
	 * favorited leave only iringtone3. It filters the list as it stands, so the full list has to
	 * be loaded first for every favorite to appear.
	 */
	public void loadFavoriteSongs() {
		releasePlayer();
		currentIndex = -1;
		listMode = 1;
		// Matches are gathered in a separate list before songs is cleared; clearing first would
		// leave nothing to filter.
		ArrayList<iRingtone_SongsModel> filteredFavorites = new ArrayList<>();
		ArrayList<String> favoriteList = RingtoneUtils
				.getFavoriteList(getActivity());
		for (iRingtone_SongsModel song : songs) {
			if (favoriteList.contains(song.getFileName())) {
				filteredFavorites.add(song);
			}
		}
		songs.clear();
		songs.addAll(filteredFavorites);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();

		switch (viewId) {
		case R.id.btnBack:
			finish();
			break;

		case R.id.btnShare:

			// Share acts only on the loaded track. Its raw resource is copied to a file under the
			// external storage root's Android/data folder, named by getFileNameWithExt.
			if (currentIndex >= 0 && songs.size() > currentIndex) {
				selectedSong = songs.get(currentIndex);
                int resId = selectedSong.getSongResID(this);
                String fileName = selectedSong.getFileNameWithExt();
                String filePath = Environment.getExternalStorageDirectory() + "/Android/data/" + fileName;
                // copy the raw resource to a file so it can be shared
                try {
                    inputStream = getResources().openRawResource(resId);
                    outputStream = new FileOutputStream(filePath);
                    byte[] buffer = new byte[1024];
                    int length;
                    // read returns -1 at the end, which ends the loop; a 2500-byte tone is written
                    // as 1024, 1024 and 452 bytes.
                    while ((length = inputStream.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, length);
                    }
                    inputStream.close();
                    outputStream.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // Without a whole copy nothing is shared; what the copy opened is closed.
                    RingtoneUtils.closeStreams(inputStream, outputStream);
                    // break leaves the switch, skipping the chooser below.
                    break;
                } catch (IOException e) {
                    e.printStackTrace();
                    RingtoneUtils.closeStreams(inputStream, outputStream);
                    break;
                } catch (Throwable e) {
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
                File file = new File(filePath);
                // FileProvider turns the copied file into a content URI for the receiving app; it
                // throws unless the file lies under a path the provider is configured to serve.
                Uri fileUri = FileProvider.getUriForFile(this, "com.galrira.apple.iphone.iringtonex.iringtones.fileprovider", file);
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("audio/mp3");
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                startActivity(Intent.createChooser(shareIntent, "Choose"));
			}

			break;
		// Option 1 shows the full list. From favorites it stops playback and reloads; pressed
		// again on the full list, it counts toward an ad on every second press, so a count of 1
		// becomes 2, the ad shows, and the count resets to 0.
		case R.id.btnOption1:
			option2Button.setSelected(false);
			v.setSelected(true);

			if (listMode != 0) {
				checkPermissionsAndLoad();
			} else {
				option1ClickCount++;
				if (option1ClickCount == 2) {
					ad.showAd();
					option1ClickCount = 0;
				}
			}
			break;
		case R.id.info:
			Intent infoIntent = new Intent(this, iRingtone_AboutActivity.class);
			startActivity(infoIntent);

			break;

		case R.id.btnOption2:

			// When storage permission is held, this refills songs with the full list, which
			// loadFavoriteSongs then filters; it also sets listMode to 0 before the test below.
			checkPermissionsAndLoad();
			option1Button.setSelected(false);
			v.setSelected(true);
			if (listMode != 1) {
				loadFavoriteSongs();
			} else {
				option2ClickCount++;
				if (option2ClickCount == 2) {
					ad.showAd();
					option2ClickCount = 0;
				}
			}
			break;

		case R.id.btnPrev:
			skipTrack(false);
			break;

		case R.id.btnNext:
			skipTrack(true);
			break;

		case R.id.btnPlayPause:
			togglePlayPause();
			break;

		case R.id.btnFav:
			// Toggles the loaded track's favorite state by file name, then reads the state back to
			// set the button.
			if (currentIndex > -1 && songs.size() > currentIndex) {
				iRingtone_SongsModel song = songs
						.get(currentIndex);
				RingtoneUtils.toggleFavorite(getActivity(), song
						.getFileName());
				if (RingtoneUtils.isFavorite(getActivity(), song
						.getFileName())) {
					favButton.setSelected(true);
				} else {
					favButton.setSelected(false);
				}
			}
			// The ad shows on every favorite press, whether or not a track is loaded.
			ad.showAd();
			break;

		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

	}

	/**
	 * Stops the posted progress updates for the length of the drag.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		handler.removeCallbacks(progressRunnable);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

		// Seeks only when a player exists; RingtoneUtils.scaleByPercent computes the target in
		// milliseconds from the bar's progress and the track duration, and the progress updates
		// are then posted again.
		if (mediaPlayer != null) {
			handler.removeCallbacks(progressRunnable);
			mediaPlayer.seekTo(RingtoneUtils.scaleByPercent(seekBar.getProgress(),
					mediaPlayer.getDuration()));
			handler.postDelayed(progressRunnable, 100);
		}
	}

}
