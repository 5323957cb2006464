/*
 * Deletes a post through the view model's post repository and forwards each result to the LiveData
 * scope. When a result is a success, it also posts a DELETE_POST event that wraps the feed item on
 * the view model's newPostEventProducer.
 */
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
    viewModel.postRepository.deletePost(feed.postId)
        .catch {
            Logger2.error(it)
        }
        .collect {
            // The result is emitted before the event is posted, so the caller's LiveData gets it
            // first.
            liveDataScope.emit(it)
            // Only a Success triggers the DELETE_POST event; other results just pass through.
            // A null screen is sent as NONE.
            if (it is Result.Success) {
                viewModel.newPostEventProducer.postValue(
                    PostEventWrapper(
                        data = UserPostModel(
                            type = UserPostModel.FeedType.POST,
                            post = feed
                        ),
                        eventType = PostEventWrapper.EventType.DELETE_POST,
                        whereMadeEvent = screen ?: PostEventWrapper.RelatedScreens.NONE
                    )
                )
            }

        }
}
