package playback

import app.datasource.OrientationCallback

/**
 * Posted by BelivePlayerPreview.scheduleUpdate: hands the orientation to the callback when it runs.
 */
class DelayedRunnable(private val callback: OrientationCallback, private val orientation: Int) : Runnable {
    override fun run() {
        callback.onOrientationChanged(orientation)
    }
}
