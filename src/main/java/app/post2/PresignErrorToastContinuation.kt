/*
 * Shows the upload error's own message, or a retry text when it has none, then ends the upload.
 */
package app.post2

import app.post.PostUploadState
import util.showErrorToast

import com.knockknock.live.R

internal fun PostPreviewFragment.showPresignErrorToast(
    state: PostUploadState,
) {
    val message = (state as PostUploadState.Error).message
        ?: getString(R.string.please_try_again_now)                    
    requireContext().showErrorToast(message)
    
    dismissUpload()
}
