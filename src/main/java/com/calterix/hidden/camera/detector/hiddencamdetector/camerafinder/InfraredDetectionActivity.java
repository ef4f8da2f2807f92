/*
 * Shows a live preview from camera id "0" through the Camera2 API, with a seek bar for digital
 * zoom. The preview surface drives setup: surfaceCreated starts a background handler thread and
 * opens the camera, or first asks for camera permission, in which case onRequestPermissionsResult
 * opens it; surfaceDestroyed closes the device and stops that thread. When the device opens, its
 * state callback builds a preview request aimed at the surface and creates a session whose
 * callbacks go to CameraSessionCallback. Each seek bar move computes a crop rectangle on the
 * sensor's active array and resends the repeating request through requestBuilder and
 * captureSession.
 */
package com.calterix.hidden.camera.detector.hiddencamdetector.camerafinder;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.detector.hidden.camera.finder.app.core.CameraSessionCallback;
import com.detector.hidden.camera.finder.app.core.TipsButtonListener;
import com.detector.hidden.camera.finder.app.core.util.AppUtils;

import java.util.Arrays;

public class InfraredDetectionActivity extends Activity implements SurfaceHolder.Callback {

    /**
     * requestBuilder is created in onOpened and reused by the zoom handler, which sets the crop
     * region on it; the session itself is created with CameraSessionCallback, which receives this
     * activity.
     */
    public CaptureRequest.Builder requestBuilder;
    /**
     * backgroundHandler runs on the "Camera2" thread and receives session events and repeating
     * requests; mainHandler, on the UI thread, receives device state callbacks.
     */
    public Handler backgroundHandler, mainHandler;
    public CameraDevice cameraDevice;
    public CameraCaptureSession captureSession;
    public SurfaceHolder surfaceHolder;
    public SurfaceView cameraPreview;
    public String cameraId;
    public CameraManager cameraManager;
    public TextView statusText;
    public SeekBar zoomSeekBar;

    public CameraDevice.StateCallback cameraStateCallback = new CameraDevice.StateCallback()
    {
        @Override
        public void onOpened(CameraDevice camera)
        {
            cameraDevice = camera;

            try
            {
                // The surface is both the request's only target and the session's only output;
                // Camera2 requires every target of a request to be among the session's outputs.
                requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                requestBuilder.addTarget(surfaceHolder.getSurface());

                cameraDevice.createCaptureSession(Arrays.asList(surfaceHolder.getSurface()), new CameraSessionCallback(InfraredDetectionActivity.this), backgroundHandler);

            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }


        @Override
        public void onDisconnected(CameraDevice camera)
        {
            // Only the device held in the field is closed and cleared, so a later surfaceDestroyed
            // sees null and skips closing it.
            if (cameraDevice != null)
            {
                cameraDevice.close();
                cameraDevice = null;
            }
        }


        @Override
        public void onError(CameraDevice camera, int error)
        {
            // Closes the device handed to the callback without inspecting the error code.
            camera.close();
            Toast.makeText(getApplicationContext(), "camera failed to open", Toast.LENGTH_SHORT).show();
        }
    };


    @Override
    public void onBackPressed()
    {
        AppUtils.clickCount++;

        // Back is handed to TipsButtonListener.handleBackPress whatever the counter's value.
        if (AppUtils.clickCount == 2)
        {
            TipsButtonListener.handleBackPress();
        } else {
            TipsButtonListener.handleBackPress();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infrared_detection);

        statusText = findViewById(R.id.text);
        cameraPreview = findViewById(R.id.cameraPreview);
        zoomSeekBar = findViewById(R.id.seekBar);

        surfaceHolder = cameraPreview.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setKeepScreenOn(true);
        // Requests 1920×1440 surface buffers, a 4:3 size, instead of sizing them to the view.
        surfaceHolder.setFixedSize(1920, 1440);

        zoomSeekBar.getThumb().setColorFilter(getResources().getColor(R.color.colourPrimary), PorterDuff.Mode.MULTIPLY);
        zoomSeekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colourPrimary), PorterDuff.Mode.SRC_IN);
        // Progress runs 0..20, giving zoom values 10..30 below, which is 1x to 3x on a scale where
        // 10 means 1x.
        zoomSeekBar.setMax(20);

        zoomSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // (10 - 0) / 10.0f is 1, so zoom equals progress + 10; for example, progress 5
                // gives 15, which is 1.5x.
                float zoom = Math.round(progress * (10 - 0) / 10.0f + 10.0f);
                Rect rect = null;

