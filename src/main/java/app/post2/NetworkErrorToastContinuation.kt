/*
 * Shows a network error toast, then cancels the upload and closes its dialog.
 */
package app.post2

import util.showErrorToast

import com.knockknock.live.R

internal fun PostPreviewFragment.showNetworkErrorToast() {
    requireContext().showErrorToast(getString(R.string.network_error))
    
    dismissUpload()
}
