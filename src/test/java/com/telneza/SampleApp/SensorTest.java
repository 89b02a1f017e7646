/*
 * Checks how GL2JNIActivity reports a shadow accelerometer that is registered before the activity
 * starts. Readings become orientationChanged calls in degrees, which stop when m_view is null. Raw
 * accelerometerEvent calls are sent only while GL2JNILib.enableAccelerometer has turned them on.
 */
package com.telneza.SampleApp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.telneza.EngineLog;
import com.telneza.SimpleGame.SimpleGameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SensorTest {
    private final SensorManager sensorManager = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private GL2JNIActivity activity;

    @Before
    public void startWithAnAccelerometer() {
        // The sensor is added before the activity starts, so the activity has it from the start.
        shadowOf(sensorManager).addSensor(accelerometer);
        activity = Robolectric.buildActivity(SimpleGameActivity.class).setup().get();
    }

    private void send(float x, float y, float z) {
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] {x, y, z}).build());
    }

    @Test
    public void orientationReachesTheEngineTurnedInLandscapeAndNotWithoutAView() {
        // Gravity along +x in the default orientation is expected to be reported as 270.
        send(9.8f, 0, 0);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // After landscape is requested, gravity along -x is expected to be reported as 180.
        send(-9.8f, 0, 0);
        activity.m_view = null;
        // With m_view null, this reading must reach the engine as nothing.
        send(0, 9.8f, 0);
        assertEquals(List.of("orientationChanged 270", "orientationChanged 180"), EngineLog.calls("orientationChanged"));
    }

    @Test
    public void accelerometerReadingsReachTheEngineUntilDisabled() {
        GL2JNILib.enableAccelerometer(true, 0.02f);
        // Enabling twice and disabling once must still stop the readings, so enables are not
        // counted.
        GL2JNILib.enableAccelerometer(true, 0.02f);
        send(1.5f, 2.5f, 9.5f);
        GL2JNILib.enableAccelerometer(false, 0.02f);
        send(0.5f, 0.5f, 9.5f);
        // Only the reading taken while enabled arrives, with its three values in x, y, z order.
        assertEquals(List.of("accelerometerEvent 1.5 2.5 9.5"), EngineLog.calls("accelerometerEvent"));
    }
}
