package app.blocklist

import android.app.Application
import android.os.Looper
import app.di.definitions.AppLayerRepositorySingleton
import app.di.definitions.BlockListViewModelFactory
import app.result.Result
import app.result.SessionError
import app.util.media.GlobalEventProducer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sg.galreno.lib.streaming.data.AppLayerRepository
import sg.galreno.lib.streaming.data.PreferenceStorage
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.BlockedUserModel
import stubs.server.BackendServer
import stubs.server.blocked
import androidx.lifecycle.LiveData
import sg.galreno.lib.streaming.data.account
import sg.galreno.lib.streaming.data.startBackendKoin

/**
 * The block-list job through the app's Koin definitions against the stand-in backend: the blocked
 * users come in pages (a refresh replaces, a later page appends and marks the end), and unblocking
 * answers with the row's position and takes the user off the list.
 */
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class BlockListViewModelTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackendKoin(GlobalEventProducer<SessionError>()) {
            single<AppLayerRepository>(definition = AppLayerRepositorySingleton)
            factory(definition = BlockListViewModelFactory)
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }


    private fun logIn(userId: Int) {
        GlobalContext.get().get<PreferenceStorage>().accessToken = server.store.openSession(server.store.accounts[userId]!!)
    }

    private fun <T> await(data: LiveData<T>, old: T? = null): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            data.value?.takeIf { it !== old && it != Result.Loading }?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no result")
    }

    @Suppress("UNCHECKED_CAST")
    private fun page(result: Result<Any>) = (result as Result.Success).data as BaseDataPagingResponseModel<BlockedUserModel>

    @Test
    fun blockedUsersArePagedAndUnblockingRemovesTheRow() {
        val me = server.account("81000000", "amy").userId
        val others = (1..21).map { server.account("8200000$it", "user$it").userId }
        server.store.blocked[me] = others.toMutableSet()
        logIn(me)
        val vm = GlobalContext.get().get<BlockListViewModel>()

        vm.loadData(true)
        val first = page(await(vm.blockedUsers))
        assertTrue(first.isRefreshed)
        assertFalse(first.isEnd)
        assertEquals(20, first.result!!.size)
        assertEquals("user1", first.result!![0].userName)

        vm.loadData(false)
        val second = page(await(vm.blockedUsers, vm.blockedUsers.value))
        assertFalse(second.isRefreshed)
        assertTrue(second.isEnd)
        assertEquals(listOf("user21"), second.result!!.map { it.userName })

        vm.unblock(first.result!![0], 0)
        assertEquals(0, (await(vm.unblockResult) as Result.Success).data)
        assertFalse(others[0] in server.store.blocked[me]!!)
        vm.loadData(true)
        assertEquals(20, page(await(vm.blockedUsers, vm.blockedUsers.value)).totalRecords)
    }

    @Test
    fun withoutASessionTheListIsAnErrorNotAPage() {
        GlobalContext.get().get<PreferenceStorage>().accessToken = null
        val vm = GlobalContext.get().get<BlockListViewModel>()
        vm.loadData(true)
        assertTrue(await(vm.blockedUsers) is Result.GenericError)
    }
}
