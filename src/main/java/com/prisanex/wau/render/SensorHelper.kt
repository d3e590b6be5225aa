/*
 * register picks a sensor and starts sending its events to listener, and unregister stops them.
 * The listener turns each reading into an up vector in device axes and stores the clamped tilt in
 * x and y. Any thread may read x and y between those calls.
 */
package com.prisanex.wau.render

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * 设备倾斜传感
 *
 * [x] and [y] are the device tilt in [-1, 1]; both stay 0 until a sensor reports. [x] grows as the
 * right edge goes down, [y] is 0 with the screen held at 45°, -1 upright and 1 lying flat.
 */
class SensorHelper {

    /**
     * Volatile, so a thread other than the one that delivers sensor events sees each new value.
     */
    @Volatile
    var x = 0f
        private set

    @Volatile
    var y = 0f
        private set

    private var sensorManager: SensorManager? = null

    /**
     * Reused for every event, so no matrix is allocated per reading.
     */
    private val rotation = FloatArray(9)

    private val listener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            // Both sensors give the "up" direction in device axes.
            val ux: Float
            val uy: Float
            val uz: Float
            if (event.sensor.type == Sensor.TYPE_ROTATION_VECTOR) {
                SensorManager.getRotationMatrixFromVector(rotation, event.values)
                // The matrix's last row is the world's up axis in device coordinates.
                ux = rotation[6]
                uy = rotation[7]
                uz = rotation[8]
            } else {
                // At rest the accelerometer reads about one g upward, so dividing by g gives a
                // vector of length near one; movement can push it past one.
                ux = event.values[0] / SensorManager.GRAVITY_EARTH
                uy = event.values[1] / SensorManager.GRAVITY_EARTH
                uz = event.values[2] / SensorManager.GRAVITY_EARTH
            }
            // Clamped so that shakes beyond one g still stay within [-1, 1].
            x = (-ux).coerceIn(-1f, 1f)
            // For example, tipped 60° back from upright the up vector is (0, 0.5, 0.87), so y is
            // about 0.37.
            y = (uz - uy).coerceIn(-1f, 1f)
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        }
    }

    /**
     * Listens to the rotation-vector sensor, or the accelerometer where there is none.
     */
    fun register(context: Context) {
        // Returns without registering when there is no sensor service or neither sensor exists, so
        // x and y stay 0.
        val manager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager? ?: return
        val sensor = manager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
            ?: manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            ?: return
        manager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_GAME)
        sensorManager = manager
    }

    fun unregister() {
        sensorManager?.unregisterListener(listener)
        // Cleared so that a second unregister does nothing.
        sensorManager = null
    }
}
