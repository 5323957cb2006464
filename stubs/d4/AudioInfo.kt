// Stand-in for the SVGA player library's audio entry (carried by the app under the package d4, not
// served by any registry): one sound of a movie, its frame range and the id it plays under.
package d4

import e4.AudioEntity

class AudioInfo(audio: AudioEntity) {
    val audioKey: String? = audio.audioKey
    val startFrame: Int = audio.startFrame ?: 0
    val endFrame: Int = audio.endFrame ?: 0

    /** The sound's id in the movie's audio player; null while it has none. */
    var playId: Int? = null
}
