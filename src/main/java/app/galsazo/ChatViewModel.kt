package app.galsazo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.result.Result
import sg.galreno.lib.streaming.data.AppLayerRepository
import sg.galreno.lib.streaming.model.FollowEventWrapper
import viewmodel.BaseStreamViewModel

/**
 * State of the top-fans list: the paging cursor, the latest page result and the follow events
 * the list must apply to its rows.
 */
class ChatViewModel(val appLayerRepository: AppLayerRepository) : BaseStreamViewModel() {

    /** Paging cursor; getTopFansCoroutine resets it on a reload and GetTopFansCollector advances it. */
    var nextId = 0

    val topFansResult = MutableLiveData<Result<*>>()

    /** The top-fans results, as the screen observes them. */
    val loadState: LiveData<Result<*>> get() = topFansResult

    val mustHandleFollowEvents: LiveData<FollowEventWrapper> get() = followEvents
}
