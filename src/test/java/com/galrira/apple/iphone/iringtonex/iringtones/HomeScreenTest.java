/*
 * Robolectric tests for the home carousel and the ringtone list. They cover home layout and ads,
 * the storage permission gate before tones load, playback with progress and seeking, the
 * favourites filter, sharing a copied tone and opening the detail screen. Screens.app(true) runs
 * before each test; tests that need storage withheld call it with false and deny both permissions
 * on the returned application's shadow. Several checks rely on the bundled data: 135 tones, the
 * first ten seconds long, and row n playing the file iringtone(n+1).
 */
package com.galrira.apple.iphone.iringtonex.iringtones;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galrira.apple.iphone.iringtonex.iringtones.Activity.iRingtone_AboutActivity;
import com.galrira.apple.iphone.iringtonex.iringtones.Activity.iRingtone_HomeActivity;
import com.galrira.apple.iphone.iringtonex.iringtones.Activity.iRingtone_MainActivity;
import com.galrira.apple.iphone.iringtonex.iringtones.Activity.iRingtone_RingtoneSetActivity;
import com.galrira.apple.iphone.iringtonex.iringtones.Utility.iRingtone_SongsModel;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.Mrec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import unnamed.RingtoneUtils;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * The list loads only when both of these are granted.
     */
    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void setUp() throws Exception {
        Screens.app(true);
    }

    @Test
    public void homeShowsPagerAdsAndAsksForStorage() throws Exception {
        shadowOf(Screens.app(false)).denyPermissions(STORAGE);
        iRingtone_MainActivity home = Screens.home();
        ViewPager pager = home.findViewById(R.id.myviewpager);
        assertEquals(iRingtone_MainActivity.defaultPageLimit, pager.getAdapter().getCount());
        // The pager opens on its last page, index count minus one.
        assertEquals(iRingtone_MainActivity.defaultPageLimit - 1, pager.getCurrentItem());
        // More than one child means the page beside the current one is kept alive as well.
        assertTrue(pager.getChildCount() > 1);
        assertTrue(((android.view.ViewGroup) home.findViewById(R.id.mainLayout)).getChildAt(0) instanceof Mrec);
        assertTrue(((android.view.ViewGroup) home.findViewById(R.id.second_layout)).getChildAt(0) instanceof Banner);
        // 45 is the request code that both the home and list screens use for the storage request.
        assertEquals(45, shadowOf(home).getLastRequestedPermission().requestCode);
        assertArrayEquals(STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void homeButtonsOpenTheListAndTheAboutScreen() {
        iRingtone_MainActivity home = Screens.home();
        assertEquals(iRingtone_HomeActivity.class.getName(),
                Screens.click(home, home.findViewById(R.id.sel_photo)).getComponent().getClassName());
        assertEquals(iRingtone_AboutActivity.class.getName(),
                Screens.click(home, home.findViewById(R.id.comp_photo)).getComponent().getClassName());
    }

    @Test
    public void listLoadsTheBundledTonesOnlyWhenBothStoragePermissionsAreGranted() throws Exception {
        shadowOf(Screens.app(false)).denyPermissions(STORAGE);
        iRingtone_HomeActivity list = Screens.list();
        assertEquals(0, list.songs.size());
        assertEquals(45, shadowOf(list).getLastRequestedPermission().requestCode);

        // 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED; a single denial keeps the list
        // empty.
        list.onRequestPermissionsResult(45, STORAGE, new int[]{0, -1});
        assertEquals(0, list.songs.size());

        list.onRequestPermissionsResult(45, STORAGE, new int[]{0, 0});
        // Lets work posted to the main looper run before the rows are counted.
        ShadowLooper.idleMainLooper();
        assertEquals(135, list.adapter.getItemCount());
        assertEquals("Notification 38", list.songs.get(134).getName());
        TextView title = Screens.row(list, 0).findViewById(R.id.tvName);
        TextView time = Screens.row(list, 0).findViewById(R.id.tvTime);
        assertEquals("Ringtone 1", title.getText().toString());
        assertEquals("0:10", time.getText().toString());
    }

    @Test
    public void listPlaysPausesSkipsAndSeeks() {
        iRingtone_HomeActivity list = Screens.list();
        Screens.row(list, 0).performClick();
        assertTrue(list.mediaPlayer.isPlaying());
        assertTrue(list.songs.get(0).isPlayingState);

        // Two seconds of idling lets the 100 ms progress loop run about twenty times, and two
        // seconds of a ten-second tone is at least 10 percent.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertTrue(list.songs.get(0).progressValue >= 10);
        SeekBar seekBar = Screens.row(list, 0).findViewById(R.id.seekBar);
        assertTrue(seekBar.getProgress() >= 10);
        seekBar.setProgress(80);
        // A finished drag is simulated by calling onStopTrackingTouch directly. 80 percent of the
        // 10000 ms tone is the 8000 ms position asserted next.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        ShadowLooper.idleMainLooper();
        assertEquals(8000, list.mediaPlayer.getCurrentPosition());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(80, list.songs.get(0).progressValue);

        // Tapping the loaded row pauses it, and btnPlayPause then resumes the same tone.
        Screens.row(list, 0).performClick();
        assertFalse(list.mediaPlayer.isPlaying());
        list.findViewById(R.id.btnPlayPause).performClick();
        assertTrue(list.mediaPlayer.isPlaying());

        // Next moves to index 1 and clears the previous tone's flag, so only one row shows as
        // playing.
        list.findViewById(R.id.btnNext).performClick();
        assertEquals(1, list.currentIndex);
        assertFalse(list.songs.get(0).isPlayingState);
        list.findViewById(R.id.btnPrev).performClick();
        // Two taps on previous from index 1 end at 0, so stepping back from the first tone does
        // not wrap around to the last.
        list.findViewById(R.id.btnPrev).performClick();
        assertEquals(0, list.currentIndex);
        assertTrue(list.mediaPlayer.isPlaying());
    }

    @Test
    public void heartKeepsFavouritesAndTheTabsFilterThem() {
        iRingtone_HomeActivity list = Screens.list();
        // Row 2 is iringtone3, the key that isFavorite is checked with, so favourites are stored
        // by file name.
        Screens.row(list, 2).performClick();
        list.findViewById(R.id.btnFav).performClick();
        assertTrue(list.favButton.isSelected());
        assertTrue(RingtoneUtils.isFavorite(list, "iringtone3"));

        // The favourites tab replaces the songs list, so index 0 is now Ringtone 3.
        list.findViewById(R.id.btnOption2).performClick();
        assertEquals(1, list.adapter.getItemCount());
        assertEquals("Ringtone 3", list.songs.get(0).getName());
        // Back while the favourites filter is on returns to the full list instead of finishing the
        // activity.
        list.onBackPressed();
        assertFalse(list.isFinishing());
        assertEquals(135, list.adapter.getItemCount());

        list.findViewById(R.id.btnOption2).performClick();
        list.findViewById(R.id.btnOption1).performClick();
        assertEquals(135, list.adapter.getItemCount());
        // Un-favouriting the same tone leaves the favourites tab empty.
        Screens.row(list, 2).performClick();
        list.findViewById(R.id.btnFav).performClick();
        assertFalse(list.favButton.isSelected());
        list.findViewById(R.id.btnOption2).performClick();
        assertEquals(0, list.adapter.getItemCount());
    }

    @Test
    public void shareCopiesTheLoadedToneAndOffersItThroughTheFileProvider() {
        iRingtone_HomeActivity list = Screens.list();
        Screens.row(list, 4).performClick();
        // Without the Android/data folder no copy can be made, so nothing is offered.
        assertTrue(Screens.click(list, list.findViewById(R.id.btnShare)) == null);
        // Creates the folder in the test's external storage, and the copy then lands directly
        // inside it.
        new File(Environment.getExternalStorageDirectory(), "Android/data").mkdirs();
        Intent chooser = Screens.click(list, list.findViewById(R.id.btnShare));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The authority must match the one the app's FileProvider declares.
        assertEquals("com.galrira.apple.iphone.iringtonex.iringtones.fileprovider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/iringtone5.mp3"));
        // Equal lengths show that the whole raw file was copied, measured against the source under
        // src/main/res/raw.
        assertEquals(new File("src/main/res/raw/iringtone5.mp3").length(),
                new File(Environment.getExternalStorageDirectory(), "Android/data/iringtone5.mp3").length());
    }

    @Test
    public void rowOpensItsToneOnTheDetailScreenAfterPausing() {
        iRingtone_HomeActivity list = Screens.list();
        Screens.row(list, 0).performClick();
        // Row 0 plays while row 1's set button is tapped, so the detail screen must get row 1's
        // tone and the list must pause.
        Intent detail = Screens.click(list, Screens.row(list, 1).findViewById(R.id.btnSet));
        assertFalse(list.mediaPlayer.isPlaying());
        assertEquals(iRingtone_RingtoneSetActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Ringtone 2", ((iRingtone_SongsModel) detail.getSerializableExtra("item")).getName());
    }
}
