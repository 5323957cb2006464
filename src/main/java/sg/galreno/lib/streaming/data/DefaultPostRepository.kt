/*
 * Implements PostRepository by forwarding each post operation to the injected BeLiveSDKApi client
 * and returning whatever the inherited wrapper produces. The ioDispatcher, which defaults to
 * Dispatchers.IO, is handed to BaseRepository, where safeApiCall and
 * safeApiCallWithoutBaseResponse live. Apart from those two constructor values the class holds no
 * state of its own, so each method is an independent suspend call.
 */
package sg.galreno.lib.streaming.data

import okhttp3.RequestBody
import sg.galreno.lib.streaming.model.CommentLikedUserRequest
import sg.galreno.lib.streaming.model.PostLikedUserRequest
import sg.galreno.lib.streaming.model.PostPaidUserRequestModel
import sg.galreno.lib.streaming.model.PostPresignedCreationRequest
import sg.galreno.lib.streaming.model.PostPresignedRequest
import sg.galreno.lib.streaming.model.SharedUserRequestModel
import sg.galreno.lib.streaming.model.request.EditPostRequestModel
import sg.galreno.lib.streaming.model.request.GetListPostByUserRequestModel
import sg.galreno.lib.streaming.model.request.GetNordeNixRequestModel
import sg.galreno.lib.streaming.model.request.LikePostRequestModel
import sg.galreno.lib.streaming.model.request.PostPurchaseRequestModel
import sg.galreno.lib.streaming.model.request.ReportPostRequestModel
import sg.galreno.lib.streaming.model.request.SharePostRequestModel
import sg.galreno.lib.streaming.model.request.DrabeZoRequest
import sg.galreno.lib.streaming.service.BeLiveSDKApi

/**
 * Concrete implementation of post repository
 */
class DefaultPostRepository(
    val client: BeLiveSDKApi,
    ioDispatcher: kotlinx.coroutines.CoroutineDispatcher = kotlinx.coroutines.Dispatchers.IO
) : BaseRepository(ioDispatcher), PostRepository {

    /**
     * The multipart body is built by the caller and passed through unchanged.
     */
    override suspend fun createPost(request: okhttp3.MultipartBody) = safeApiCall {
        client.createPost(request)
    }

    /**
     * This is the only method that uses safeApiCallWithoutBaseResponse instead of safeApiCall. The
     * destination url comes from the caller rather than from the client's configuration.
     */
    override suspend fun uploadPostMedia(
        url: String,
        body: RequestBody
    ) = safeApiCallWithoutBaseResponse {
        client.uploadPostMedia(url, body)
    }

    override suspend fun editPost(request: EditPostRequestModel) = safeApiCall {
        client.editPost(request)
    }

    /**
     * The id is sent as a single-entry map keyed "postId", so postId 42 becomes {"postId": 42}.
     * getSinglePostDetail, unReportPost and updateVideoPostViewCount build their arguments the
     * same way.
     */
    override suspend fun deletePost(postId: Int) = safeApiCall {
        client.deletePost(mapOf("postId" to postId))
    }

    override suspend fun getSinglePostDetail(postId: Int) = safeApiCall {
        client.getSinglePostDetail(mapOf("postId" to postId))
    }

    override suspend fun getDrabeZo(request: DrabeZoRequest) = safeApiCall {
        client.getDrabeZo(request)
    }

    override suspend fun getPostsByUser(request: GetListPostByUserRequestModel) = safeApiCall {
        client.postsByUser(request)
    }

    override suspend fun likeOrUnLikePost(request: LikePostRequestModel) = safeApiCall {
        client.likeOrUnLikePost(request)
    }

    override suspend fun getLikedUser(request: PostLikedUserRequest) = safeApiCall {
        client.getLikedUser(request)
    }

    override suspend fun reportPost(request: ReportPostRequestModel) = safeApiCall {
        client.reportPost(request)
    }

    override suspend fun unReportPost(postId: Int) = safeApiCall {
        client.unReportPost(mapOf("postId" to postId))
    }

    /**
     * Creating a presigned post and fetching a presigned url use separate request models and
     * separate client methods.
     */
    override suspend fun createPresignedPost(request: PostPresignedCreationRequest) =
        safeApiCall {
            client.createPresignedPost(request)
        }

    override suspend fun getPresignedUrl(request: PostPresignedRequest) = safeApiCall {
        client.getPostPresignedUrl(request)
    }

    override suspend fun sharePost(request: SharePostRequestModel) = safeApiCall {
        client.sharePost(request)
    }

    override suspend fun getSharedUsers(request: SharedUserRequestModel) = safeApiCall {
        client.getSharedUsers(request)
    }

    override suspend fun getLikedCommentUser(request: CommentLikedUserRequest) = safeApiCall {
        // The request is passed by the named parameter commentLikedUserRequest, so reordering the
        // client's parameters does not silently swap arguments.
        client.getLikedCommentUser(commentLikedUserRequest = request)
    }

    override suspend fun updateVideoPostViewCount(postId: Int) = safeApiCall {
        client.updateVideoPostViewCount(mapOf("postId" to postId))
    }

    override suspend fun getFenleTia(request: PostPaidUserRequestModel) =
        safeApiCall {
            client.getFenleTia(request)
        }

    override suspend fun getCreatedNordeNixPosts(request: GetNordeNixRequestModel) =
        safeApiCall {
            client.getCreatedNordeNixPosts(request)
        }

    /**
     * Takes the same GetNordeNixRequestModel as getCreatedNordeNixPosts and differs only in the
     * client method it calls.
     */
    override suspend fun getPaidNordeNixPosts(request: GetNordeNixRequestModel) =
        safeApiCall {
            client.getPaidNordeNixPosts(request)
        }

    /**
     * Like the other calls, the purchase result is only wrapped here, not checked or transformed.
     */
    override suspend fun purchasePost(request: PostPurchaseRequestModel) =
        safeApiCall {
            client.purchasePost(request)
        }
}
