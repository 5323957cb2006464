/*
 * Orientation listener that `BeautyStreamer` creates at normal sensor delay. It keeps the streamer
 * but has no callback logic.
 */
package app.stream

import android.content.Context
import android.hardware.SensorManager
import android.view.OrientationEventListener

public class OrientationWatcher(val streamer: BeautyStreamer, context: Context): OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {
    // Orientation changes are ignored
    override fun onOrientationChanged(orientation: Int) {
    }
}
