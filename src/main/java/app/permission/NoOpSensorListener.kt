/*
 * Sensor listener whose two callbacks both do nothing, so every reading and accuracy change is
 * ignored.
 */
package app.permission

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener

class NoOpSensorListener : SensorEventListener {
    override fun onSensorChanged(event: SensorEvent) {
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    }
}
