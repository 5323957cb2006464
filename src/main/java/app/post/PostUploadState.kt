package app.post

import sg.galreno.lib.streaming.model.PostDataModel

/**
 * Where a post's upload stands: uploading its files (percent per file), done, failed or cancelled.
 * Idle means every file is up and the post itself can be created.
 */
sealed class PostUploadState {
    object Idle : PostUploadState()

    object Cancelled : PostUploadState()

    class Progress(
        val thumbProgress: Int,
        val videoProgress: Int,
        val censorFileProgress: Int? = null
    ) : PostUploadState()

    class Error(val message: String? = null) : PostUploadState()

    class Completed(val post: PostDataModel) : PostUploadState()
}
