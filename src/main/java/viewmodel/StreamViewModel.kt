package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.ExperimentalPagingApi
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.launch
import app.logging3.Logger2
import app.result.Result
import sg.galreno.lib.streaming.model.FollowEventWrapper
import sg.galreno.lib.streaming.model.StreamModel
import sg.galreno.lib.streaming.model.StreamServiceType
import sg.galreno.lib.streaming.model.StreamStatisticModel
import sg.galreno.lib.streaming.model.StreamViewedResponseModel

class StreamViewModel : ViewModel() {

    @Inject
    lateinit var chatManager: ChatManager

    @Inject
    lateinit var ivsVideoManager: IVSVideoManager

    // region Follow / Unfollow

    /**
     * Follow the streamer of [stream] and update the following state of its item in the list
     *
     * @param stream Stream whose streamer is followed
     * @param listIndex Index of the stream in list
     */
    fun follow(stream: StreamModel, listIndex: Int) = viewModelScope.launch {
        // Already following means no request is sent, so repeated taps don't refollow.
        if (stream.user.isFollowing) return@launch

        getFollowRepository().followUser(
            followingId = stream.user.id,
            screen = FollowEventWrapper.RelatedScreens.STREAM_VIEW
        ).catch {
            Logger2.logError(it)
        }.collect { result ->
            when (result) {
                is Result.Success -> {
                    // Only Success updates the list. Error states are ignored, and exceptions are
                    // only logged.
                    updateFollowState(
                        listIndex = listIndex,
                        isFollowing = true,
                        followingCount = result.data.followingCount,
                        fromScreen = FollowEventWrapper.RelatedScreens.STREAM_VIEW,
                    )
                }
                is Result.GenericError -> {}
                Result.Loading -> {}
                Result.NetworkError -> {}
            }
        }
    }

    // endregion

    // region LiveData

    /**
     * The flag indicating if this is the final page that server can reach
     * server return empty list in the next page after the last page
     */
    var isFinalStreamListPage = false

    /**
     * Get the stream list data will be give back isRefresh (Loadmore or full list)
     * and the [Result] data
     */
    val streamListData = MediatorLiveData<Pair<Boolean, Result<*>>>()

    /**
     * Fetch stream list data and publish it together with the refresh flag
     * @param isRefresh True if we want to run full list load, false if we want to append
     * @param isLiveStreams Get live stream list, return all if false
     */
    fun getListStream(isRefresh: Boolean, isLiveStreams: Boolean, postStreamKey: String? = null) =
        viewModelScope.launch {

            // Once the final page is flagged, every call returns early, refreshes included, until
            // the flag is reset.
            if (isFinalStreamListPage) return@launch

            // Append offset is the size of the list in the current Success value, e.g. 20 loaded
            // items request offset 20. Refresh, no value yet, or a non-Success value gives 0.
            val offset = if (isRefresh) 0 else (streamListData.value?.second as? Result.Success<*>)?.data.safeAs<List<*>>()?.size ?: 0

            streamRepository.getListStream(offset, isLiveStreams, postStreamKey)
                .catch {
                    Logger2.logError(it)
                }.collect {
                    // Every emission, Loading included, is published together with the refresh
                    // flag.
                    streamListData.value = Pair(isRefresh, it)
                }
        }

    fun postView(data: StreamModel?) {
        data?.run {
            viewModelScope.launch {
                // The flow is collected only to run the request, and every result is ignored.
                streamRepository.postView(id, id)
                    .collect(object :
                        FlowCollector<Result<StreamViewedResponseModel>> {
                        override suspend fun emit(value: Result<StreamViewedResponseModel>) {
                            when (value) {
                                is Result.Loading -> {}
                                is Result.Success -> {}
                                is Result.NetworkError -> {}
                                is Result.GenericError -> {}
                                else -> {}
                            }
                        }
                    })
            }
        }
    }

    fun checkAndReloadPlayer(streamingUrl: String?): Boolean {
        var result = false
        streamingUrl?.run {
            // Reload is needed only when a previous non-empty URL existed and the new one differs.
            // The first URL is stored without a reload. A null URL leaves the state unchanged and
            // returns false.
            if (!streamingUrlData.value.isNullOrEmpty() && !contentEquals(streamingUrlData.value)) {
                result = true
            }
            streamingUrlData.value = this
        }
        return result
    }

    // endregion

    // region Join stream

    private val streamingUrlData = MutableLiveData<String>()

    fun getStreamVideo(reload: Boolean = false): LiveData<String> =
        MediatorLiveData<String>().apply {
            // The URL is fetched only when none is cached or a reload is forced.
            if (streamingUrlData.value == null || reload) {
                fetchStreamVideoUrl()
            }

            // Null values are skipped so observers keep the last URL. Each call builds a new
            // MediatorLiveData.
            addSource(streamingUrlData) {
                if (it != null) {
                    value = it
                }
            }
        }

    private fun fetchStreamVideoUrl() = viewModelScope.launch {
    }

    val onJoinStart
        get() = doJoinStart

