/*
 * Wraps one streamer so that calling `run` releases it.
 */
package app.stream

class ReleaseResourcesContinuation(val streamer: BeautyStreamer) {
    fun run(){
        streamer.release()
    }
}
