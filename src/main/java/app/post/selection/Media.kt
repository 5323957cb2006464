package app.post.selection

import android.net.Uri

data class Media(
    val uri: Uri,
    val duration: Long,
    val isVideo: Boolean = duration > 0,
    var inCropMode: Boolean = false,
    val isMuted: Boolean = false,
    val trimStartPosition: Int = 0,
    val trimEndPosition: Int = 0
)
