/*
 * Robolectric tests that reach the about screen through the list's info button, as a user would.
 * They then check its texts, its two banners and the intent each link starts. Every test gets a
 * fresh about activity from the @Before method, and click hands back the intent that a tap on one
 * of its views produced.
 */
package com.galrira.apple.iphone.iringtonex.iringtones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrira.apple.iphone.iringtonex.iringtones.Activity.iRingtone_AboutActivity;
import com.galrira.apple.iphone.iringtonex.iringtones.Activity.iRingtone_HomeActivity;
import com.startapp.android.publish.ads.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    private static final String PACKAGE = "com.galrira.apple.iphone.iringtonex.iringtones";
    private iRingtone_AboutActivity about;

    @Before
    public void openFromTheListsInfoButton() throws Exception {
        Screens.app(true);
        iRingtone_HomeActivity list = Screens.list();
        // The about screen is opened with the intent the info click returned, rather than with one
        // built here.
        about = Screens.open(iRingtone_AboutActivity.class, Screens.click(list, list.findViewById(R.id.info)));
    }

    private Intent click(int id) {
        return Screens.click(about, about.findViewById(id));
    }

    @Test
    public void showsNameVersionAndTwoBanners() {
        assertEquals("iRingtones", ((TextView) about.findViewById(R.id.textViewAppName)).getText().toString());
        assertEquals("1.0", ((TextView) about.findViewById(R.id.textViewVersionCode)).getText().toString());
        assertTrue(((ViewGroup) about.findViewById(R.id.second_layout)).getChildAt(0) instanceof Banner);
        assertTrue(((ViewGroup) about.findViewById(R.id.second_layout2)).getChildAt(0) instanceof Banner);
    }

    @Test
    public void backClosesTheScreen() {
        click(R.id.back);
        assertTrue(about.isFinishing());
    }

    @Test
    public void rateOpensTheStorePage() {
        Intent rate = click(R.id.textViewRateOnGooglePlay);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + PACKAGE, rate.getDataString());
    }

    @Test
    public void shareSendsTheNameAndStoreLink() {
        // The click starts a chooser; the send intent itself is carried in the chooser's
        // EXTRA_INTENT extra.
        Intent share = click(R.id.textViewShareApp).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // Passing the text as the message makes a failure print the whole shared text. endsWith
        // requires the store link to come last.
        assertTrue(text, text.contains("iRingtones") && text.endsWith("details?id=" + PACKAGE));
    }

    @Test
    public void feedbackWritesAnEmail() {
        Intent mail = click(R.id.textViewSendFeedback);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // Only the scheme is checked, because the mailto Uri carries no address.
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("iRingtones", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void policyOpensThePolicyPage() {
        Intent policy = click(R.id.textViewpolicy);
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        // Compared with the resource rather than a literal, so the test follows whatever
        // policy_url holds.
        assertEquals(about.getString(R.string.policy_url), policy.getDataString());
    }
}
