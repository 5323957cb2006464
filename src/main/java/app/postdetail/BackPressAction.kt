/*
 * Callback that performs the post detail activity's back press when invoked.
 */
package app.postdetail

import sg.galreno.klive.screen.postDetail.PostDetailActivity

class BackPressAction(private val activity: PostDetailActivity) : () -> Unit {
    override fun invoke() {
        activity.onBackPressed()
    }
}
