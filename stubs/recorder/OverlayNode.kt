/* Stand-in for the app's video encoder (see RecordNode): the second (overlay/audio) track. */
package recorder

class OverlayNode(pipeline: VideoPipeline, listener: Listener) : RecordNode(pipeline, listener) {
    init {
        pipeline.secondaryNode = this
    }
}
