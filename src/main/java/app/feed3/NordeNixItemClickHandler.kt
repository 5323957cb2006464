/*
 * Handles a tap on a grid post. A post on another user's profile that has not been bought opens a
 * purchase dialog; any other tap opens the post list at the tapped position.
 */
package app.feed3

import app.drabezo.NordeNixConfirmDialog
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.ItemModelClassNewsFeed
import sg.galreno.lib.streaming.model.UserPostModel

internal class NordeNixItemClickHandler(
    private val fragment: NordeNixFragment
) : (ItemModelClassNewsFeed, Int) -> Unit {

    override fun invoke(feed: ItemModelClassNewsFeed, position: Int) {
        fragment.run {
            val currentUser = viewModel.currentUser()
            val mainUser = viewModel.user
            // If both user ids are null they compare equal, so the tap takes the viewing branch.
            if (mainUser?.userId != currentUser?.userId && !feed.isPurchased) {
                NordeNixConfirmDialog.newInstance(feed.nordeNixFee, NordeNixConfirmListener(
                    this, feed, position
                )).show(requireActivity().supportFragmentManager, "NordeNixConfirmationDialog")
            } else {
                // The adapter's posts, without the progress row, are wrapped as POST entries and
                // stored with the paging cursor as a refreshed page, so the opened list starts
                // from the same items.
                val posts = ArrayList<UserPostModel>()
                for (item in gridAdapter.getItemsWithoutProgress()) {
                    posts.add(UserPostModel(UserPostModel.FeedType.POST, null, item))
                }
                postListViewModel.posts = BaseDataPagingResponseModel(
                    viewModel.nextId,
                    viewModel.isEnd,
                    result = posts,
                    isRefreshed = true
                )
                viewModel.openUserProfile(requireContext(), viewModel.user, position, audienceType, isNordeNixPaid)
            }
        }
    }
}
