/*
 * Checks three things on the sensors screen: its gauges take their maxima from the sensors'
 * maximum ranges, they follow sensor events while the screen is shown, and listening stops once
 * another screen replaces it. Fake sensors are added to Robolectric's SensorManager before the
 * screen opens. Events are then sent straight to the registered listeners.
 */
package com.zaltanix.adambajguz.avrctoolbox.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.design.widget.NavigationView;
import android.view.View;

import com.github.anastr.speedviewlib.PointerSpeedometer;
import com.github.anastr.speedviewlib.SpeedView;
import com.zaltanix.adambajguz.avrctoolbox.MainActivity;
import com.zaltanix.adambajguz.avrctoolbox.R;
import com.zaltanix.adambajguz.avrctoolbox.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SensorsFragmentTest {

    private SensorManager sensors;

    @Before
    public void getSensorManager() {
        sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Registers a fake sensor with the shadow SensorManager. The tests call it before Screens.open
     * so the screen finds the sensor when it sets up its gauges.
     */
    private Sensor addSensor(int type, float maximumRange) {
        Sensor sensor = ShadowSensor.newInstance(type);
        shadowOf(sensor).setMaximumRange(maximumRange);
        shadowOf(sensors).addSensor(sensor);
        return sensor;
    }

    private void send(Sensor sensor, float... values) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values).build());
        // Runs 600 ms of main-looper time, so timed work the event starts, such as a gauge moving
        // to its value, has finished before the gauge is read.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    @Test
    public void theGaugesFollowTheSensorsWhileShown() {
        Sensor light = addSensor(Sensor.TYPE_LIGHT, 40000f);
        Sensor field = addSensor(Sensor.TYPE_MAGNETIC_FIELD, 2000f);

        MainActivity activity = Screens.open(R.id.nav_sensor);
        assertEquals("Sensors", activity.getTitle().toString());
        PointerSpeedometer lightGauge = activity.findViewById(R.id.lightView);
        SpeedView fieldGauge = activity.findViewById(R.id.fieldView);
        assertEquals(40000f, lightGauge.getMaxSpeed(), 0f);
        assertEquals(2000f, fieldGauge.getMaxSpeed(), 0f);
        Object fragment = activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
        assertTrue(shadowOf(sensors).hasListener((SensorsFragment) fragment, light));
        assertTrue(shadowOf(sensors).hasListener((SensorsFragment) fragment, field));

        send(light, 300f);
        assertEquals(300f, lightGauge.getSpeed(), 0.001f);
        send(field, 3f, 4f, 12f);
        // The field gauge shows the vector's length: sqrt(3² + 4² + 12²) = sqrt(169) = 13. The
        // light gauge keeps 300 because only the field sensor fired.
        assertEquals(13f, fieldGauge.getSpeed(), 0.001f);
        assertEquals(300f, lightGauge.getSpeed(), 0.001f);

        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_home, 0);
        ShadowLooper.idleMainLooper();
        // Once the home screen replaces it, the fragment has no listener left on any sensor.
        assertFalse(shadowOf(sensors).hasListener((SensorsFragment) fragment));
    }

    @Test
    public void aGaugeWhoseSensorIsMissingIsHidden() {
        addSensor(Sensor.TYPE_LIGHT, 40000f);

        MainActivity activity = Screens.open(R.id.nav_sensor);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lightView).getVisibility());
        // No magnetic-field sensor was added, so its gauge is INVISIBLE, which keeps its space,
        // rather than GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.fieldView).getVisibility());
    }
}
