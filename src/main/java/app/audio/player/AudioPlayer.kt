package app.audio.player

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import java.io.File
import java.util.LinkedList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * A pool of short sounds read from files, as an animation's sound effects need. Sounds are
 * registered in [sounds] and their files queued in [pendingLoads]; [loadRunnable] loads them on
 * the player's own thread and reports each result to [loadListener] through [callbackHandler].
 * Playing streams are kept in [tracks] by stream id; bufferSize is the largest sound file, in
 * bytes, that is taken.
 */
class AudioPlayer(val context: Context, val maxStreams: Int, val bufferSize: Int) {

    /** Told when a queued sound has loaded (status 0) or failed (any other status). */
    fun interface LoadListener {
        fun onLoadComplete(player: AudioPlayer, soundId: Int, status: Int)
    }

    /** Delivers load results on its looper: what is the sound id, arg1 the status. */
    inner class CallbackHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            loadListener?.onLoadComplete(this@AudioPlayer, msg.what, msg.arg1)
        }
    }

    val priority = 1
    val maxSounds = 256
    var nextId = 1
    val sounds = SlotArray<SoundSlot>()
    val pendingLoads = LinkedList<SoundLoadRequest>()
    /** Play requests not yet started, by sound id. */
    val pendingRequests = LinkedList<Int>()
    /** Playing streams by stream id. */
    val tracks = SlotArray<PcmTrack>()
    /** The sound id of each playing stream. */
    val playingSounds = HashMap<Int, Int>()
    var playingCount = 0
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    var callbackHandler: CallbackHandler? = null
    var loadListener: LoadListener? = null

    private val workThread = HandlerThread("AudioPlayer").apply { start() }
    val workHandler = Handler(workThread.looper)
    /** The player thread's handler; quitting its looper ends the player. */
    val handler: Handler get() = workHandler

    val loadRunnable = Runnable {
        while (true) {
            val request = synchronized(pendingLoads) { pendingLoads.poll() } ?: break
            val file = File(request.path)
            val ok = file.isFile && file.length() - request.offset in 1..bufferSize.toLong()
            if (ok) sounds[request.soundId]?.loaded = true
            callbackHandler?.obtainMessage(request.soundId, if (ok) 0 else 1, 0)?.sendToTarget()
        }
    }

    fun stopPlayer(streamId: Int) {
        val track = tracks[streamId] ?: return
        track.stop()
        track.close()
        tracks.remove(streamId)
        playingSounds.remove(streamId)
        playingCount--
    }
}
