/*
 * Sends a chat message and may attach the first media file from the preview list. For a video, it
 * reads the duration in seconds and builds a thumbnail from an extracted frame. It then observes
 * the view model's save LiveData on the activity's lifecycle.
 */
package broadcast.chat

import androidx.recyclerview.widget.RecyclerView
import android.media.MediaPlayer
import android.net.Uri
import android.webkit.MimeTypeMap
import app.chat.media.MediaPreviewAdapter
import app.login2.DimenUtils
import app.util2.VideoFrameExtractor
import sg.galreno.klive.screen.messagescreen.broadcast.chats.BroadcastChatActivity
import androidx.lifecycle.lifecycleScope
import java.io.File
import kotlinx.coroutines.launch

/** Starts SendChatRoutine on the activity's lifecycle scope, as the send button does. */
fun launchSendChat(activity: BroadcastChatActivity, message: String) {
    activity.lifecycleScope.launch { SendChatRoutine(activity, message)() }
}

internal class SendChatRoutine(
    private val activity: BroadcastChatActivity,
    private val message: String,
) {
    suspend operator fun invoke() {
        // Throws when the activity has no action binding.
        val actionBinding =
            activity.actionBinding ?: throw UninitializedPropertyAccessException("actionBinding")
        val adapter = (actionBinding.mediaList as RecyclerView).adapter

        // Only the first path is used; another adapter type or an empty list means no media is
        // attached.
        val mediaFile: File? =
            if (adapter is MediaPreviewAdapter) adapter.mediaPaths?.firstOrNull()?.let(::File)
            else null

        val mediaInfo: Pair<Int?, File?>? = mediaFile?.let { file ->
            // Extension with its leading dot, or empty when the name has no dot
            val name: String? = file.name
            val dotIndex = name?.lastIndexOf(".") ?: -1
            val ext = if (name != null && dotIndex >= 0) name.substring(dotIndex) else ""

            val type = if (ext.isNotEmpty())
                // For clip.mp4, dotIndex is 4 and ext is .mp4, and the dot is dropped for the MIME
                // lookup.
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.substring(1))
                    ?: "application/octet-stream"
            else
                "application/octet-stream"

            // Non-video files are still sent, but with a null duration and a null thumbnail.
            if (type.startsWith("video")) {
                val player = MediaPlayer.create(activity, Uri.fromFile(file))
                // The duration in milliseconds is divided by 1000 and truncated, so 2500 gives 2.
                // It is null when MediaPlayer.create cannot build a player.
                val duration = player?.duration?.div(1000)
                player?.release()

                val thumbnail =
                    DimenUtils.createThumbnail(activity, VideoFrameExtractor.extractFrame(file.path))

                Pair(duration, thumbnail)
            } else
                null
        }

        val savingObservable = activity.viewModel.saveChatMessage(
            activity.broadcastId(),
            message,
            mediaFile,
            mediaInfo?.first,
            mediaInfo?.second
        )

        savingObservable.observe(
            activity,
            ChatLiveDataObserver(activity, 3)
        )
    }
}
