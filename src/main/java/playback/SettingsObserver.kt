package playback

import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import android.os.Handler

/**
 * Watches the system settings once a stream shows its first frame: when the media volume changes,
 * the stream plays at the new volume (as a fraction of the maximum).
 */
class SettingsObserver(context: Context, handler: Handler, private val player: StreamPlayer) : ContentObserver(handler) {
    private val audioManager = context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    override fun onChange(selfChange: Boolean) {
        val max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        if (max > 0) player.volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat() / max
    }
}
