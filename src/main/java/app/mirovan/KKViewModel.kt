/*
 * Holds the repositories and the mutable paging state that KKVideosLoader and its collectors read
 * and write.
 */
package app.mirovan

import androidx.lifecycle.MutableLiveData
import app.club.launch.BaseViewModel
import app.result.Result
import sg.galreno.lib.streaming.data.AppLayerRepository
import sg.galreno.lib.streaming.data.PostRepository
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.KKVideoModel

class KKViewModel(
    val appLayerRepository: AppLayerRepository,
    val postRepository: PostRepository
) : BaseViewModel() {

    /**
     * Request cursor: starts at 0 and is replaced by each Success's nextId.
     */
    var nextPageId = 0
    /**
     * Cleared by KKVideosCollector on any non-Loading result.
     */
    var isLoading = false
    val videosLiveData = MutableLiveData<Result<BaseDataPagingResponseModel<KKVideoModel>>>()
}