    val onJoinEnd
        get() = doJoinEnd

    /**
     * Connects to the chat server and forwards the result of joining the RTM channel to the view
     */
    fun connectChatServer() {
        chatManager.connect(object : ChatManager.RtmJoinListener {
            override fun onRtmJoinChannelFailed() {
                // viewModelScope runs the callback on the main dispatcher.
                viewModelScope.launch {
                    onJoinStart?.invoke()
                }
            }

            override fun onRtmJoinChannelSuccess() {
                viewModelScope.launch {
                    onJoinEnd?.invoke()
                }
            }
        })
    }

    /**
     * Suspends until the leave flow completes.
     */
    suspend fun leaveStream() {
        chatManager.leaveChannel()
            .catch {
                Logger2.logError(it)
            }.collect {
                // Only final results are logged, and Loading is skipped.
                if (it !is Result.Loading) {
                    Logger2.log(it.toString())
                }
            }
    }

    // endregion

    // region Retrieve statistics and high-light icon

    /**
     * Should use in conjunction with [disableNetworkListener]
     */
    @ExperimentalPagingApi
    fun enableNetworkListener(isAlternate: Boolean = false): Job? {
        return viewModelScope.launch {
            // get stream stats or alternate stream id
            val streamId = currentStream?.run { if (!isAlternate) id else alternateStreamId } ?: run {
                sendErrorToLog {
                    generateErrorMessage = "[enableNetworkListener] stream ID is null"
                    error = NullPointerException(generateErrorMessage)
                }
                return@launch
            }

            // get stream service type
            var serviceType = currentStream?.run {
                // A missing type falls back to IVS, and UNRECOGNIZED is also treated as IVS after
                // a warning.
                if (isAlternate) correctServiceType else serviceInfo?.type
            } ?: StreamServiceType.IVS

            // dynamic service type
            when (serviceType) {
                StreamServiceType.UNRECOGNIZED -> {
                    sendWarningToLog(generateErrorMessage = "unknown stream service value")
                    serviceType = StreamServiceType.IVS
                }
                else -> {}
            }

            // app id
            val channelName = Backbone.local(NotificationEventBridge.TAG_APP_ID_STREAM).data as? String ?: ""

            getStreamStatistic(isAlternate, streamId, serviceType, channelName)
        }
    }

    fun disableNetworkListener(job: Job?) {
        // A null job is ignored.
        job?.cancel()
    }

    /**
     * Collects the stream statistics and marks the network as low when the bitrate drops
     */
    fun getStreamStatistic(
        isAlternate: Boolean,
        streamId: String,
        serviceType: StreamServiceType,
        channelName: String
    ) = viewModelScope.launch {
        // The alternate stream ignores the service type and bitrate and publishes every result as
        // it arrives.
        if (isAlternate) {
            streamRepository.getStreamStatistic(streamId)
                .catch {
                    Logger2.logError(it)
                }.collect {
                    streamStatisticData.value = it
                }
            return@launch
        }

        when (serviceType) {
            StreamServiceType.IVS -> {
                val statistic = streamRepository.getStreamStatistic(streamId)
                    .filter { it is Result.Success }
                val ivsChannelArn = currentStream?.ivsChannelArn ?: ""
                val bitrateFlow = flow<Int?> {
                    emit(streamRepository.getIvsBitrate(channelName, ivsChannelArn))
                }

                // zip pairs one statistic with one bitrate. Because bitrateFlow emits once, only
                // the first Success statistic is published. Non-Success results are filtered out,
                // so Loading and errors never reach streamStatisticData here. Below 250 marks the
                // network low, and a null bitrate leaves the flag untouched.
                statistic.zip(bitrateFlow) { result, bitrate ->
                    if (bitrate != null) {
                        (result as? Result.Success<StreamStatisticModel>)?.data?.isNetworkLow = bitrate < 250
                    }
                    result
                }.catch {
                    Logger2.logError(it)
                }.collect {
                    streamStatisticData.value = it
                }
            }
            else -> {
                // Every result is published, including non-Success ones. For example, 350000 bps
                // is 350 kbps, below 400, so it counts as low. A bitrate of 0 or less leaves the
                // flag untouched.
                streamRepository.getStreamStatistic(streamId)
                    .catch {
                        Logger2.logError(it)
                    }.collect { result ->
                        if (result is Result.Success && result.data.bitrate > 0.0) {
                            // bitrate is reported in bps, compare in kbps
                            result.data.isNetworkLow = result.data.bitrate / 1000 < 400.0
                        }
                        streamStatisticData.value = result
                    }
            }
        }
    }

    // endregion

    // region Others

    fun joinCrossChannelChat(crossChannelName: String) = viewModelScope.launch {
        chatManager.joinChannel(crossChannelName)
    }

    fun clearErrorState() {
        sendErrorToLog {
            generateErrorMessage = "Begin to reset global error state"
        }

        updateErrorState {
            value = null
        }
    }

    // endregion

    companion object {
        const val FOLLOW_LOG_TAG = "Follow status"
    }
}
