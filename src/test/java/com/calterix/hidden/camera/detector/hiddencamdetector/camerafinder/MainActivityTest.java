/*
 * Tests MainActivity's first-run gate and its buttons. Without the stored acceptance flag, the
 * screen shows a privacy dialog that cannot be cancelled and keeps the main layout invisible.
 * Agree stores the flag and restarts the activity, while exit finishes without storing anything.
 * launchAccepted stores the flag before starting, so tests of the buttons and back skip the
 * dialog.
 */
package com.calterix.hidden.camera.detector.hiddencamdetector.camerafinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    /**
     * Must equal the privacy link in the app's resources; the dialog text must end with a space
     * and then this link.
     */
    static final String LINK = "https://example.com/privacy-policy";

    SharedPreferences preferences()
    {
        // The same preferences that MainActivity reads the acceptance flag from.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    MainActivity launch()
    {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    MainActivity launchAccepted()
    {
        // Written before launch, because the flag is read while the activity starts.
        preferences().edit().putBoolean("privacy_policy_accepted", true).commit();
        return launch();
    }

    @Test
    public void startRunsMyApplicationAndShowsThePrivacyDialog()
    {
        MainActivity activity = launch();

        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Not cancellable, so back cannot dismiss the dialog; only its buttons can.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.INVISIBLE, activity.mainLayout.getVisibility());
    }

    @Test
    public void privacyPhraseIsAnUnderlinedLinkThatOpensThePolicy()
    {
        MainActivity activity = launch();
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.privacystatment);
        Spanned spanned = (Spanned) text.getText();
        // 14 is the length of "PRIVACY POLICY", so each span is checked over exactly that phrase.
        int start = spanned.toString().indexOf("PRIVACY POLICY");

        assertTrue(spanned.toString().endsWith(" " + LINK));
        ClickableSpan[] links = spanned.getSpans(start, start + 14, ClickableSpan.class);
        UnderlineSpan[] underlines = spanned.getSpans(start, start + 14, UnderlineSpan.class);
        assertEquals(1, links.length);
        assertEquals(start + 14, spanned.getSpanEnd(links[0]));
        assertEquals(start, spanned.getSpanStart(underlines[0]));

        // Calling onClick directly stands in for a tap on the phrase.
        links[0].onClick(text);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(LINK, opened.getDataString());
    }

    @Test
    public void agreeStoresAcceptanceAndRestartsIntoTheMainLayout()
    {
        MainActivity activity = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.agree).performClick();

        assertTrue(preferences().getBoolean("privacy_policy_accepted", false));
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        MainActivity again = launch();
        assertEquals(View.VISIBLE, again.mainLayout.getVisibility());
        // Still only the first dialog, now closed, so the second launch read the flag and showed
        // none.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void exitFinishesWithoutStoringAcceptance()
    {
        MainActivity activity = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();

        assertTrue(activity.isFinishing());
        // Exit leaves the key absent, not false, so the next launch asks again.
        assertFalse(preferences().contains("privacy_policy_accepted"));
    }

    @Test
    public void buttonsOpenTheirScreensAndTheTips()
    {
        MainActivity activity = launchAccepted();

        activity.infraredButton.performClick();
        assertEquals(InfraredDetectionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.radiationButton.performClick();
        assertEquals(RadiationDetectionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.tips.performClick();
        ShadowAlertDialog tips = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(activity.getString(R.string.tips_title), tips.getTitle().toString());
        assertEquals(activity.getString(R.string.tips), tips.getMessage().toString());
    }

    @Test
    public void backSendsTheTaskBackAndOpensTheExitScreen()
    {
        MainActivity activity = launchAccepted();
        activity.onBackPressed();

        // Only the start of BackActivity is checked.
        assertEquals(BackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
