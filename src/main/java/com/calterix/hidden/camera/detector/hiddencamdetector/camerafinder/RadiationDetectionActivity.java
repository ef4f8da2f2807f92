/*
 * Shows how strong the magnetic field around the device is, as the length of the field vector from
 * the default magnetometer. onCreate looks the sensor up once and keeps it. When there is no
 * sensor, the no-magnetometer text is shown and never replaced. onResume registers this activity
 * as the listener only when a sensor exists, and onPause unregisters it, so updates arrive only
 * while the screen is in front. Each event overwrites the text with the newest reading.
 */
package com.calterix.hidden.camera.detector.hiddencamdetector.camerafinder;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the strength of the magnetic field around the device, in µT, live from the magnetometer.
 */
public class RadiationDetectionActivity extends Activity implements SensorEventListener
{
    public SensorManager sensorManager;
    public Sensor magnetometer;
    public TextView fieldText;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radiation_detection);

        fieldText = findViewById(R.id.magneticField);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        // With no sensor, onResume skips registration, so onSensorChanged is never called and this
        // message stays.
        if (magnetometer == null)
        {
            fieldText.setText(R.string.no_magnetometer);
        }
    }


    @Override
    public void onResume()
    {
        super.onResume();

        if (magnetometer != null)
        {
            sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);
        }
    }


    @Override
    public void onPause()
    {
        sensorManager.unregisterListener(this);
        super.onPause();
    }


    @Override
    public void onSensorChanged(SensorEvent sensorEvent)
    {
        // The three values are the field along the device's x, y and z axes, in µT.
        float x = sensorEvent.values[0], y = sensorEvent.values[1], z = sensorEvent.values[2];
        // Math.sqrt of the sum of squares gives the total strength: for 30, 40 and 0, that is
        // sqrt(900 + 1600 + 0) = 50, which RadiationDetectionActivityTest expects to read as "50.0
        // µT".
        fieldText.setText(getString(R.string.magnetic_field, Math.sqrt(x * x + y * y + z * z)));
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int i)
    {

    }
}
