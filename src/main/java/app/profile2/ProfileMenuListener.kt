/*
 * Handles profile menu actions for the fragment: settings opens the settings screen through the
 * view model's navigator, and copy puts the current user's web profile link on the clipboard with
 * a confirmation toast.
 */
package app.profile2

import toast.ToastUtils
import app.util.ContextUtils
import com.knockknock.live.R

internal class ProfileMenuListener(private val fragment: ProfileFragment) :
    app.menu.ProfileMenuListener {
    override fun onSettings() {
        // requireActivity throws if the fragment is not attached.
        fragment.profileViewModel.navigator.openSettingScreen(fragment.requireActivity())
    }

    override fun onReport() {
    }

    override fun onBlock() {
    }

    override fun onCopy() {
        /**
         * Kiểm tra xem đường dẫn có hợp lệ không.
         */
        val url = fragment.profileViewModel.currentUser()?.webProfileUrl
        // A missing, empty or whitespace-only link shows an error toast instead of copying.
        if (url == null || url.isBlank()) {
            ToastUtils.showToastRes(fragment, R.string.bls_error_message_no_profile_link)
        } else {
            // If the fragment has no context, nothing is copied and no toast is shown.
            fragment.context?.let {
                ContextUtils.copyToClipboardWithToast(
                    it,
                    url,
                    fragment.getString(R.string.bls_message_profile_link_copied),
                )
            }
        }
    }
}
