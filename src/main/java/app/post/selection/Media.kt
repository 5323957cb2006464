/*
 * Describes one picked image or video. isVideo defaults to true only when duration is positive, so
 * a zero duration means an image.
 */
package app.post.selection

import android.net.Uri

data class Media(
    @JvmField val uri: Uri,
    @JvmField val duration: Long,
    @JvmField val isVideo: Boolean = duration > 0,
    @JvmField var inCropMode: Boolean = false,
    @JvmField val isMuted: Boolean = false,
    @JvmField val trimStartPosition: Int = 0,
    @JvmField val trimEndPosition: Int = 0
)
