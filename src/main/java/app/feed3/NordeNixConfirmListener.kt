/*
 * When the purchase dialog is confirmed, buys the tapped post through the view model and observes
 * the result with a ScreenResultObserver bound to the fragment and the post's grid position.
 */
package app.feed3

import app.achievement.ScreenResultObserver
import app.drabezo.NordeNixConfirmDialog
import sg.galreno.lib.streaming.model.ItemModelClassNewsFeed

internal class NordeNixConfirmListener(
    private val fragment: NordeNixFragment,
    private val feed: ItemModelClassNewsFeed,
    private val position: Int
) : NordeNixConfirmDialog.ConfirmListener {
    override fun onConfirm() {
        fragment.run {
            viewModel.purchasePost(feed.postId).observe(this, ScreenResultObserver(this@run, position))
        }
    }
}
