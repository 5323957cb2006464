package app.audio.player

/** A sound file waiting to be loaded by an [AudioPlayer]; offset is where its data starts. */
class SoundLoadRequest(val soundId: Int, val offset: Long, val path: String)