                try
                {
                    Log.d("Checking Zoomlevel", String.valueOf(zoom));

                    // Any exception here, such as moving the bar before surfaceCreated has set
                    // cameraManager, leaves rect null, so nothing is sent.
                    CameraCharacteristics characteristics  = cameraManager.getCameraCharacteristics(cameraId);
                    // Puts the maximum digital zoom on the same ×10 scale, so 4.0 becomes 40.
                    float maxZoom = (characteristics .get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM)) * 10;
                    Rect  true_rect = characteristics .get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);

                    // A crop is applied only while zoom stays within the device maximum. Zoom 10,
                    // the minimum, is 1x and restores the full frame. Otherwise rect stays null and
                    // nothing is sent.
                    if (zoom <= maxZoom && zoom > 10)
                    {
                        // Worked example with a 4000×3000 active array, maxZoom 40 and zoom 15:
                        // minW = 100, minH = 75, difW = 3900, difH = 2925.
                        int minW = (int) (true_rect.width() / maxZoom);
                        int minH = (int) (true_rect.height() / maxZoom);
                        int difW = true_rect.width() - minW;
                        int difH = true_rect.height() - minH;



                        // Integer division happens before the multiply and drops the remainder:
                        // 3900/100*15 = 585, and 2925/100*15 = 29*15 = 435.
                        int cropW = difW /100 *(int)zoom;

                        int cropH = difH /100 *(int)zoom;
                        // Subtracting the low two bits rounds each margin down to a multiple of 4,
                        // so 585 becomes 584 and 435 becomes 432.
                        cropW -= cropW & 3;
                        cropH -= cropH & 3;


                        // Equal margins on both sides keep the crop centred; the example gives
                        // Rect(584, 432, 3416, 2568) in active-array coordinates.
                        rect = new Rect(cropW, cropH, true_rect.width() - cropW, true_rect.height() - cropH);

                    }

                    else if (zoom == 10)
                    {
                        // Zoom 10 resets the crop to the whole active array, undoing any earlier
                        // zoom.
                        rect = new Rect(0, 0, true_rect.width(), true_rect.height());
                    }

                }

                catch (Exception e)
                {
                    rect = null;
                }

                Log.d("Checking7", String.valueOf(rect));

                if (rect != null)
                {
                    try
                    {

                        requestBuilder.set(CaptureRequest.SCALER_CROP_REGION, rect);
                        // setRepeatingRequest replaces the running repeating request, so the new
                        // crop applies to the following preview frames; no capture callback is
                        // registered.
                        captureSession.setRepeatingRequest(requestBuilder.build(), null, backgroundHandler);
                    }

                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {

            }
        });
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 1 matches the request made in surfaceCreated; a denial or an empty result leaves
        // the camera closed.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            try
            {
                // cameraId and cameraManager were set in surfaceCreated before the permission
                // request was made.
                cameraManager.openCamera(cameraId, cameraStateCallback, mainHandler);
                statusText.setVisibility(View.VISIBLE);

            } catch (CameraAccessException | SecurityException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        // Each surfaceCreated starts a new handler thread, and surfaceDestroyed quits its looper.
        HandlerThread thread = new HandlerThread("Camera2");
        thread.start();
        backgroundHandler = new Handler(thread.getLooper());
        mainHandler = new Handler(getMainLooper());

        cameraId = "0";
        cameraManager = (CameraManager) getApplicationContext().getSystemService(Context.CAMERA_SERVICE);

        try
        {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            {
                // The request is asynchronous: the camera opens later in
                // onRequestPermissionsResult, and the status text appears only when an open is
                // requested.
                requestPermissions(new String[] {Manifest.permission.CAMERA}, 1);
            }

            else
            {
                cameraManager.openCamera(cameraId, cameraStateCallback, mainHandler);
                statusText.setVisibility(View.VISIBLE);
            }

        }
        catch (CameraAccessException e)
        {
            e.printStackTrace();
        }
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }


    /**
     * Releases the camera and its handler thread with the surface; the next surfaceCreated starts
     * both again.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceholder)
    {
        if (cameraDevice != null)
        {
            cameraDevice.close();
            cameraDevice = null;
        }
        // quitSafely lets messages that are already due run, then ends the loop so the thread
        // exits.
        backgroundHandler.getLooper().quitSafely();
    }
}
