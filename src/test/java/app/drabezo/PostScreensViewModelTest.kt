/*
 * Exercises DrabeZoViewModel's paged wall feed and likes, and a paid post's detail and purchase,
 * with the view models taken from the global Koin context that AppStartRunner provides. The post
 * helper creates posts through PostRepository as multipart forms. The await helper observes a
 * LiveData and pumps the main looper until a predicate holds. The feed test pages 21 posts as 20
 * and then 1. The detail test buys a post priced at 30 and expects error 1503 on a second
 * purchase.
 */
package app.drabezo

import android.os.Looper
import androidx.lifecycle.LiveData
import app.postdetail.PostDetailViewModel
import app.postdetail.getPostDetailCoroutine
import app.postdetail.purchasePostCoroutine
import app.result.Result
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import sg.galreno.klive.AppStartRunner
import sg.galreno.klive.SignedIn
import sg.galreno.lib.streaming.data.PostRepository
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.ItemModelClassNewsFeed
import sg.galreno.lib.streaming.model.PostEventWrapper
import sg.galreno.lib.streaming.model.UserPostModel
import stubs.server.gifts

/**
 * The wall feed (job 35) and a post's detail (job 39) through their view models as the running
 * app's Koin modules build them, against the stand-in backend.
 */
@RunWith(AppStartRunner::class)
class PostScreensViewModelTest {
    /**
     * Clears the global Koin context after each test.
     */
    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * last() collects the flow to its final emission; anything but Success fails the cast, and the
     * created post's id is returned. The fee goes into the nordeNixFee form field.
     */
    private fun post(title: String, fee: Int = 0): Int = runBlocking {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("title", title)
            .addFormDataPart("mediaType", "0").addFormDataPart("nordeNixFee", fee.toString()).build()
        (GlobalContext.get().get<PostRepository>().createPost(body).last() as Result.Success).data.id
    }

    /**
     * The observer is never removed; observing is what starts a liveData builder's block.
     */
    private fun <T> LiveData<T>.await(done: (T) -> Boolean): T {
        var last: T? = null
        observeForever { last = it }
        val until = System.currentTimeMillis() + 5000
        // Returns after 5 seconds even if done never held; last!! throws if nothing was emitted at
        // all.
        while (last?.let(done) != true && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return last!!
    }

    @Test
    fun theWallFeedLoadsPagesAndALikeIsAnnounced() {
        // The posts are created under the first SignedIn.user() session; the second call runs
        // before the view model is fetched.
        SignedIn.user()
        repeat(21) { post("wall $it") }
        SignedIn.user()
        val viewModel = GlobalContext.get().get<DrabeZoViewModel>()

        viewModel.loadPosts(refresh = true)
        val first = viewModel.postsResult.await { it is Result.Success } as Result.Success<BaseDataPagingResponseModel<UserPostModel>>
        // Newest first: the first page holds 20 of the 21 posts, "wall 20" down to "wall 1",
        // leaving "wall 0" for the next page.
        assertEquals((20 downTo 1).map { "wall $it" }, first.data.result!!.map { it.post!!.title })
        assertEquals(true, first.data.isRefreshed)
        assertEquals(20, viewModel.pageNumber)

        viewModel.loadPosts(refresh = false)
        val second = viewModel.postsResult.await { it is Result.Success && it.data.isRefreshed == false } as Result.Success
        assertEquals("wall 0", second.data.result!!.first().post!!.title)

        val liked = first.data.result!!.first()
        // The like's own LiveData is awaited to Success before the event is read.
        viewModel.likePost(liked, true, PostEventWrapper.RelatedScreens.WALL_FEED).await { it is Result.Success }
        val event = viewModel.newPostEventProducer2.value!!
        assertEquals(PostEventWrapper.SectionEdited.SECTION_LIKE, event.sectionEdited)
        assertEquals(liked, event.data)
    }

    @Test
    fun aPaidPostsDetailOpensAfterItIsBought() {
        SignedIn.user()
        val postId = post("members only", fee = 30)
        // 30 beans exactly cover the fee of 30.
        sg.galreno.klive.StartSettings.server.store.gifts.beans[SignedIn.user().userId] = 30
        val viewModel = GlobalContext.get().get<PostDetailViewModel>()

        val before = androidx.lifecycle.liveData { getPostDetailCoroutine(this, viewModel, postId) }.await { it is Result.Success }
        assertEquals(false, ((before as Result.Success).data as ItemModelClassNewsFeed).isPurchased)
        androidx.lifecycle.liveData<Result<*>> { purchasePostCoroutine(this, postId, viewModel) }.await { it is Result.Success }
        val after = androidx.lifecycle.liveData { getPostDetailCoroutine(this, viewModel, postId) }.await { it is Result.Success }
        assertEquals(true, ((after as Result.Success).data as ItemModelClassNewsFeed).isPurchased)

        // Buying an already bought post answers GenericError 1503.
        val again = androidx.lifecycle.liveData<Result<*>> { purchasePostCoroutine(this, postId, viewModel) }.await { it is Result.GenericError }
        assertEquals(1503, (again as Result.GenericError).code)
    }
}
