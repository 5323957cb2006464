/*
 * Checks AppLayerRepository's follower, settings and daily-mission calls against the backend
 * server set up by startBackendKoin, with a session-event producer passed in. Each test signs a
 * user in on the server, reads the repository from the global Koin context, collects each Flow's
 * last result and casts it to Success or GenericError. Some tests change server.store directly to
 * set up the state under test, and read the store back to confirm what a call saved.
 */
package sg.galreno.lib.streaming.data

import android.app.Application
import app.di.definitions.AppLayerRepositorySingleton
import app.result.Result
import app.result.SessionError
import app.util.media.GlobalEventProducer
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sg.galreno.lib.streaming.model.request.FollowRequestModel
import sg.galreno.lib.streaming.model.request.SettingFeaturesRequestModel
import stubs.server.BackendServer
import stubs.server.settings

/**
 * The profile part's list and settings calls through the app's Koin definitions against the
 * stand-in backend: a profile's followers and following, the settings switches, which only their
 * owner may change, and daily missions, each claimed once and only when done.
 */
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class ProfileJobsBackendTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackendKoin(GlobalEventProducer<SessionError>()) {
            // A single definition, so every repository() call within one test returns the same
            // AppLayerRepository.
            single<AppLayerRepository>(definition = AppLayerRepositorySingleton)
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }


    private fun repository(): AppLayerRepository = GlobalContext.get().get()

    @Test
    fun aProfileListsItsFollowersAndTheUsersItFollows() = runBlocking {
        val amy = server.signedIn("81000001", "amy")
        val bob = server.signedIn("81000002", "bob")
        // The follow is written straight into amy's followers, so both lists below read one
        // relation: bob appears in amy's followers and amy in bob's following.
        server.store.accounts[amy]!!.followers.add(bob)
        val followers = repository().getFollowersUsers(FollowRequestModel(amy, 0)).last() as Result.Success
        assertEquals(listOf("bob"), followers.data.result!!.map { it.userName })
        val following = repository().getFollowingUsers(FollowRequestModel(bob, 0)).last() as Result.Success
        assertEquals(listOf("amy"), following.data.result!!.map { it.userName })
        // The one-entry following list comes back marked as the end.
        assertTrue(following.data.isEnd)
    }

    @Test
    fun settingsAreSavedForTheirOwnerOnly() = runBlocking {
        val amy = server.signedIn("81000001", "amy")
        // signedIn's result is a numeric user id, written into mUserId as a string; mNotification
        // 0 is saved by the server as the string "0".
        val request = SettingFeaturesRequestModel().apply { mUserId = "$amy"; mNotification = 0 }
        assertEquals(true, (repository().setSettingFeatures(request).last() as Result.Success).data)
        assertEquals("0", server.store.settings[amy]!!["notification"])

        // The same request object is reused with the id changed to another user's, so only the
        // owner check differs between the two calls.
        request.mUserId = "${amy + 1}"
        // A change made for someone else's id comes back as GenericError with code 403.
        assertEquals(403, (repository().setSettingFeatures(request).last() as Result.GenericError).code)
    }

    @Test
    fun aDailyMissionIsClaimedOnce() = runBlocking {
        server.signedIn("81000001", "amy")
        val missions = (repository().getDailyMissions().last() as Result.Success).data
        // Logged in today, but no gift sent: only the log-in mission is done, the gift's claim is refused.
        val first = missions.missions!!.first()
        assertEquals(0, first.status)
        // A refused claim is a Success carrying false, not a GenericError, so callers have to read
        // data to tell refusal from success.
        assertEquals(false, (repository().claimDailyMission(2, 0).last() as Result.Success).data)
        assertEquals(true, (repository().claimDailyMission(first.missionId, 0).last() as Result.Success).data)
        // Claiming the same mission a second time also gives false, so each mission is claimed
        // only once.
        assertEquals(false, (repository().claimDailyMission(first.missionId, 0).last() as Result.Success).data)
        val after = (repository().getDailyMissions().last() as Result.Success).data
        // missionCompleted counts the one claimed mission, and that mission's status has moved
        // from 0 to 1.
        assertEquals(1, after.missionCompleted)
        assertEquals(1, after.missions!!.first { it.missionId == first.missionId }.status)
    }
}
