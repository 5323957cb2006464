package app.drabezo

import androidx.lifecycle.MutableLiveData
import app.club.launch.BaseViewModel
import app.result.Result
import sg.galreno.lib.streaming.data.PostRepository
import sg.galreno.lib.streaming.data.StreamRepository
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.PostEventWrapper
import sg.galreno.lib.streaming.model.UserPostModel

/**
 * Holds the wall-feed paging counters and the posts result; postsResult is the same LiveData
 * object as mutablePostsResult.
 */
class DrabeZoViewModel(
    val postRepository: PostRepository,
    val streamRepository: StreamRepository,
    val newPostEventProducer: MutableLiveData<PostEventWrapper>
) : BaseViewModel() {


    var pageNumber = 0

    var pageSize = 0

    var totalPages = 0

    val mutablePostsResult = MutableLiveData<Result<BaseDataPagingResponseModel<UserPostModel>>>()

    /**
     * Same instance, so values set through either name reach observers of both.
     */
    val postsResult: MutableLiveData<Result<BaseDataPagingResponseModel<UserPostModel>>> = mutablePostsResult
}
