package app.redeem

import android.app.Activity
import app.login2.UrlLinkMovementMethod

/**
 * Sends URL taps in the dialog's text to the dialog's view model.
 */
class LinkClickMovement(val dialog: RedeemSuccessDialog) : UrlLinkMovementMethod() {
    override fun onUrlClicked(url: String) {
        // Opens the clicked link through the view model, using the dialog's activity.
        dialog.viewModel.openUrl(dialog.context, url)
    }
}
