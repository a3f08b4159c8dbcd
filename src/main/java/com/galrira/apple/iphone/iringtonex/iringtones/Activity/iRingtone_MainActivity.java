/*
 * Hosts the main screen in full-screen mode. It places a medium-rectangle ad and a banner, and on
 * API levels above 22 it calls the storage permission helper with true. It then wires two click
 * listeners and sets up a ViewPager whose adapter also receives its page-change callbacks. The
 * pager opens on startPage with a negative page margin, so neighbouring pages overlap the current
 * one.
 */
package com.galrira.apple.iphone.iringtonex.iringtones.Activity;

import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.galrira.apple.iphone.iringtonex.iringtones.R;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.Mrec;
import com.startapp.android.publish.adsCommon.StartAppAd;

import unnamed.SelectPhotoClickListener;
import unnamed.CompPhotoClickListener;
import unnamed.SongsPagerAdapter;
import unnamed.RingtoneUtils;

public class iRingtone_MainActivity extends AppCompatActivity {
    /**
     * Index the pager opens on in onCreate. With 10, pages 0 to 9 lie to the left of the first
     * page shown.
     */
    public static int startPage = 10;
    public ViewPager viewPager;
    public SongsPagerAdapter pagerAdapter;
    /**
     * Built with this during field initialization, which happens before onCreate runs.
     */
    public StartAppAd startAppAd = new StartAppAd(this);

    /**
     * Static access to the ad instance of a given main activity.
     */
    public static StartAppAd getStartAppAd(iRingtone_MainActivity mainActivity) {
        return mainActivity.startAppAd;
    }

    public void setupClickListeners() {
        findViewById(R.id.sel_photo).setOnClickListener(new SelectPhotoClickListener(this));
        findViewById(R.id.comp_photo).setOnClickListener(new CompPhotoClickListener(this));
    }

    @Override
    public void onBackPressed() {
        // Back simply finishes this activity and adds no other handling.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.iringtone_mainactivity);
        RelativeLayout mainLayout = findViewById(R.id.mainLayout);
        mainLayout.addView(new Mrec(this));

        RelativeLayout rlayout = findViewById(R.id.second_layout);
        rlayout.addView(new Banner(this));

        // LOLLIPOP_MR1 is API 22, so this call only runs on API 23 and later, where runtime
        // permissions apply.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            RingtoneUtils.requestStoragePermissions(this, true);
        }



        // Click listeners:
        setupClickListeners();


        viewPager = findViewById(R.id.myviewpager);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Integer division runs before the multiplication. For a 1080-pixel width this gives 1080
        // / 4 = 270, times 2 = 540, so the margin is -540 and pages overlap by half the screen
        // width. For 1082 pixels the margin is also -540.
        viewPager.setPageMargin(-(metrics.widthPixels / 4 * 2));
        pagerAdapter = new SongsPagerAdapter(this, getSupportFragmentManager());
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);
        // The adapter is registered as the page-change listener, so it is told about each page the
        // user settles on.
        viewPager.addOnPageChangeListener(pagerAdapter);
        // The starting page is set after setAdapter, because a pager without an adapter has no
        // pages to move to.
        viewPager.setCurrentItem(startPage);
        // Keeps up to four pages on each side of the current one alive instead of rebuilding them
        // on every swipe.
        viewPager.setOffscreenPageLimit(4);

    }

    public static int defaultPageLimit = 6;
}
