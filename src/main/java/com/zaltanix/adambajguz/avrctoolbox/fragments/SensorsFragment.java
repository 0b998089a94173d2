/*
 * Shows live readings from the device's light sensor and magnetic field sensor on two animated
 * gauges. onViewCreated hides the host activity's four floating buttons, fetches the sensor
 * service and the default sensor of each type, and scales each gauge to its sensor's maximum range
 * or hides the gauge when that sensor is absent. onResume registers this fragment for each sensor
 * found, and onPause unregisters it, so onSensorChanged redraws gauges only while the fragment is
 * resumed.
 */
package com.zaltanix.adambajguz.avrctoolbox.fragments;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltanix.adambajguz.avrctoolbox.R;
import com.github.anastr.speedviewlib.PointerSpeedometer;
import com.github.anastr.speedviewlib.SpeedView;

import java.util.Objects;

public class SensorsFragment extends Fragment implements SensorEventListener {

    /**
     * Assigned in onViewCreated; onResume and onPause dereference it, so they rely on the view
     * having been created first.
     */
    SensorManager sensorManager;

    /**
     * Null when the device has no default light sensor; the sensor is then never registered and
     * its gauge stays hidden.
     */
    Sensor lightSensor;
    /**
     * Result of the last registerListener call for the light sensor; false until onResume runs.
     */
    boolean lightPresent = false;

    Sensor magneticSensor;
    boolean magneticPresent = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onPause() {
        super.onPause();

        // One call removes this listener from every sensor, so no events reach onSensorChanged
        // while the fragment is paused.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        NavigationView navigationView = Objects.requireNonNull(getActivity()).findViewById(R.id.nav_view);
        navigationView.setCheckedItem(R.id.nav_sensor);

        // Light readings are requested at the fastest delivery rate and magnetic ones at the
        // normal rate.
        if(lightSensor != null) {
            // turn on sensor
            lightPresent = sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_FASTEST);
        }

        if(magneticSensor != null) {
            // turn on sensor
            magneticPresent = sensorManager.registerListener(this, magneticSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        getActivity().setTitle(R.string.drawerSensors);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sensors, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        FloatingActionButton fab_calc = Objects.requireNonNull(getActivity()).findViewById(R.id.fab_calc);
        fab_calc.hide();

        FloatingActionButton fab_reset = getActivity().findViewById(R.id.fab_reset);
        fab_reset.hide();

        FloatingActionButton fab_ex_top = getActivity().findViewById(R.id.fab_extra_top);
        fab_ex_top.hide();

        FloatingActionButton fab_ex_bottom = getActivity().findViewById(R.id.fab_extra_bottom);
        fab_ex_bottom.hide();

        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);

        lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);

        magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        PointerSpeedometer pointerSpeedometer = getActivity().findViewById(R.id.lightView);
        pointerSpeedometer.speedTo(0);
        // The scale ends at the sensor's reported maximum, in the unit the sensor delivers: lux
        // for light, microtesla for the magnetic field.
        if(lightSensor != null) {
            pointerSpeedometer.setMaxSpeed(lightSensor.getMaximumRange());
        }
        else
            pointerSpeedometer.setVisibility(View.INVISIBLE);

        SpeedView speedView = getActivity().findViewById(R.id.fieldView);
        speedView.speedTo(0);
        if(magneticSensor != null) {
            speedView.setMaxSpeed(magneticSensor.getMaximumRange());
        }
        else
            speedView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The two type checks are independent, and each event matches at most one of them.
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            // values[0..2] are the field along the device's x, y and z axes; for example (30, 40,
            // 0) gives a magnitude of 50, and the gauge animates to it over 500 ms.
            float mx = event.values[0];
            float my = event.values[1];
            float mz = event.values[2];

            // magnitude of the magnetic field vector
            Double result = Math.sqrt(mx * mx + my * my + mz * mz);

            SpeedView speedView = Objects.requireNonNull(getActivity()).findViewById(R.id.fieldView);
            speedView.speedTo(result.floatValue(), 500);
        }

        if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
            // For the light sensor the first value is the illuminance in lux.
            float lux = event.values[0];

            PointerSpeedometer pointerSpeedometer = Objects.requireNonNull(getActivity()).findViewById(R.id.lightView);
            pointerSpeedometer.speedTo(lux, 500);
        }
    }

    /**
     * Accuracy changes are ignored; every reading is drawn as received.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }
}
