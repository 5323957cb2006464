/*
 * Stand-in for the app's video encoder (MediaCodec and muxer, a device, not rebuilt): nodes join a
 * pipeline and report when they stop; no frame is encoded and no file is written.
 */
package recorder

abstract class RecordNode(val pipeline: VideoPipeline, private val listener: Listener) {
    interface Listener {
        fun onNodeStopped(node: RecordNode)
        fun onNodeFrame(node: RecordNode)
    }

    var running = false
        private set

    fun start() {
        running = true
    }

    fun release() {
        running = false
        listener.onNodeStopped(this)
    }
}
