/*
 * Callback that, like BackPressAction, performs the activity's back press when invoked.
 */
package app.postdetail

import sg.galreno.klive.screen.postDetail.PostDetailActivity

class CloseScreenAction(private val activity: PostDetailActivity) : () -> Unit {
    override fun invoke() {
        activity.onBackPressed()
    }
}
