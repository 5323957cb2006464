/*
 * Turns gravity readings on the x and y axes into a screen rotation of 0, 90, 180 or 270 degrees,
 * and tells weakly held callbacks when that rotation changes. The inner OrientationListener keeps
 * the latest angle in rotation. It then walks listeners and prunes entries whose targets have been
 * collected.
 */
package app.datasource

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import java.lang.ref.WeakReference

class SensorRotationTracker(context: Context) {
    val sensorManager: SensorManager
    var rotation = 0
    val listeners: MutableList<WeakReference<RotationCallback>> = ArrayList(3)
    val sensorListener: SensorEventListener = OrientationListener()

    init {
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    }

    inner class OrientationListener : SensorEventListener {
        
        override fun onSensorChanged(event: SensorEvent) {
            val x = event.values[0]
            val y = event.values[1]
            // Readings outside all four bands keep the previous rotation and cause no callback.
            // For example, a flat device with x and y near 0 falls in no band. By contrast, x=0.2,
            // y=9.7 gives 0, and x=-9.6, y=0.5 gives 90.
            var newRotation = rotation

            // Map the gravity components on x/y to a screen rotation in degrees
            if (x < 5 && x > -5 && y > 5)
                newRotation = 0
            else if (x < -5 && y < 5 && y > -5)
                newRotation = 90
            else if (x < 5 && x > -5 && y < -5)
                newRotation = 180
            else if (x > 5 && y < 5 && y > -5) newRotation = 270
            if (rotation == newRotation) return
            rotation = newRotation

            val ll = ArrayList<WeakReference<RotationCallback>>() //auxiliary list, prevent ConcurrentModificationException
            for (viewWeakRef in listeners) {
                if (viewWeakRef.get() == null) //clean-up the list on the way
                    ll.add(viewWeakRef)

                viewWeakRef.get()?.onRotationChanged(rotation)
            }
            for (viewWeakRef in ll)
                listeners.remove(viewWeakRef) //remove viewWeakRef

        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
    }

    interface RotationCallback {
        fun onRotationChanged(rotation: Int)
    }

    /**
     * Compares with == (equals) against each referenced callback and returns the wrapping
     * WeakReference, so a caller can remove that exact entry.
     */
    fun findListenerRef(listener: RotationCallback): WeakReference<RotationCallback>? {
        for (viewWeakRef in listeners)
            if(viewWeakRef.get() == listener)
                return viewWeakRef
        
        return null
    }

    companion object {
         var instance: SensorRotationTracker? = null

    }
}
