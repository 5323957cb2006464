/*
 * Declares the wall-post calls as suspend functions that each return a Flow of Result. Posts come
 * back in three shapes. Create and edit yield PostDataModel, while single-post detail, the
 * NordeNix lists and purchase yield ItemModelClassNewsFeed. The per-user lists yield
 * UserPostModel. Every list call pages through BaseDataPagingResponseModel, and the liked, shared
 * and liked-comment user lists all share SharedUserModel.
 */
package sg.galreno.lib.streaming.data

import kotlinx.coroutines.flow.Flow
import app.result.Result
import okhttp3.MultipartBody
import okhttp3.RequestBody
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.CommentLikedUserRequest
import sg.galreno.lib.streaming.model.ItemModelClassNewsFeed
import sg.galreno.lib.streaming.model.LikePostResponseModel
import sg.galreno.lib.streaming.model.PostDataModel
import sg.galreno.lib.streaming.model.PostLikedUserRequest
import sg.galreno.lib.streaming.model.PostPaidUserModel
import sg.galreno.lib.streaming.model.PostPaidUserRequestModel
import sg.galreno.lib.streaming.model.PostPresignedCreationRequest
import sg.galreno.lib.streaming.model.PostPresignedRequest
import sg.galreno.lib.streaming.model.PostPresignedResponse
import sg.galreno.lib.streaming.model.SharedUserModel
import sg.galreno.lib.streaming.model.SharedUserRequestModel
import sg.galreno.lib.streaming.model.UserPostModel
import sg.galreno.lib.streaming.model.VideoPostViewCountModel
import sg.galreno.lib.streaming.model.request.DrabeZoRequest
import sg.galreno.lib.streaming.model.request.EditPostRequestModel
import sg.galreno.lib.streaming.model.request.GetListPostByUserRequestModel
import sg.galreno.lib.streaming.model.request.GetNordeNixRequestModel
import sg.galreno.lib.streaming.model.request.LikePostRequestModel
import sg.galreno.lib.streaming.model.request.PostPurchaseRequestModel
import sg.galreno.lib.streaming.model.request.ReportPostRequestModel
import sg.galreno.lib.streaming.model.request.SharePostRequestModel

/**
 * Posts of the wall feed: create, edit, delete, like, report, share, buy, and the lists around them.
 */
interface PostRepository {
    /**
     * Sends the whole post as one okhttp MultipartBody, so the caller builds the fields and files.
     * createPresignedPost is the other creation call and takes a PostPresignedCreationRequest
     * instead.
     */
    suspend fun createPost(request: MultipartBody): Flow<Result<PostDataModel>>

    /**
     * Addressed by an absolute URL rather than a post id, with a raw RequestBody; the Unit result
     * carries only success or failure.
     */
    suspend fun uploadPostMedia(url: String, body: RequestBody): Flow<Result<Unit>>

    suspend fun editPost(request: EditPostRequestModel): Flow<Result<PostDataModel>>

    suspend fun deletePost(postId: Int): Flow<Result<Boolean>>

    suspend fun getSinglePostDetail(postId: Int): Flow<Result<ItemModelClassNewsFeed>>

    suspend fun getDrabeZo(request: DrabeZoRequest): Flow<Result<BaseDataPagingResponseModel<UserPostModel>>>

    suspend fun getPostsByUser(request: GetListPostByUserRequestModel): Flow<Result<BaseDataPagingResponseModel<UserPostModel>>>

    suspend fun likeOrUnLikePost(request: LikePostRequestModel): Flow<Result<LikePostResponseModel>>

    suspend fun getLikedUser(request: PostLikedUserRequest): Flow<Result<BaseDataPagingResponseModel<SharedUserModel>>>

    suspend fun reportPost(request: ReportPostRequestModel): Flow<Result<Boolean>>

    /**
     * Takes only the post id, whereas reportPost needs a full ReportPostRequestModel.
     */
    suspend fun unReportPost(postId: Int): Flow<Result<Boolean>>

    suspend fun createPresignedPost(request: PostPresignedCreationRequest): Flow<Result<PostDataModel>>

    suspend fun getPresignedUrl(request: PostPresignedRequest): Flow<Result<PostPresignedResponse>>

    suspend fun sharePost(request: SharePostRequestModel): Flow<Result<Boolean>>

    suspend fun getSharedUsers(request: SharedUserRequestModel): Flow<Result<BaseDataPagingResponseModel<SharedUserModel>>>

    suspend fun getLikedCommentUser(request: CommentLikedUserRequest): Flow<Result<BaseDataPagingResponseModel<SharedUserModel>>>

    /**
     * Returns a VideoPostViewCountModel instead of a Boolean acknowledgement.
     */
    suspend fun updateVideoPostViewCount(postId: Int): Flow<Result<VideoPostViewCountModel>>

    suspend fun getFenleTia(request: PostPaidUserRequestModel): Flow<Result<BaseDataPagingResponseModel<PostPaidUserModel>>>

    /**
     * The created and paid lists take the same GetNordeNixRequestModel and page the same feed item
     * type; only the method called differs.
     */
    suspend fun getCreatedNordeNixPosts(request: GetNordeNixRequestModel): Flow<Result<BaseDataPagingResponseModel<ItemModelClassNewsFeed>>>

    suspend fun getPaidNordeNixPosts(request: GetNordeNixRequestModel): Flow<Result<BaseDataPagingResponseModel<ItemModelClassNewsFeed>>>

    /**
     * Yields the purchased post as a feed item, so the caller can swap it into a list without
     * another detail fetch.
     */
    suspend fun purchasePost(request: PostPurchaseRequestModel): Flow<Result<ItemModelClassNewsFeed>>
}
