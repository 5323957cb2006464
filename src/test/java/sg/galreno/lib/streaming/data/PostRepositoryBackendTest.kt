/*
 * setUp creates an author and a viewer and keeps a session token for each. Every test switches
 * between them with signIn, which writes the token and returns a new PostRepository from its
 * factory. That repository is built by calling Default_Post_RepositoryDefinition with a new
 * ArrayHolder, while AppLayerRepository is a single used only for the short-video list. Posts are
 * made through create, which sends a multipart form as the author and checks the echoed title and
 * media type before returning the new id. Coins and gold are set or read directly on the store's
 * gifts and profile maps, which is how the paid-post test checks where the fee went.
 */
package sg.galreno.lib.streaming.data

import android.app.Application
import app.di.definitions.AppLayerRepositorySingleton
import app.di.definitions.Default_Post_RepositoryDefinition
import app.result.Result
import app.util3.ArrayHolder
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sg.galreno.lib.streaming.model.MediaType
import sg.galreno.lib.streaming.model.PostLikedUserRequest
import sg.galreno.lib.streaming.model.PostPaidUserRequestModel
import sg.galreno.lib.streaming.model.SharedUserRequestModel
import sg.galreno.lib.streaming.model.PostPresignedCreationRequest
import sg.galreno.lib.streaming.model.PostPresignedRequest
import okhttp3.RequestBody.Companion.toRequestBody
import sg.galreno.lib.streaming.model.request.BasePagingRequestModel
import sg.galreno.lib.streaming.model.request.DrabeZoRequest
import sg.galreno.lib.streaming.model.request.EditPostRequestModel
import sg.galreno.lib.streaming.model.request.GetNordeNixRequestModel
import sg.galreno.lib.streaming.model.request.LikePostRequestModel
import sg.galreno.lib.streaming.model.request.PostPurchaseRequestModel
import sg.galreno.lib.streaming.model.request.SharePostRequestModel
import sg.galreno.lib.streaming.service.BeLiveSDKApi
import stubs.server.BackendServer
import stubs.server.BackendStore
import stubs.server.gifts
import stubs.server.profile

