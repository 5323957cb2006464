/*
 * Fetches pages of users who shared a post and emits every result into the given LiveData scope.
 * Between calls it keeps the paging cursor nextId, taken from the last successful page.
 */
package app.shared

import androidx.lifecycle.LiveDataScope
import app.club.launch.BaseViewModel
import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.data.PostRepository
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.SharedUserRequestModel

class SharedListViewModel(private val postRepository: PostRepository) :
        BaseViewModel() {
    /**
     * Paging cursor sent with each request and replaced from every successful response.
     */
    var nextId: Int = 0


    suspend fun getSharedUsers(postId: Int, isRefresh: Boolean, liveData: LiveDataScope<Any?>) {

        if (isRefresh) {
            // A refresh restarts paging from cursor 0.
            nextId = 0
        }
        val model = SharedUserRequestModel(postId)
        model.nextId = nextId

        val result = postRepository.getSharedUsers(model)
        // An error thrown by the flow is logged and ends collection without emitting. Success
        // results are tagged with isRefresh before emission, so observers can tell a reload from
        // an appended page.
        result.catch { Logger2.error(it) }.collect {
            if (it is Result.Success)  {
                (it.data as BaseDataPagingResponseModel<Any>).isRefreshed = isRefresh
                nextId = (it.data as BaseDataPagingResponseModel<Any>).nextId
            }
            liveData.emit(it)


        }
    }
}
