/*
 * Starts the activity's postponed enter transition once the image finishes loading, on success or
 * failure alike, so the transition is not left waiting.
 */
package app.profile

import android.graphics.Bitmap
import app.util.media.ImageLoadCallback
import sg.galreno.klive.screen.profilescreen.ViewImageActivity

class ViewImageTransitionListener(private val activity: ViewImageActivity) : ImageLoadCallback {

    override fun onLoadError(throwable: Exception?) {
        activity.supportStartPostponedEnterTransition()
    }

    override fun onLoadSuccess(bitmap: Bitmap) {
        activity.supportStartPostponedEnterTransition()
    }
}
