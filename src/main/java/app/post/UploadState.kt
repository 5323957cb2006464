package app.post

/**
 * States from uploadMediaFlow; UploadProgress carries the listener's reported value.
 */
sealed class UploadState {
    data class UploadProgress(val progress: Int) : UploadState()
    object UploadSuccess : UploadState()
    object UploadFailed : UploadState()
}
