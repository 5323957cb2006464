package app.drabezo

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.config3.BeliveConfig
import app.di.BeLiveSDKApiDef
import app.di.SharedPreferenceStorageDef
import app.di.StreamRepositoryDef
import app.di.definitions.DefinitionsModules
import app.di.definitions.PostEventFactory
import app.di.definitions.Post_Stream_Wall_Feed_VmDefinition
import app.postdetail.PostDetailViewModel
import app.postdetail.getPostDetailCoroutine
import app.postdetail.purchasePostCoroutine
import app.result.Result
import app.runner.SettingsManager
import app.util.media.GlobalEventProducer
import app.util3.ArrayHolder
import com.google.gson.Gson
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sg.galreno.lib.streaming.data.PostRepository
import sg.galreno.lib.streaming.data.PreferenceStorage
import sg.galreno.lib.streaming.data.StreamRepository
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.ItemModelClassNewsFeed
import sg.galreno.lib.streaming.model.PostEventWrapper
import sg.galreno.lib.streaming.model.UserPostModel
import sg.galreno.lib.streaming.service.BeLiveSDKApi
import stubs.server.BackendServer
import stubs.server.BackendStore

/**
 * The wall feed (job 35) and a post's detail (job 39) through their view models as the app's Koin
 * definitions build them, against the stand-in backend.
 */
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class PostScreensViewModelTest {
    private lateinit var server: BackendServer
    private lateinit var authorToken: String
    private lateinit var viewerToken: String

    @Before
    fun setUp() {
        server = BackendServer().start()
        BeliveConfig.sharedInstance = null
        BeliveConfig.getInstance().apply {
            beliveSdkApiDomain = server.baseUrl
            beliveApiWildcardDomain = "*.example.com"
            beliveApiSslPinning = "AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA="
        }
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(DefinitionsModules.module, module {
                single(named("singleGlobalEventProducer")) { GlobalEventProducer<Any>() }
                single(named("gson")) { Gson() }
                single<PreferenceStorage>(definition = SharedPreferenceStorageDef)
                single<BeLiveSDKApi>(definition = BeLiveSDKApiDef)
                single { SettingsManager() }
                factory<StreamRepository>(definition = StreamRepositoryDef)
                factory { Post_Stream_Wall_Feed_VmDefinition(this, ArrayHolder()) }
                factory(definition = PostEventFactory)
            })
        }
        authorToken = server.store.openSession(account("81000001", "author"))
        viewerToken = server.store.openSession(account("81000002", "amy"))
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    private fun account(phone: String, name: String): BackendStore.Account {
        val otp = server.store.requestOtp(phone)
        return server.store.register(mapOf("beliveId" to phone, "phoneCountryPrefix" to "65", "userName" to name,
            "password" to "secret1", "otpToken" to otp, "otp" to server.store.lastSmsCode(phone)!!))
    }

    private fun signIn(token: String) {
        GlobalContext.get().get<PreferenceStorage>().accessToken = token
    }

    private fun post(title: String, fee: Int = 0): Int = runBlocking {
        signIn(authorToken)
        val body = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("title", title)
            .addFormDataPart("mediaType", "0").addFormDataPart("nordeNixFee", fee.toString()).build()
        (GlobalContext.get().get<PostRepository>().createPost(body).last() as Result.Success).data.id
    }

    private fun <T> LiveData<T>.await(done: (T) -> Boolean): T {
        var last: T? = null
        observeForever { last = it }
        val until = System.currentTimeMillis() + 5000
        while (last?.let(done) != true && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return last!!
    }

    @Test
    fun theWallFeedLoadsPagesAndALikeIsAnnounced() {
        repeat(21) { post("post $it") }
        signIn(viewerToken)
        val viewModel = GlobalContext.get().get<DrabeZoViewModel>()

        viewModel.loadPosts(refresh = true)
        val first = viewModel.postsResult.await { it is Result.Success } as Result.Success<BaseDataPagingResponseModel<UserPostModel>>
        assertEquals("post 20", first.data.result!!.first().post!!.title)
        assertEquals(true, first.data.isRefreshed)
        assertEquals(20, viewModel.pageNumber)

        viewModel.loadPosts(refresh = false)
        val second = viewModel.postsResult.await { it is Result.Success && it.data.isEnd } as Result.Success
        assertEquals(listOf("post 0"), second.data.result!!.map { it.post!!.title })

        val liked = first.data.result!!.first()
        viewModel.likePost(liked, true, PostEventWrapper.RelatedScreens.WALL_FEED).await { it is Result.Success }
        val event = viewModel.newPostEventProducer2.value!!
        assertEquals(PostEventWrapper.SectionEdited.SECTION_LIKE, event.sectionEdited)
        assertEquals(liked, event.data)
    }

    @Test
    fun aPaidPostsDetailOpensAfterItIsBought() {
        val postId = post("members only", fee = 30)
        signIn(viewerToken)
        val viewModel = GlobalContext.get().get<PostDetailViewModel>()

        val before = androidx.lifecycle.liveData { getPostDetailCoroutine(this, viewModel, postId) }.await { it is Result.Success }
        assertEquals(false, ((before as Result.Success).data as ItemModelClassNewsFeed).isPurchased)
        androidx.lifecycle.liveData<Result<*>> { purchasePostCoroutine(this, postId, viewModel) }.await { it is Result.Success }
        val after = androidx.lifecycle.liveData { getPostDetailCoroutine(this, viewModel, postId) }.await { it is Result.Success }
        assertEquals(true, ((after as Result.Success).data as ItemModelClassNewsFeed).isPurchased)

        val again = androidx.lifecycle.liveData<Result<*>> { purchasePostCoroutine(this, postId, viewModel) }.await { it is Result.GenericError }
        assertEquals(1503, (again as Result.GenericError).code)
    }
}
