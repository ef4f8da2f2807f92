/*
 * Tests the exit screen as the app reaches it. Before each test, MainActivity is started with the
 * privacy flag already accepted, back is pressed on it, and BackActivity is built from the Intent
 * that MainActivity launched. Each button is then clicked, and the test checks the Intent it
 * started or that the screen is finishing.
 */
package com.calterix.hidden.camera.detector.hiddencamdetector.camerafinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackActivityTest
{
    /**
     * The package id that the share text and both store links must contain.
     */
    static final String PACKAGE = "com.calterix.hidden.camera.detector.hiddencamdetector.camerafinder";

    BackActivity activity;

    @Before
    public void setUp()
    {
        // Stored first so MainActivity shows its main layout instead of the privacy dialog.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("privacy_policy_accepted", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        // Building from the launched Intent gives BackActivity the same extras it gets in the app.
        activity = Robolectric.buildActivity(BackActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    Intent nextStarted()
    {
        // getNextStartedActivity removes the Intent it returns, so every click needs its own call.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theOtherButtonsAppearWhenTheHomeAnimationEnds()
    {
        // The other buttons are expected only after the home button's animation has finished, so
        // the main looper's pending work runs first.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.homeButtonAnimation.hasEnded());

        for (View button : new View[] {activity.privacyButton, activity.rateButton, activity.shareButton, activity.moreButton, activity.exitButton})
        {
            assertEquals(View.VISIBLE, button.getVisibility());
        }
    }

    @Test
    public void shareOffersTheAppNameAndStoreLink()
    {
        activity.shareButton.performClick();

        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains(activity.getString(R.string.app_name)));
        assertTrue(text.contains("details?id=" + PACKAGE));
    }

    @Test
    public void rateOpensTheStoreAppOrElseTheWebStore()
    {
        activity.rateButton.performClick();
        assertEquals("market://details?id=" + PACKAGE, nextStarted().getDataString());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + PACKAGE));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checkActivities on, starting an Intent that no app resolves throws. The market link
        // now fails while the registered browser resolves the web link, so the second click must
        // fall back to the http store address.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.rateButton.performClick();
        assertEquals(web.getDataString(), nextStarted().getDataString());
    }

    @Test
    public void privacyAndMoreOpenTheirLinks()
    {
        activity.privacyButton.performClick();
        assertEquals(activity.getString(R.string.linktoprivecysite), nextStarted().getDataString());
        activity.moreButton.performClick();
        assertEquals(activity.getString(R.string.more_apps_link), nextStarted().getDataString());
    }

    @Test
    public void exitClosesTheTask()
    {
        activity.exitButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeAndBackLeaveTheExitScreen()
    {
        activity.homeButton.performClick();
        assertTrue(activity.isFinishing());

        // Built without MainActivity's Intent, to show that back finishes the screen even without
        // those extras.
        BackActivity other = Robolectric.buildActivity(BackActivity.class).setup().get();
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }
}
