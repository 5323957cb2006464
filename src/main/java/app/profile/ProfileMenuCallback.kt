/*
 * Handles the profile menu actions. Block asks for confirmation and launches BlockUserCoroutine,
 * and copy puts the web profile link on the clipboard. Report opens a dialog whose chosen reason
 * launches ReportUserAction, and settings does nothing.
 */
package app.profile

import androidx.lifecycle.viewModelScope
import app.dialog.ReportDialog
import app.menu.ProfileMenuListener
import toast.ToastUtils
import app.util.ContextUtils
import com.knockknock.live.R
import kotlinx.coroutines.launch
import sg.galreno.klive.screen.profilescreen.ProfileActivity

class ProfileMenuCallback(private val activity: ProfileActivity) : ProfileMenuListener {

	override fun onBlock() {
		// Stops before any confirmation when isActionRestricted returns true.
		if (activity.isActionRestricted()) return
		activity.showBlockConfirmation {
			val viewModel = activity.profileViewModel
			viewModel.viewModelScope.launch(block = BlockUserCoroutine(activity.userId, viewModel))
		}
	}

	override fun onSettings() {

	}

	override fun onCopy() {
		val url = activity.userModel?.webProfileUrl

		// A null, empty or whitespace-only link shows an error toast instead of copying.
		if (url == null || url.isBlank()) {
			ToastUtils.showToastRes(activity, R.string.bls_error_message_no_profile_link)
		} else {
			ContextUtils.copyToClipboardWithToast(activity, url, activity.getString(R.string.bls_message_profile_link_copied))
		}
	}

	override fun onReport() {
		ReportDialog().apply {
			listener = object : ReportDialog.ReportListener {
				override fun onReportSelected(reason: String) {
					// this@ProfileMenuCallback reaches the activity field from inside the
					// anonymous listener.
					val viewModel = this@ProfileMenuCallback.activity.profileViewModel
					viewModel.viewModelScope.launch { ReportUserAction(this@ProfileMenuCallback.activity.userId, reason, viewModel).invoke() }
				}
			}
		}.show(activity.supportFragmentManager, "Report")
	}

}
