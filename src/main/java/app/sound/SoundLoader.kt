package app.sound

import android.media.SoundPool

/** Loads one of the game's sounds into the pool; the id the pool gives it is returned. */
object SoundLoader {
    fun load(manager: SoundManager, soundKey: Int, pool: SoundPool, priority: Int): Int =
        pool.load(manager.openSoundFile(soundKey), priority)
}
