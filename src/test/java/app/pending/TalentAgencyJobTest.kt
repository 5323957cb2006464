/*
 * Runs an agency's pending-applicant review and its talents list against a BackendServer started
 * by startBackendKoin, using the app's own definitions for the talent repository and both view
 * models. setUp creates the agency account and stores its session token in PreferenceStorage,
 * which decides the account later requests act as. View-model coroutines are invoked directly on
 * an Emitted scope and judged by their last Result, while the talents list is read from LiveData
 * after idling the main looper. Koin and the server are stopped after each test.
 */
package app.pending

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import app.di.TalentRepositoryDef
import app.di.definitions.PendingApplicationViewModelFactory
import app.di.definitions.TalentViewModelFactory
import app.result.Result
import app.talent.screen.TalentsViewModel
import app.talent.screen.getTalentsCoroutine
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sg.galreno.lib.streaming.data.PreferenceStorage
import sg.galreno.lib.streaming.data.TalentRepository
import sg.galreno.lib.streaming.model.talent.TalentModel
import sg.galreno.lib.streaming.model.talent.request.TalentConfigsRequestModel
import sg.galreno.lib.streaming.service.BeLiveSDKApi
import stubs.server.BackendServer
import stubs.server.BackendStore
import stubs.server.applyAsTalent
import sg.galreno.lib.streaming.data.account
import sg.galreno.lib.streaming.data.startBackendKoin

/**
 * Job 54: an agency reviews its pending talent applicants and browses its talents, through the
 * app's view-model definitions and coroutines over BeLiveSDKApi against the stand-in backend.
 */
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class TalentAgencyJobTest {
    private lateinit var server: BackendServer
    private lateinit var agency: BackendStore.Account

    /** Collects what a coroutine emits, as the liveData builder would hand it to observers. */
    private class Emitted<T> : LiveDataScope<T> {
        /**
         * Every emission is kept in order, Loading ones included, so checks take the last value or
         * filter Loading out.
         */
        val values = mutableListOf<T>()
        override suspend fun emit(value: T) { values.add(value) }
        /**
         * Sources are not collected, and the returned handle does nothing when disposed.
         */
        override suspend fun emitSource(source: LiveData<T>): DisposableHandle = DisposableHandle { }
        override val latestValue: T? get() = values.lastOrNull()
    }

    @Before
    fun setUp() {
        // These definitions come on top of what startBackendKoin registers itself,
        // PreferenceStorage among them.
        server = startBackendKoin {
            factory<TalentRepository>(definition = TalentRepositoryDef)
            factory(definition = PendingApplicationViewModelFactory)
            factory(definition = TalentViewModelFactory)
        }
        agency = server.account("81000001", "agency")
        // The stored token decides which account later requests act as; a test can switch accounts
        // by storing another token.
        GlobalContext.get().get<PreferenceStorage>().accessToken = server.store.openSession(agency)
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    /**
     * The view models are factory definitions, so each call yields a new one; parametersOf()
     * passes no parameters.
     */
    private fun pendingViewModel(): PendingApplicationViewModel = GlobalContext.get().get { parametersOf() }

    /**
     * Runs the coroutine to completion and unwraps its last emission, which must be a Success
     * holding the list, or the cast throws.
     */
    private fun pending(vm: PendingApplicationViewModel): List<TalentModel> = runBlocking {
        val out = Emitted<Result<*>>()
        out.getPendingApplicationsCoroutine(vm)
        @Suppress("UNCHECKED_CAST")
        (out.values.last() as Result.Success<List<TalentModel>>).data
    }

    @Test
    fun agencyApprovesAndRejectsApplicantsThenBrowsesItsTalents() {
        val zoe = server.account("81000002", "zoe")
        val amy = server.account("81000003", "amy")
        val bob = server.account("81000004", "bob")
        listOf(zoe, amy, bob).forEach { server.store.applyAsTalent(it.userId, agency.userId) }
        val vm = pendingViewModel()
        // The pending list keeps the order of application, not alphabetical order.
        assertEquals(listOf("zoe", "amy", "bob"), pending(vm).map { it.userName })

        runBlocking {
            val approved = Emitted<Result<*>>()
            approved.approvePendingTalentCoroutine(vm, zoe.userId)
            approved.approvePendingTalentCoroutine(vm, amy.userId)
            // Once Loading values are dropped, one Success carrying true is expected per approval.
            assertTrue(approved.values.filter { it !is Result.Loading }.all { it is Result.Success && it.data == true })
            val rejected = Emitted<Result<*>>()
            rejected.rejectPendingTalentCoroutine(vm, bob.userId)
            assertTrue(rejected.values.last() is Result.Success)
            // An applicant already decided on is no longer pending.
            val again = Emitted<Result<*>>()
            again.rejectPendingTalentCoroutine(vm, zoe.userId)
            // The refusal arrives as a GenericError emission with code 404, not as a thrown
            // exception.
            assertEquals(404, (again.values.last() as Result.GenericError).code)
        }
        assertEquals(emptyList<TalentModel>(), pending(vm))

        // The talents screen's approved tab, sorted by name ascending, shows only the approved two.
        val talents: TalentsViewModel = GlobalContext.get().get()
        runBlocking { Emitted<Result<List<TalentModel>>>().getTalentsCoroutine(talents, 1, 0) }
        // Idling the main looper runs any posted update, so talents.value is read only after it.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("amy", "zoe"), talents.talents.value!!.map { it.userName })
        // With 2 and 0 instead, the same talents come back as an empty list.
        talents.applyFilterAndSort(2, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), talents.talents.value!!.map { it.userName })
    }

    @Test
    fun anotherAgencyCannotDecideOnAnApplicant() {
        val zoe = server.account("81000002", "zoe")
        // The applicant applies to the first agency, but the session is then switched to another
        // account before the view model is built.
        server.store.applyAsTalent(zoe.userId, agency.userId)
        val other = server.account("81000005", "other")
        GlobalContext.get().get<PreferenceStorage>().accessToken = server.store.openSession(other)
        val vm = pendingViewModel()
        assertEquals(emptyList<TalentModel>(), pending(vm))
        runBlocking {
            val out = Emitted<Result<*>>()
            out.approvePendingTalentCoroutine(vm, zoe.userId)
            // Approving another agency's applicant gets the same 404 as an applicant who is no
            // longer pending.
            assertEquals(404, (out.values.last() as Result.GenericError).code)
        }
    }

    @Test
    fun theAgencySettingsLoadEachAskedChoiceListAndTheCallersAgency() = runBlocking {
        val repo: TalentRepository = GlobalContext.get().get()
        // Configs come back in the asked order, 3 then 1, taken from the flow's last emission.
        val configs = (repo.getTalentConfigs(TalentConfigsRequestModel(listOf(3, 1))).last() as Result.Success).data
        assertEquals(listOf(3, 1), configs.map { it.configType })
        assertEquals("10", configs[0].data.first().key)
        assertEquals(listOf("6", "12"), configs[1].data.map { it.key })
        // getBralaTra returns the agency of the session's account, named after that account.
        assertEquals("agency", (repo.getBralaTra().last() as Result.Success).data.bralaTraName)
    }
}
