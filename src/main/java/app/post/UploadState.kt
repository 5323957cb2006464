package app.post

/**
 * States from uploadMediaFile; Progress carries the listener's reported value.
 */
sealed class UploadState {
    data class Progress(val progress: Int) : UploadState()
    object UploadSuccess : UploadState()
    object UploadFailed : UploadState()
}
