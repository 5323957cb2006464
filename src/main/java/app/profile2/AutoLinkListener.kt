/*
 * Opens a profile for a tapped auto-link, formatting the matched text by its link mode; throws if
 * the fragment has no activity.
 */
package app.profile2

import app.autolink.AutoLinkHelper as AutoLinkFormatter
import app.autolink.AutoLinkListener as BaseAutoLinkListener

internal class AutoLinkListener(private val fragment: ProfileFragment) : BaseAutoLinkListener {
    override fun onAutoLinkClick(autoLinkMode: String, matchedText: String) {
        fragment.profileViewModel.openProfileFromLink(
            fragment.activity!!,
            AutoLinkFormatter.formatMatchedText(autoLinkMode, matchedText)
        )
    }
}
