/* Stand-in for the app's GL camera renderer (see CameraRenderer): sets or clears its recording node. */
package render

import recorder.VideoRecordNode

class RendererEventTask(private val renderer: CameraRenderer, private val node: VideoRecordNode?) : Runnable {
    override fun run() {
        renderer.recordNode = node
    }
}
