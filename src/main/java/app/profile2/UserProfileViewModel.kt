/*
 * Loads the data for a user profile screen and publishes it through LiveData: the shown user's
 * badges and three paged lists, which are the user's posts, created NordeNix items and paid
 * NordeNix items. Each loader launches a coroutine on viewModelScope, builds a request from the
 * paging cursor and collects the repository flow, logging thrown errors and dropping them. All
 * three paged loaders share one cursor, nextId and isEnd. A refreshed call resets that cursor to 0
 * and false, and each Success overwrites it. The two NordeNix loaders also wrap their items as
 * POST entries, so pagedUserPosts carries whichever list emitted last.
 */
package app.profile2

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.redeem.AppLayerViewModel
import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import sg.galreno.lib.streaming.data.AppLayerRepository
import sg.galreno.lib.streaming.data.IAPRepository
import sg.galreno.lib.streaming.data.PostRepository
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.ItemModelClassNewsFeed
import sg.galreno.lib.streaming.model.PostEventWrapper
import sg.galreno.lib.streaming.model.UserModel
import sg.galreno.lib.streaming.model.UserPostModel
import sg.galreno.lib.streaming.model.request.GetListPostByUserRequestModel
import sg.galreno.lib.streaming.model.request.GetNordeNixRequestModel

/**
 * newPostEventProducer is kept as given and exposed publicly; nothing in this class writes to it.
 */
