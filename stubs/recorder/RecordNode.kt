/*
 * Stand-in for the app's video encoder (its MediaCodec and muxer nodes, not rebuilt): nodes join a pipeline, and
 * report when they take frames and when they stop. The video node encodes through the project's TextureMovieEncoder
 * (the device's codec and muxer); the other node records nothing.
 */
package recorder

abstract class RecordNode(val pipeline: VideoPipeline, protected val listener: Listener) {
    interface Listener {
        fun onNodeStopped(node: RecordNode)
        fun onNodeFrame(node: RecordNode)
    }

    var running = false
        private set

    open fun start() {
        running = true
    }

    open fun release() {
        running = false
        listener.onNodeStopped(this)
    }
}
