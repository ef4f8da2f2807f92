/*
 * Both the tips dialog and handleBackPress work through one static activity, which each new
 * listener overwrites. A listener must be constructed before handleBackPress is called. The
 * activity stored last is the one that shows the dialog and starts MainActivity.
 */
package com.detector.hidden.camera.finder.app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.calterix.hidden.camera.detector.hiddencamdetector.camerafinder.MainActivity;
import com.calterix.hidden.camera.detector.hiddencamdetector.camerafinder.R;

/**
 * Shows the tips dialog, and keeps the main screen so that back on the other screens returns to it.
 */
public class TipsButtonListener implements View.OnClickListener
{
    /**
     * Static, so other screens can reach it through handleBackPress without holding a listener.
     */
    public static Activity mainActivity;

    public TipsButtonListener(Activity activity)
    {
        mainActivity = activity;
    }


    @Override
    public void onClick(View view)
    {
        // The OK button has no listener, so pressing it only dismisses the dialog.
        new AlertDialog.Builder(mainActivity)
                .setTitle(R.string.tips_title)
                .setMessage(R.string.tips)
                .setPositiveButton(R.string.ok, null)
                .show();
    }


    /**
     * Brings the main screen back over whatever screen is open.
     */
    public static void handleBackPress()
    {
        Intent intent = new Intent(mainActivity, MainActivity.class);
        // CLEAR_TOP finishes every activity above an existing MainActivity in the task, and
        // SINGLE_TOP hands the intent to that instance instead of creating a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mainActivity.startActivity(intent);
    }
}
