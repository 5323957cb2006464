package app.audio.player

/** One sound registered in an [AudioPlayer]: its id, play priority and whether it has loaded. */
class SoundSlot(val soundId: Int, val priority: Int, var loaded: Boolean)
