/* Stand-in for the app's video encoder (see RecordNode): the video track, sized for the view. */
package recorder

class VideoRecordNode(
    pipeline: VideoPipeline, listener: Listener,
    val width: Int, val height: Int,
    val flipHorizontal: Boolean, val flipVertical: Boolean,
    val viewWidth: Float, val viewHeight: Float
) : RecordNode(pipeline, listener) {
    init {
        pipeline.primaryNode = this
    }
}
