/*
 * Checks the field-strength screen with a fake magnetometer. A 30, 40, 0 event must show 50.0 µT,
 * since sqrt(900 + 1600) = 50. Without the sensor, the no-magnetometer text must stay.
 */
package com.calterix.hidden.camera.detector.hiddencamdetector.camerafinder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class RadiationDetectionActivityTest
{
    @Test
    public void showsTheFieldStrengthOfEachEvent()
    {
        SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // Added before the activity is built, because onCreate looks the sensor up only once.
        shadowOf(sensorManager).addSensor(magnetometer);
        RadiationDetectionActivity activity = Robolectric.buildActivity(RadiationDetectionActivity.class).setup().get();

        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(magnetometer).setValues(new float[] {30, 40, 0}).build());
        assertEquals("50.0 µT", activity.fieldText.getText().toString());
    }

    @Test
    public void saysSoWithoutAMagnetometer()
    {
        // No sensor is added in this test, so the lookup in onCreate finds none.
        RadiationDetectionActivity activity = Robolectric.buildActivity(RadiationDetectionActivity.class).setup().get();

        assertEquals(activity.getString(R.string.no_magnetometer), activity.fieldText.getText().toString());
    }
}