/**
 * The posts jobs' calls (feed, like, detail, edit and delete, share, buying a paid post), made by the
 * app's own PostRepository definition over BeLiveSDKApi against the stand-in backend.
 */
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class PostRepositoryBackendTest {
    private lateinit var server: BackendServer
    private lateinit var author: BackendStore.Account
    private lateinit var authorToken: String
    private lateinit var viewer: BackendStore.Account
    private lateinit var viewerToken: String

    @Before
    fun setUp() {
        server = startBackendKoin {
            factory<PostRepository> { Default_Post_RepositoryDefinition(this, ArrayHolder()) }
            single<AppLayerRepository>(definition = AppLayerRepositorySingleton)
        }
        author = server.account("81000001", "author")
        authorToken = server.store.openSession(author)
        viewer = server.account("81000002", "amy")
        viewerToken = server.store.openSession(viewer)
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    private fun signIn(token: String): PostRepository {
        GlobalContext.get().get<PreferenceStorage>().accessToken = token
        return GlobalContext.get().get()
    }

    /**
     * A fee above 0 sends audienceType 4 along with the fee, otherwise audienceType 0; knok goes
     * out as isKnok, which decides whether the post appears in the short-video list.
     */
    private suspend fun create(title: String, fee: Int = 0, knok: Boolean = false): Int {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("title", title)
            .addFormDataPart("isKnok", knok.toString())
            .addFormDataPart("mediaType", "1").addFormDataPart("audienceType", if (fee > 0) "4" else "0")
            .addFormDataPart("nordeNixFee", fee.toString()).build()
        // create always acts as the author, so after it returns, the author's token stays stored
        // until the test signs in again.
        val created = signIn(authorToken).createPost(body).last() as Result.Success
        assertEquals(title, created.data.title)
        // The form's mediaType value 1 comes back as MediaType.TYPE_IMAGE.
        assertEquals(MediaType.TYPE_IMAGE, created.data.mediaType)
        return created.data.id
    }

    @Test
    fun aViewerSeesANewPostInTheWallFeedLikesItAndItsDetailCounts() = runBlocking {
        val postId = create("sunset")
        val repo = signIn(viewerToken)
        // A default DrabeZoRequest returns the viewer's feed holding only the new post, with isEnd
        // true.
        val feed = (repo.getDrabeZo(DrabeZoRequest()).last() as Result.Success).data
        assertEquals(listOf("sunset"), feed.result!!.map { it.post!!.title })
        assertEquals(true, feed.isEnd)

        // Liking returns the new count 1, and one view update returns viewCount 1.
        assertEquals(1, (repo.likeOrUnLikePost(LikePostRequestModel(postId, true)).last() as Result.Success).data.likeCount)
        assertEquals(1, (repo.updateVideoPostViewCount(postId).last() as Result.Success).data.viewCount)
        // The detail, read as the viewer, marks the post liked; the liked-user list names amy, and
        // unliking brings likeCount back to 0.
        val detail = (repo.getSinglePostDetail(postId).last() as Result.Success).data
        assertEquals(true, detail.isLike)
        assertEquals(1, detail.likeCount)
        assertEquals(listOf("amy"), (repo.getLikedUser(PostLikedUserRequest(postId)).last() as Result.Success).data.result!!.map { it.userName })
        assertEquals(0, (repo.likeOrUnLikePost(LikePostRequestModel(postId, false)).last() as Result.Success).data.likeCount)
    }

    @Test
    fun aPostIsCreatedOnlyAfterItsMediaIsUploadedToThePresignedUrl() = runBlocking {
        val repo = signIn(authorToken)
        // This asks for upload URLs for one image named a.jpg; the returned names go into the
        // creation request.
        val urls = (repo.getPresignedUrl(PostPresignedRequest(1, "a.jpg", "")).last() as Result.Success).data
        val creation = PostPresignedCreationRequest(1, "beach", false, 0, 0, 0, 0, urls.uploadImageName, urls.uploadVideoName, "")
        // Creating before anything has been uploaded to the image URL is refused with 1410.
        assertEquals(1410, (repo.createPresignedPost(creation).last() as Result.GenericError).code)

        // After bytes are uploaded to the presigned URL, the same creation request succeeds, with
        // mediaImage set to that URL.
        assertEquals(true, repo.uploadPostMedia(urls.uploadImageUrl, "jpeg bytes".toByteArray().toRequestBody()).last() is Result.Success)
        val post = (repo.createPresignedPost(creation).last() as Result.Success).data
        assertEquals("beach", post.title)
        assertEquals(urls.uploadImageUrl, post.mediaImage)
    }

    @Test
    fun theKClipsListHoldsOnlyShortVideos() = runBlocking {
        create("plain")
        // Only this second post has isKnok true.
        val clip = create("dance", knok = true)
        signIn(viewerToken)
        // The clip list is read from AppLayerRepository as the viewer; it holds only the knok
        // post, keyed by postId and carrying the author's name.
        val clips = GlobalContext.get().get<AppLayerRepository>().getKKVideos(BasePagingRequestModel()).last() as Result.Success
        assertEquals(listOf(clip), clips.data.result!!.map { it.postId })
        assertEquals("author", clips.data.result!!.single().userName)
    }

    @Test
    fun onlyTheAuthorEditsOrDeletesAPost() = runBlocking {
        val postId = create("draft")
        val edit = EditPostRequestModel(postId, "final")
        // The viewer is not the author, so both the edit and the delete are refused with 1403.
        assertEquals(1403, (signIn(viewerToken).editPost(edit).last() as Result.GenericError).code)
        assertEquals(1403, (signIn(viewerToken).deletePost(postId).last() as Result.GenericError).code)

        val repo = signIn(authorToken)
        // The author's edit returns the new title; after the delete, the detail lookup gives 1404.
        assertEquals("final", (repo.editPost(edit).last() as Result.Success).data.title)
        assertEquals(true, (repo.deletePost(postId).last() as Result.Success).data)
        assertEquals(1404, (repo.getSinglePostDetail(postId).last() as Result.GenericError).code)
    }

    @Test
    fun aSharedPostCarriesTheOriginalAndListsWhoShared() = runBlocking {
        val postId = create("news")
        val repo = signIn(viewerToken)
        // Sharing puts a post of the viewer's titled look at the top of the feed, carrying the
        // original in postShareDetail.
        assertEquals(true, (repo.sharePost(SharePostRequestModel("look", postId)).last() as Result.Success).data)
        val top = (repo.getDrabeZo(DrabeZoRequest()).last() as Result.Success).data.result!!.first().post!!
        assertEquals("look", top.title)
        assertEquals("news", top.postShareDetail!!.title)
        assertEquals(listOf("amy"), (repo.getSharedUsers(SharedUserRequestModel(postId)).last() as Result.Success).data.result!!.map { it.userName })
    }

    @Test
    fun aPaidPostIsBoughtOnceAndItsAuthorSeesWhoPaid() = runBlocking {
        // This is a 50-coin post, so create sends audienceType 4.
        val postId = create("secret", fee = 50)
        // The author cannot buy their own post, and the attempt gets 1501.
        assertEquals(1501, (signIn(authorToken).purchasePost(PostPurchaseRequestModel(postId)).last() as Result.GenericError).code)

        val repo = signIn(viewerToken)
        assertEquals(false, (repo.getSinglePostDetail(postId).last() as Result.Success).data.isPurchased)
        // Priced in coins: without enough, the app's "not enough kookies" code; with them, they go to the author.
        assertEquals(2033, (repo.purchasePost(PostPurchaseRequestModel(postId)).last() as Result.GenericError).code)
        // Worked numbers: 60 coins minus the fee of 50 leaves 10, and the author's gold becomes
        // 50.
        server.store.gifts.beans[viewer.userId] = 60
        assertEquals(true, (repo.purchasePost(PostPurchaseRequestModel(postId)).last() as Result.Success).data.isPurchased)
        assertEquals(10L, server.store.gifts.beans[viewer.userId])
        assertEquals(50, server.store.profile.gold[author.userId])
        // A second purchase by the same viewer gives 1503, and the detail still reports the post
        // as purchased.
        assertEquals(1503, (repo.purchasePost(PostPurchaseRequestModel(postId)).last() as Result.GenericError).code)
        assertEquals(true, (repo.getSinglePostDetail(postId).last() as Result.Success).data.isPurchased)
        // The viewer's paid-post list holds the bought post, keyed by postId.
        val paid = (repo.getPaidNordeNixPosts(GetNordeNixRequestModel()).last() as Result.Success).data
        assertEquals(listOf(postId), paid.result!!.map { it.postId })
        // Only the author may list the payers: the viewer gets 1403, while the author gets one
        // entry with amount 50.
        assertEquals(1403, (repo.getFenleTia(PostPaidUserRequestModel(postId)).last() as Result.GenericError).code)

        val payers = (signIn(authorToken).getFenleTia(PostPaidUserRequestModel(postId)).last() as Result.Success).data
        assertEquals(listOf(50), payers.result!!.map { it.amount })
    }
}
