/*
 * Shows the home menu anchored to the clicked view; nothing happens outside a HomeActivity, and
 * views that are not HoverImageButton pass null.
 */
package app.profile2

import android.view.View
import sg.galreno.klive.screen.homescreen.HomeActivity
import sg.galreno.lib.streaming.customview.HoverImageButton

internal class HomeActivityClickHandler(private val fragment: ProfileFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        (fragment.activity as? HomeActivity)?.showMenuDialog(view, false, view as? HoverImageButton)
    }
}
