/*
 * Waits for a completed write at path and then gives the owning RecordingController the absolute
 * path of file through onFileSaved.
 */
package app.camera

import android.os.FileObserver
import java.io.File
import sg.galreno.lib.streaming.camera.RecordingController

class FileWatcher(
    val owner: RecordingController,
    val file: File, path: String
) : FileObserver(path, FileObserver.CLOSE_WRITE) {

    override fun onEvent(event: Int, path: String?) {
        if (owner.fileObserver != null && !owner.isProcessing) {
            owner.fileObserver?.stopWatching()
            owner.fileObserver = null
            val videoPath = file.absolutePath
            owner.onFileSaved(videoPath)
        }
        // Cleared on every event, so an event skipped during processing lets the next one through.
        owner.isProcessing = false
    }
}
