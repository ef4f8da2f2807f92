/*
 * A click handler that starts InfraredDetectionActivity from the activity passed to its
 * constructor, with an Intent that carries no extras.
 */
package com.detector.hidden.camera.finder.app.core;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calterix.hidden.camera.detector.hiddencamdetector.camerafinder.InfraredDetectionActivity;

/**
 * Opens the infrared (camera preview) screen.
 */
public class InfraredButtonListener implements View.OnClickListener
{
    /**
     * Used both as the Intent's context and as the activity that starts the screen.
     */
    public Activity activity;

    public InfraredButtonListener(Activity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onClick(View view)
    {
        activity.startActivity(new Intent(activity, InfraredDetectionActivity.class));
    }
}
