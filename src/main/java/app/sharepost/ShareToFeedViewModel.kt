/*
 * Turns a share-to-feed request into LiveData. While observed, it collects PostRepository's flow
 * and emits each result, and any error is logged and ends emission.
 */
package app.sharepost

import androidx.lifecycle.liveData
import logging.Logger
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.data.PostRepository
import sg.galreno.lib.streaming.model.request.SharePostRequestModel
import viewmodel.BaseStreamViewModel

class ShareToFeedViewModel(private val postRepository: PostRepository) : BaseStreamViewModel() {

    fun sharePost(model: SharePostRequestModel) = liveData {
        postRepository.sharePost(model)
            .catch { Logger.logError(it) }
            .collect { emit(it) }
    }

}
