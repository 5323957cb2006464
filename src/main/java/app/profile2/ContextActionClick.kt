package app.profile2

import android.view.View

internal class ContextActionClick(private val fragment: ProfileFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        // Opens the settings; requireActivity throws if the fragment is not attached when clicked.
        fragment.profileViewModel.navigator.openSettingScreen(fragment.requireActivity())
    }
}
