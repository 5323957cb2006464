/*
 * Opens the profile menu dialog anchored to the tapped view, in own-profile mode, with a fresh
 * ProfileMenuListener wired back to the fragment.
 */
package app.profile2

import android.view.View
import app.menu.ProfileMenuDialog

internal class ShowProfileMenuClick(private val fragment: ProfileFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        val listener = ProfileMenuListener(fragment)
        val dialog = ProfileMenuDialog().apply {
            anchorView = view
            this.listener = listener
            isOwnProfile = true
        }
        dialog.show(fragment.childFragmentManager, "ProfileMenuDialog")
    }
}
