package app.postdetail

import sg.galreno.klive.screen.postDetail.PostDetailActivity
import sg.galreno.lib.streaming.model.ItemModelClassNewsFeed

class OpenVideoAction(private val activity: PostDetailActivity, private val feed: ItemModelClassNewsFeed) : () -> Unit {
    override fun invoke() {
        if (!activity.isBusy()) {
            // Forwards the feed's media, title and location to live setup. nfsErrCode is always 0
            // from here, and nothing happens while busy.
            activity.viewModel.openLiveSetup(
                activity = activity,
                currentPostId = feed.postId,
                postMediaType = feed.mediaType.value,
                image = feed.mediaImage,
                title = feed.title,
                video = feed.nfsMediaVideo,
                address = feed.address,
                latitude = feed.latitude,
                longitude = feed.longitude,
                nfsErrCode = 0
            )
        }
    }
}
