/*
 * Turns per-file upload progress into one progress value for the dialog.
 */
package app.post2

import app.dialog4.PostProgressDialog

import app.post.PostUploadState

internal fun updateUploadProgress(
    audioProgress: Double,
    progress: PostUploadState.Progress,
    thumbProgress: Double,
    videoProgress: Double
) {
    // This is a weighted sum; for example, weights 0.8, 0.1, 0.1 with progress 50, 100 and none
    // give 40 + 10 + 0 = 50.
    val newProgress = (audioProgress * progress.videoProgress) +
            (thumbProgress * progress.thumbProgress) +
            (videoProgress * (progress.censorFileProgress ?: 0))
    
    PostProgressDialog.ProgressUpdater.updateProgress(newProgress.toInt())
}
