/*
 * Exposes post sharing as LiveData: sharePost collects the repository flow once observed and
 * re-emits each value, while an error is logged and ends the stream without emitting.
 */
package app.observers

import androidx.lifecycle.liveData
import app.club.launch.BaseViewModel
import kotlinx.coroutines.flow.catch
import app.logging3.Logger2
import sg.galreno.lib.streaming.data.PostRepository
import sg.galreno.lib.streaming.model.request.SharePostRequestModel

class ShareToFeedViewModel(
    private val postRepository: PostRepository
) : BaseViewModel() {

    fun sharePost(model: SharePostRequestModel) = liveData {
        postRepository.sharePost(model).catch { Logger2.log(it) }
            .collect {
                emit(it)
            }
    }
}
