package app.post2

import app.post.PostUploadState
import app.util.toastErrorMessage

import com.knockknock.live.R

internal fun PostPreviewFragment.showPresignErrorToast(
    state: PostUploadState,
) {
    // Assumes an Error state; a null message uses the generic retry text.
    val message = (state as PostUploadState.Error).message
        ?: getString(R.string.please_try_again_now)                    
    toastErrorMessage(message)
    
    dismissUpload()
}
