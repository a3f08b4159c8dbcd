/*
 * Builds the about screen. It inflates the about layout and adds a separate ad banner to each of
 * two container layouts. It shows the app name from the string resources and a fixed version text.
 * It then attaches a click listener, each built with this activity, to the back image and to the
 * rate, share, feedback and policy texts.
 */
package com.galrira.apple.iphone.iringtonex.iringtones.Activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galrira.apple.iphone.iringtonex.iringtones.R;
import com.startapp.android.publish.ads.banner.Banner;

import unnamed.BackClickListener;
import unnamed.RateClickListener;
import unnamed.ShareClickListener;
import unnamed.FeedbackClickListener;
import unnamed.PolicyClickListener;

public class iRingtone_AboutActivity extends AppCompatActivity {

    public ImageView backButton;
    public TextView rateText, feedbackText, shareText, appNameText, versionText,policyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iringtone_aboutactivity);

        RelativeLayout rlayout = findViewById(R.id.second_layout);
        // Each container gets its own new Banner because one view instance cannot have two
        // parents, and adding it to a second one throws.
        rlayout.addView(new Banner(this));

        RelativeLayout rlayout2 = findViewById(R.id.second_layout2);
        rlayout2.addView(new Banner(this));
        
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new BackClickListener(this));

        appNameText = findViewById(R.id.textViewAppName);
        versionText = findViewById(R.id.textViewVersionCode);
        rateText = findViewById(R.id.textViewRateOnGooglePlay);
        feedbackText = findViewById(R.id.textViewSendFeedback);
        shareText = findViewById(R.id.textViewShareApp);
        policyText = findViewById(R.id.textViewpolicy);
        appNameText.setText(getString(R.string.app_name));
        // The version is the literal "1.0" rather than a value read from the package info, so it
        // does not follow the build's version.
        versionText.setText("1.0");
        rateText.setOnClickListener(new RateClickListener(this));
        shareText.setOnClickListener(new ShareClickListener(this));
        feedbackText.setOnClickListener(new FeedbackClickListener(this));
        policyText.setOnClickListener(new PolicyClickListener(this));
        
    }

    /**
     * Up navigation takes the same path as the back key, and returning true marks the event as
     * handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
