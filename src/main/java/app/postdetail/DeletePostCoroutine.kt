package app.postdetail

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.catch
import app.logging3.Logger2
import app.result.Result
import sg.galreno.lib.streaming.model.ItemModelClassNewsFeed
import sg.galreno.lib.streaming.model.PostEventWrapper
import sg.galreno.lib.streaming.model.UserPostModel

suspend fun deletePostCoroutine(
    liveDataScope: LiveDataScope<Result<*>>,
    viewModel: PostDetailViewModel,
    feed: ItemModelClassNewsFeed,
    screen: PostEventWrapper.RelatedScreens?
) {
    // Exceptions from deletePost are logged and swallowed, so no result reaches observers and no
    // event is produced.
    viewModel.postRepository.deletePost(feed.postId)
        .catch {
            Logger2.log(it)
        }
        .collect {
            // The result is emitted before the event call, so observers of this LiveData get it
            // first.
            liveDataScope.emit(it)
            // Only a Success triggers the DELETE_POST event; other results just pass through.
            // screen may be null and is forwarded unchanged.
            if (it is Result.Success) {
                viewModel.postEventProducer.postValue(
                    PostEventWrapper(
                        content = UserPostModel(
                            feedType = UserPostModel.FeedType.POST,
                            feed = feed
                        ),
                        type = PostEventWrapper.EventType.DELETE_POST,
                        originClass = screen
                    )
                )
            }

        }
}
