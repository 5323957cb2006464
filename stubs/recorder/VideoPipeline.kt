/* Stand-in for the app's video encoder (see RecordNode): the output path and its two nodes. */
package recorder

class VideoPipeline(val outputPath: String) {
    var primaryNode: RecordNode? = null
    var secondaryNode: RecordNode? = null

    fun release() {
        primaryNode?.release()
        secondaryNode?.release()
    }
}
