/*
 * Saves a chat message with the first media file picked in the preview list, if there is one. The
 * file type is guessed from its extension, and videos also get a duration in seconds and a saved
 * frame as thumbnail.
 */
package app.chat4

import android.media.MediaPlayer
import android.net.Uri
import android.webkit.MimeTypeMap
import app.chat.media.MediaPreviewAdapter
import app.util2.VideoFrameExtractor
import app.login2.DimenUtils
import java.io.File
import sg.galreno.klive.screen.messagescreen.ChatActivity

fun sendChatAttachment(chatActivity: ChatActivity, message: String) {
    val files = (chatActivity.actionBinding.recyclerView.adapter as? MediaPreviewAdapter)?.mediaPaths
    // With no preview adapter or no selection, file, duration and thumbnail all stay null and only
    // the text is saved.
    val file = files?.firstOrNull()?.let { File(it) }

    var duration: Int? = null
    var thumbnail: File? = null

    if (file != null) {
        val fileName: String? = file.name
        val dotIndex = fileName?.lastIndexOf(".") ?: -1
        // This keeps the dot: "clip.mp4" gives ".mp4", and substring(1) strips the dot before the
        // MIME lookup.
        val fileExtension = if (fileName != null && dotIndex >= 0) fileName.substring(dotIndex) else ""

        val contentType = if (fileExtension.isNotEmpty()) {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.substring(1))
                ?: "application/octet-stream"
        } else {
            "application/octet-stream"
        }

        // Videos are sent with their length in seconds and a preview frame
        if (contentType.contains("video")) {
            val mediaPlayer = MediaPlayer.create(chatActivity, Uri.fromFile(file))
            // Milliseconds are cut to whole seconds, so 12750 becomes 12; the value is null if no
            // player could be created.
            duration = mediaPlayer?.duration?.div(1000)
            mediaPlayer?.release()
            thumbnail = DimenUtils.saveToFile(chatActivity, VideoFrameExtractor.extractFrame(file.path))
        }
    }

    chatActivity.chatViewModel.saveChatMessage(message, file, duration, thumbnail)
}
