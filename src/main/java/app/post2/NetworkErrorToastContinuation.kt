package app.post2

import app.util.toastErrorMessage

import com.knockknock.live.R

internal fun PostPreviewFragment.showNetworkErrorToast() {
    toastErrorMessage(getString(R.string.network_error))
    
    // Also cancels the upload job and closes the progress dialog.
    dismissUpload()
}
