/*
 * Acts as the home screen, gated by a privacy-policy agreement stored in default SharedPreferences
 * under the privacypreference string key. Until that flag is true, onCreate shows a non-cancelable
 * dialog whose text links the words "PRIVACY POLICY" to AppUtils.openPrivacyPolicy. Agreeing
 * stores the flag, finishes this instance and starts a new one, whose onCreate takes the other
 * branch, shows the main layout and wires the infrared, radiation and tips buttons to their
 * listener classes. Back sends the task to the background and opens BackActivity.
 */
package com.calterix.hidden.camera.detector.hiddencamdetector.camerafinder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.detector.hidden.camera.finder.app.core.InfraredButtonListener;
import com.detector.hidden.camera.finder.app.core.RadiationButtonListener;
import com.detector.hidden.camera.finder.app.core.TipsButtonListener;
import com.detector.hidden.camera.finder.app.core.util.AppUtils;

public class MainActivity extends Activity implements SensorEventListener
{
    /**
     * @param privacyAccepted  set once the privacy policy has been accepted
     * @param preferences      To store a status of privacy policy agreement
     * @param preferencesEditor To store a status of privacy policy agreement
     * @param agreeButton       Button corresponding to agree to privacy policy
     * @param exitButton        Button corresponding to exit from privacy policy page
     * @param mainLayout        Present to make the main layout of the application only visible after user has agreed to the privacy policy
     */
    public ImageButton infraredButton;
    public ImageButton tips;
    public Button agreeButton, exitButton;
    public ImageView radiationButton;
    public static boolean privacyAccepted;
    /**
     * These are static and reassigned in every onCreate, so they always refer to the latest
     * instance's default preferences.
     */
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor preferencesEditor;
    public LinearLayout mainLayout;


    public void onBackPressed()
    {
        AppUtils.clickCount++;

        if (AppUtils.clickCount == 2)
        {
            // moveTaskToBack(false) moves the task behind others only when this activity is the
            // task's root; BackActivity is started in either case.
            moveTaskToBack(false);
            startActivity(new Intent(this, BackActivity.class));
        }

        else
        {
            moveTaskToBack(false);
            startActivity(new Intent(this, BackActivity.class));
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        infraredButton = findViewById(R.id.infraredDetectionButton);
        radiationButton = findViewById(R.id.radiationDetectionButton);
        tips = findViewById(R.id.tipsTricks);
        mainLayout = findViewById(R.id.linearLayout);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferencesEditor = preferences.edit();

        // A missing key reads as false, so a first launch shows the dialog.
        if (!preferences.getBoolean(getString(R.string.privacypreference), false))
        {
            // Custom Dialog
            final Dialog dialog = new Dialog(this);
            // Because the dialog is not cancelable, back and outside touches cannot dismiss it;
            // only its two buttons close it.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.privacy_dialog);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();

            //Add privacy policy link here
            final TextView privacy_text = dialog.findViewById(R.id.privacystatment);

            // Appends the linktoprivecysite string after a space, and the span below is then built
            // from the combined text.
            privacy_text.setText(privacy_text.getText().toString() + " " + getResources().
                    getString(R.string.linktoprivecysite));

            setContentView(R.layout.activity_main);

            //Hyperlinking a text view for privacy policy link
            SpannableStringBuilder spanTxt = new SpannableStringBuilder(privacy_text.getText());
            // The text must contain the exact phrase "PRIVACY POLICY"; otherwise indexOf returns
            // -1 and setSpan below throws.
            final int index1 = privacy_text.getText().toString().indexOf("PRIVACY POLICY");
            // 14 is the phrase's length, so index2 is the exclusive end of the match; a match at
            // 40 spans 40..54.
            int index2 = index1 + 14;
            ClickableSpan  clickableSpan = new ClickableSpan()
            {
                @Override
                public void onClick(View widget)
                {
                    AppUtils.openPrivacyPolicy(MainActivity.this);
                    widget.invalidate();
                }

                @Override
                public void updateDrawState(TextPaint ds)
                {
                    // While the text view is pressed only the highlight colour changes; otherwise
                    // the link text is painted in colourPrimary.
                    if (privacy_text.isPressed()) {
                        privacy_text.setHighlightColor(getResources().getColor(R.color.colourLight));
                    } else {
                        ds.setColor(getResources().getColor(R.color.colourPrimary));
                    }
                    privacy_text.invalidate();
                }
            };
            // The highlight stays transparent until a press, when updateDrawState sets it to
            // colourLight.
            privacy_text.setHighlightColor(Color.TRANSPARENT);
            spanTxt.setSpan(new UnderlineSpan(), index1, index2, 0);
            spanTxt.setSpan(clickableSpan, index1, index2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            privacy_text.setText(spanTxt, TextView.BufferType.SPANNABLE);
            // LinkMovementMethod routes taps on the clickable span to its onClick.
            privacy_text.setMovementMethod(LinkMovementMethod.getInstance());

            // custom dialog buttons
            agreeButton = dialog.findViewById(R.id.agree);
            agreeButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    privacyAccepted = true;
                    dialog.dismiss();
                    // finish() only schedules the close, so the preference write and restart below
                    // still run, and apply updates the in-memory preferences at once, so the new
                    // instance reads true.
                    finish();
                    preferencesEditor.putBoolean(getString(R.string.privacypreference), true);
                    preferencesEditor.apply();
                    Intent goAgain = new Intent(MainActivity.this, MainActivity.class);
                    startActivity(goAgain);
                }
            });

            exitButton = dialog.findViewById(R.id.exit);
            exitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // Closes this activity and those beneath it that share its affinity, leaving
                    // the flag unset so the dialog returns on the next launch.
                    finishAffinity();
                }
            });
        }

        else
        {
            // The main layout is made visible only here, and each listener receives this activity.
            mainLayout.setVisibility(View.VISIBLE);
            privacyAccepted = true;
            infraredButton.setOnClickListener(new InfraredButtonListener(MainActivity.this));
            radiationButton.setOnClickListener(new RadiationButtonListener(MainActivity.this));
            tips.setOnClickListener(new TipsButtonListener(MainActivity.this));
        }
    }


    @Override
    public void onSensorChanged(SensorEvent sensorEvent)
    {

    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int i)
    {

    }
}