class UserProfileViewModel(
    private val appLayerRepository: AppLayerRepository,
    internal val postRepository: PostRepository,
    internal val iapRepository: IAPRepository,
    val newPostEventProducer: MutableLiveData<PostEventWrapper>
) :
    AppLayerViewModel(appLayerRepository) {
    var user: UserModel? = null

    /** The signed-in user's stored profile; the profile screen binds every change. */
    val userLiveData get() = userProfileLiveData

    /** The shown user's badge urls, loaded by fetchUser. */
    val statsLiveData = MutableLiveData<Result<List<String>>>()

    /** Reload events (sign-in from guest, balance changes) that refresh the profile pages. */
    val subscriptionLiveData get() = reloadEvents

    /**
     * The running badge request, kept so fetchUser can cancel it and isLoading can report it; null
     * until the first fetchUser call.
     */
    private var fetchJob: Job? = null

    fun getChatRepository() = preferenceStorage

    fun currentUser(): UserModel? = currentUser

    /** True while fetchUser's request runs. */
    fun isLoading(): Boolean = fetchJob?.isActive == true

    /**
     * Cancels any earlier badge request before launching a new one, so a newer call replaces a
     * request that is still running.
     */
    fun fetchUser(userId: Int) {
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            // A thrown error is logged and ends the collection, leaving statsLiveData at its last
            // value; every Result the flow emits before that is published as is.
            userRepository.getSpecificBadges(userId)
                .catch { Logger2.e(it) }
                .collect { statsLiveData.value = it }
        }
    }

    /** A tapped link in the about text: a web address opens in the browser, a mention opens that user's profile. */
    fun openProfileFromLink(activity: Activity, text: String) {
        if (text.startsWith("http://") || text.startsWith("https://")) {
            openWebPage(activity, text)
        } else {
            // Any text without those prefixes, such as a mention, goes to navigator unchanged.
            navigator.openScreen(activity, 0, text)
        }
    }


    /**
     * Paging cursor shared by all three paged loaders: each request sends it, and each Success
     * replaces it with the server's next id.
     */
    var nextId = 0
        private set
    /**
     * Only written here, set from the last Success and reset to false by a refreshed call; no
     * loader reads it, so callers must check it before asking for another page.
     */
    var isEnd = false
        private set
    private val userPosts = MutableLiveData<Result<BaseDataPagingResponseModel<UserPostModel>>>()
    /**
     * The same MutableLiveData instance, not a read-only view, so outside code can set values on
     * it too.
     */
    val pagedUserPosts = userPosts

    /**
     * Unconverted result of getCreatedNordeNixPosts, set just before the converted copy goes to
     * userPosts.
     */
    val createdNordeNixFeed = MutableLiveData<Result<BaseDataPagingResponseModel<ItemModelClassNewsFeed>>>()

    val paidNordeNixFeed = MutableLiveData<Result<BaseDataPagingResponseModel<ItemModelClassNewsFeed>>>()


    // Wraps each news-feed item as a POST entry so it can be shown in the user posts list
    private fun convertToUserPosts(
        viewModel: UserProfileViewModel,
        data: Result<BaseDataPagingResponseModel<ItemModelClassNewsFeed>>
    ): Result<BaseDataPagingResponseModel<UserPostModel>> {
        // GenericError keeps its code and message, and Idle and Loading pass through unchanged.
        return when (data) {
            is Result.Success -> {
                val successData = data.data
                // With ?.map a missing result list stays null rather than becoming an empty list.
                val userPostArr = successData.result?.map {
                    return@map UserPostModel(
                        UserPostModel.FeedType.POST, post = it
                    )
                }
                // Paging fields are copied unchanged, so a page with nextId 40 and isEnd false
                // still reads 40 and false after wrapping.
                val result = BaseDataPagingResponseModel(
                    successData.nextId,
                    successData.isEnd,
                    successData.totalRecords,
                    userPostArr,
                    successData.isRefreshed,
                    successData.updated
                )
                Result.Success(result)
            }
            is Result.GenericError -> Result.GenericError(data.code, data.message)
            Result.Idle -> Result.Idle
            Result.Loading -> Result.Loading
        }
    }


    /**
     * Without refreshed, the request continues from whatever cursor the last Success of any of the
     * three loaders left.
     */
    fun getCreatedNordeNixPosts(refreshed: Boolean, profileId: Int, cleared: Boolean) {
        viewModelScope.launch {
            // The reset runs inside the coroutine, before the request model reads nextId.
            if (refreshed) {
                nextId = 0
                isEnd = false
            }
            val model = GetNordeNixRequestModel()
            model.nextId = nextId
            model.profileId = profileId

            // A thrown error is only logged; neither createdNordeNixFeed nor userPosts receives an
            // error state for it.
            postRepository.getCreatedNordeNixPosts(model)
                .catch {
                    Logger2.e(it)
                }
                .collect(PaidPostsFlow(object :
                    FlowCollector<Result<BaseDataPagingResponseModel<ItemModelClassNewsFeed>>> {
                    override suspend fun emit(data: Result<BaseDataPagingResponseModel<ItemModelClassNewsFeed>>) {
                        val result: Result<BaseDataPagingResponseModel<ItemModelClassNewsFeed>> = when (data) {
                            is Result.Success -> {
                                // The cursor moves only on Success; on error, Idle or Loading it
                                // stays put, so a retry asks for the same page.
                                isEnd = data.data.isEnd
                                nextId = data.data.nextId
                                Logger2.d("Pay per view test: \n ${data.data.result}")
                                Result.Success(data.data)
                            }
                            is Result.GenericError -> Result.GenericError(data.code, data.message)
                            Result.Idle -> Result.Idle
                            Result.Loading -> Result.Loading
                        }
                        // Both LiveData are set on each emission, the raw feed first and then
                        // userPosts with the POST-wrapped copy.
                        createdNordeNixFeed.value = result

                        userPosts.value = convertToUserPosts(this@UserProfileViewModel, result)
                    }
                }, refreshed, cleared))
        }

    }

    /**
     * Same paging steps as the NordeNix loaders, but the request also carries audienceType and
     * results go into userPosts without conversion.
     */
    fun getPostsByUser(refreshed: Boolean, profileId: Int, audienceType: GetListPostByUserRequestModel.AudienceType) {
        viewModelScope.launch {
            if (refreshed) {
                nextId = 0
                isEnd = false

            }
            val model = GetListPostByUserRequestModel()
            model.nextId = nextId
            model.profileId = profileId
            model.audienceType = audienceType
            // A thrown error is only logged, so userPosts keeps its previous value.
            postRepository.getPostsByUser(model).catch {
                Logger2.e(it)
            }.collect(PostsByUserCollector(object : FlowCollector<Result<BaseDataPagingResponseModel<UserPostModel>>> {
                override suspend fun emit(data: Result<BaseDataPagingResponseModel<UserPostModel>>) {
                    val result = when (data) {
                        is Result.Success -> {
                            isEnd = data.data.isEnd
                            nextId = data.data.nextId
                            Result.Success(data.data)
                        }
                        is Result.GenericError -> Result.GenericError(data.code, data.message)
                        Result.Idle -> Result.Idle
                        Result.Loading -> Result.Loading
                    }
                    userPosts.value = result
                }
            }, refreshed, this@UserProfileViewModel))
        }

    }

    /**
     * Mirrors getCreatedNordeNixPosts but calls getPaidNordeNixPosts and writes paidNordeNixFeed;
     * because both feed loaders also write userPosts, whichever emits last decides what the post
     * list shows.
     */
    fun paidNordeNixPosts(refreshed: Boolean, profileId: Int, cleared: Boolean) {
        viewModelScope.launch {
            if (refreshed) {
                nextId = 0
                isEnd = false
            }
            val model = GetNordeNixRequestModel()
            model.nextId = nextId
            model.profileId = profileId
            postRepository.getPaidNordeNixPosts(model)
                .catch {
                    Logger2.e(it)
                }
                .collect(PaidPostsFlow(object : FlowCollector<Result<BaseDataPagingResponseModel<ItemModelClassNewsFeed>>> {
                    override suspend fun emit(data: Result<BaseDataPagingResponseModel<ItemModelClassNewsFeed>>) {
                        val result: Result<BaseDataPagingResponseModel<ItemModelClassNewsFeed>> = when (data) {
                            is Result.Success -> {
                                // This shares the cursor with the other loaders, so a paid page
                                // moves nextId for the created-posts and user-posts loaders as
                                // well.
                                isEnd = data.data.isEnd
                                nextId = data.data.nextId
                                Logger2.d("Pay per view test: \n ${data.data.result}")
                                Result.Success(data.data)
                            }
                            is Result.GenericError -> Result.GenericError(data.code, data.message)
                            Result.Idle -> Result.Idle
                            Result.Loading -> Result.Loading
                        }
                        paidNordeNixFeed.value = result
                        userPosts.value = convertToUserPosts(this@UserProfileViewModel, result)
                    }
                }, refreshed, cleared))
        }
    }

    /** Buys the paid post; emits the purchase result. */
    fun purchasePost(postId: Int) = androidx.lifecycle.liveData<Result<*>> { PurchasePostContinuation(postId, this@UserProfileViewModel) }
}
