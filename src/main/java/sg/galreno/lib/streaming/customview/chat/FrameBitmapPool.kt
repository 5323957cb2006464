package sg.galreno.lib.streaming.customview.chat

import android.graphics.Bitmap

/**
 * Frame bitmaps already scaled for a frame id, shared by all chat frames so a frame is fetched once.
 */
object FrameBitmapPool {
    @JvmField
    val bitmaps: MutableMap<String, Bitmap> = java.util.concurrent.ConcurrentHashMap()

    /** The same map under the name the loaders write to. */
    @JvmField
    val bitmapCache: MutableMap<String, Bitmap> = bitmaps

    /** The screen that currently shows chat frames; frames are cached only while one is set. */
    @JvmField
    var currentOwner: Any? = null
}
