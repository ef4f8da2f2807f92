/*
 * Drives the infrared screen against a fake camera "0" that reports a maximum digital zoom of 4
 * and a 4000 × 3000 active array. The RecordingSession shadow keeps the last repeating request, so
 * tests can read back the crop region that was sent. The screen is opened through MainActivity's
 * infrared button. createSurface stands in for a real surface by calling the holder callbacks by
 * hand, and runCallbacks then drains the loopers so the camera's open and configure callbacks run.
 * The tests cover opening, the permission request, zoom, closing and back navigation.
 */
package com.calterix.hidden.camera.detector.hiddencamdetector.camerafinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowCameraCharacteristics;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = InfraredDetectionActivityTest.RecordingSession.class)
public class InfraredDetectionActivityTest
{
    /** Keeps the last repeating request that a capture session was given. */
    @Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl")
    public static class RecordingSession extends ShadowCameraCaptureSessionImpl
    {
        /**
         * Static so tests can read it without the session instance; tearDown clears it so one
         * test's request cannot satisfy the next test.
         */
        static CaptureRequest repeating;

        @Implementation
        protected int setRepeatingRequest(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler)
        {
            repeating = request;
            // Stands in for the sequence id that the camera returns; the activity under test is
            // not expected to use it.
            return 1;
        }
    }

    MainActivity main;
    InfraredDetectionActivity activity;

    @Before
    public void setUp()
    {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(characteristics);
        // These two values fix the crop regions expected in
        // zoomSetsTheCropRegionAndResendsTheRequest.
        shadow.set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4.0f);
        shadow.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 4000, 3000));
        CameraManager cameraManager = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameraManager).addCamera("0", characteristics);

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("privacy_policy_accepted", true).commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opening through the button, as the app does, gives the screen the Intent it normally
        // gets and keeps main alive as the screen that back returns to.
        main.infraredButton.performClick();
        activity = Robolectric.buildActivity(InfraredDetectionActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @After
    public void tearDown()
    {
        RecordingSession.repeating = null;
    }

    void createSurface()
    {
        // Surface creation is not simulated, so calling each registered callback is what makes the
        // activity open the camera.
        for (SurfaceHolder.Callback callback : shadowOf(activity.cameraPreview).getFakeSurfaceHolder().getCallbacks())
        {
            callback.surfaceCreated(activity.surfaceHolder);
        }
    }

    /** Runs the camera's callbacks: opened on the main looper, configured on the camera thread. */
    void runCallbacks()
    {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity.backgroundHandler.getLooper()).idle();
        // This last pass runs whatever the camera thread's work queued back onto the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void openCameraWithPermission()
    {
        // Granted before the surface exists, so the activity opens the camera without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        createSurface();
        runCallbacks();
    }

    @Test
    public void surfaceCreatedOpensTheCameraAndStartsThePreview()
    {
        openCameraWithPermission();

        assertNotNull(activity.cameraDevice);
        assertNotNull(activity.captureSession);
        assertNotNull(RecordingSession.repeating);
        assertEquals(View.VISIBLE, activity.statusText.getVisibility());
    }

    @Test
    public void withoutPermissionItAsksAndOpensTheCameraOnGrant()
    {
        createSurface();
        // Without the grant, the activity asks with request code 1 and leaves the camera closed.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNull(activity.cameraDevice);

        // Calling the result method directly with code 1 stands in for the user granting the
        // request.
        activity.onRequestPermissionsResult(1, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});
        runCallbacks();
        assertNotNull(activity.cameraDevice);
        assertEquals(View.VISIBLE, activity.statusText.getVisibility());
    }

    @Test
    public void zoomSetsTheCropRegionAndResendsTheRequest()
    {
        openCameraWithPermission();

        activity.zoomSeekBar.setProgress(5);
        // The expected region is centred on the 4000 × 3000 array: 584 = (4000 − 2832) / 2 and 432
        // = (3000 − 2136) / 2, so at progress 5 the view is about 1.4 times magnified.
        assertEquals(new Rect(584, 432, 3416, 2568), RecordingSession.repeating.get(CaptureRequest.SCALER_CROP_REGION));

        // Back at the minimum the whole frame shows again.
        activity.zoomSeekBar.setProgress(0);
        assertEquals(new Rect(0, 0, 4000, 3000), RecordingSession.repeating.get(CaptureRequest.SCALER_CROP_REGION));
    }

    @Test
    public void surfaceDestroyedClosesTheCamera()
    {
        openCameraWithPermission();
        CameraDevice camera = activity.cameraDevice;

        // Called directly, standing in for the system destroying the surface.
        activity.surfaceDestroyed(activity.surfaceHolder);
        assertNull(activity.cameraDevice);
        // A closed CameraDevice throws IllegalStateException, so this proves the device was closed
        // and not only that the field was cleared.
        assertThrows(IllegalStateException.class, () -> camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW));
    }

    @Test
    public void backBringsTheMainScreenBack()
    {
        activity.onBackPressed();

        // Looked up on main, not on activity, because handleBackPress starts the Intent from the
        // main screen stored by TipsButtonListener.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Masked so that other flags on the Intent do not fail the test.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP,
                intent.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
