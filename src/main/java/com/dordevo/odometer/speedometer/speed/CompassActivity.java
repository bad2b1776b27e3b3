/*
 * Shows the compass layout and warns with a short toast when the magnetic field or orientation
 * sensor is missing.
 */
package com.dordevo.odometer.speedometer.speed;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class CompassActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass);

        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        // The screen stays open even when a sensor is missing; only the toast signals it.
        if (sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) == null || sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION) == null) {
            Toast toast = Toast.makeText(this, R.string.sensors, Toast.LENGTH_SHORT);
            toast.show();
        }
    }
}
