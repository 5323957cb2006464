package app.audio.player

/** One playing stream of an [AudioPlayer]'s sound. */
class PcmTrack(val soundId: Int) {
    var playing = true
        private set
    var closed = false
        private set

    fun stop() {
        playing = false
    }

    fun close() {
        playing = false
        closed = true
    }
}
