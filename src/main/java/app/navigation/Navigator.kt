/*
 * Declares the navigation calls screens use to open the level, wallet, maintenance, profile,
 * viewer, host and club screens. NavigatorImpl supplies the behavior, and the optional parameters
 * of openViewer get their defaults here.
 */
package app.navigation

import android.app.Activity
import android.content.Context
import android.view.View
import sg.galreno.lib.streaming.model.MaintenanceModel

interface Navigator {

    fun openMyLevel(context: Context)

    fun openWallet(context: Context)

    fun openMaintenance(context: Context, model: MaintenanceModel)

    fun openProfile(context: Context, userId: Int, username: String)

    /**
     * Only the interface declares these defaults, so a call through Navigator that omits them
     * passes null for the four nullable values and true for allowSwipe.
     */
    fun openViewer(activity: Activity,
                   slug: String? = null,
                   coverImageUrl: String? = null,
                   view: View? = null,
                   transitionView: String? = null,
                   allowSwipe: Boolean = true)

    fun openHost(context: Context, streamQuality: Int, imagePath: String)

    fun openClubDetail(context: Context, clubId: Int)

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
