package app.postdetail

import sg.galreno.klive.screen.postDetail.PostDetailActivity
import sg.galreno.lib.streaming.model.ItemModelClassNewsFeed

class OpenVideoAction(private val activity: PostDetailActivity, private val feed: ItemModelClassNewsFeed) : () -> Unit {
    override fun invoke() {
        if (!activity.isBusy()) {
            // Forwards the feed's media, title and location to live setup. nfsErrCode is always 0
            // from here, and nothing happens while busy.
            // In order: post id, media type, image, title, video, address, latitude, longitude, nfsErrCode.
            activity.viewModel.openEditPost(
                activity, feed.postId, feed.mediaType.value, feed.mediaImage, feed.title, feed.nfsMediaVideo,
                feed.address, feed.latitude, feed.longitude, 0
            )
        }
    }
}
