/*
 * A no-argument function that, when invoked, sends a back press to the held LikedListActivity.
 */
package app.likes

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import sg.galreno.klive.screen.homescreen.drabezo.likes.LikedListActivity

class LikedListBackAction(private val activity: LikedListActivity) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        activity.onBackPressed()
    }
}
