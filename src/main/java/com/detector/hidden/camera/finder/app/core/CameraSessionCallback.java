/*
 * Receives the result of configuring a capture session for InfraredDetectionActivity. It reads the
 * activity's requestBuilder and backgroundHandler, so both must be set before the session is
 * configured, and it writes the session back into the activity's captureSession field. If
 * configuration fails, the user sees only a short toast, and nothing retries.
 */
package com.detector.hidden.camera.finder.app.core;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.widget.Toast;

import com.calterix.hidden.camera.detector.hiddencamdetector.camerafinder.InfraredDetectionActivity;

/**
 * Keeps the configured session in the activity and starts the repeating preview request on it.
 */
public class CameraSessionCallback extends CameraCaptureSession.StateCallback
{
    public InfraredDetectionActivity activity;

    public CameraSessionCallback(InfraredDetectionActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onConfigured(CameraCaptureSession session)
    {
        // Stored before the request is sent, so the activity keeps the session even if
        // setRepeatingRequest throws.
        activity.captureSession = session;

        try
        {
            // No capture callback is given, so per-frame results are not observed; the handler
            // only picks the thread for the session's work.
            session.setRepeatingRequest(activity.requestBuilder.build(), null, activity.backgroundHandler);
        } catch (CameraAccessException e) {
            // On failure the preview simply never starts; the error is only printed.
            e.printStackTrace();
        }
    }


    @Override
    public void onConfigureFailed(CameraCaptureSession session)
    {
        Toast.makeText(activity.getApplicationContext(), "camera failed to open", Toast.LENGTH_SHORT).show();
    }
}
