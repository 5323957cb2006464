/*
 * Accounts amy and bob are created fresh in setUp after startBackendKoin, so each test starts with
 * an empty store; carol is added only inside the tests that need a third user. signIn stores an
 * account's session token in PreferenceStorage and hands back the single AppLayerRepository, so
 * the same repository acts as whoever signed in last. conversations reads the list with a default
 * ConversationRequestModel and treats a missing result as empty. That lets the tests count
 * conversations after clears and leaves.
 */
package sg.galreno.lib.streaming.data

import android.app.Application
import app.di.definitions.AppLayerRepositorySingleton
import app.result.Result
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sg.galreno.lib.streaming.model.BralaVexRequest
import sg.galreno.lib.streaming.model.BroadcastIdRequest
import sg.galreno.lib.streaming.model.GetAvailableBroadcastMemberRequest
import sg.galreno.lib.streaming.model.request.ConversationRequestModel
import sg.galreno.lib.streaming.service.BeLiveSDKApi
import stubs.server.BackendServer
import stubs.server.BackendStore
import stubs.server.chat

/**
 * The conversation list and broadcast-list calls of the message jobs, made by the app's own
 * AppLayerRepository definition over BeLiveSDKApi against the stand-in backend.
 */
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class ChatRepositoryBackendTest {
    /**
     * These are set in setUp; reading any of them before it runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var server: BackendServer
    private lateinit var amy: BackendStore.Account
    private lateinit var bob: BackendStore.Account

    @Before
    fun setUp() {
        server = startBackendKoin {
            single<AppLayerRepository>(definition = AppLayerRepositorySingleton)
        }
        amy = server.account("81000011", "amy")
        bob = server.account("81000012", "bob")
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    /**
     * Each call opens a session on the store and writes its token, so every later repository call
     * acts as who.
     */
    private fun signIn(who: BackendStore.Account): AppLayerRepository {
        GlobalContext.get().get<PreferenceStorage>().accessToken = server.store.openSession(who)
        return GlobalContext.get().get()
    }

    private suspend fun conversations(repo: AppLayerRepository) =
        (repo.getConversations(ConversationRequestModel()).last() as Result.Success).data.result.orEmpty()

    @Test
    fun aReceivedMessageListsItsConversationWhichMutesClearsAndLeaves() = runBlocking {
        // amy sends, so the conversation appears for bob with one unread message and amy as its
        // only other user.
        val chat = server.store.chat.record(amy, bob, "hi bob")
        val repo = signIn(bob)
        val listed = conversations(repo).single()
        assertEquals("hi bob", listed.messageContent)
        assertEquals(1, listed.unreadMessageCount)
        assertEquals("amy", listed.users.single().username)

        // mute and unMute take the conversation id returned by record, and each change is checked
        // through a new listing.
        repo.mute(chat.id).last()
        assertEquals(true, conversations(repo).single().isMuted)
        repo.unMute(chat.id).last()
        assertEquals(false, conversations(repo).single().isMuted)

        // After clearHistory the conversation drops out of bob's list entirely.
        repo.clearHistory(chat.id).last()
        assertEquals(0, conversations(repo).size)
        // The sender still sees it; a new message brings it back for the receiver.
        assertEquals(1, conversations(signIn(amy)).size)
        server.store.chat.record(amy, bob, "still there?")
        assertEquals("still there?", conversations(signIn(bob)).single().messageContent)
        // The history shows the receiver only what came after the clear.
        val history = (signIn(bob).getChatHistory(amy.userId, 0).last() as Result.Success).data.result.orEmpty()
        assertEquals(listOf("still there?"), history.map { it.message })

        // leavePrivateChat takes the partner's user id, not the conversation id, and removes the
        // conversation from amy's own list.
        signIn(amy).leavePrivateChat(bob.userId).last()
        assertEquals(0, conversations(signIn(amy)).size)
        // A conversation of two others is not the caller's to mute.
        val carol = server.account("81000013", "carol")
        assertEquals(404, (signIn(carol).mute(chat.id).last() as Result.GenericError).code)
    }

    @Test
    fun aBroadcastListTakesOnlyTheSendersFans() = runBlocking {
        val carol = server.account("81000013", "carol")
        // Only bob follows amy; carol is registered but follows no one.
        amy.followers.add(bob.userId)
        val repo = signIn(amy)
        // The available-member search with an empty keyword lists only amy's followers, here just
        // bob.
        val available = (repo.getAvailableBroadcastMember(GetAvailableBroadcastMemberRequest(1, "")).last() as Result.Success).data.result!!
        assertEquals(listOf("bob"), available.map { it.userName })

        // A list whose only requested member is not a follower is refused with code 1041.
        assertEquals(1041, (repo.createBroadcast(BralaVexRequest("none", listOf(carol.userId), false, 1)).last() as Result.GenericError).code)
        // With bob and carol both requested, creation succeeds, and the member query below shows
        // that the list keeps bob alone.
        assertEquals(true, (repo.createBroadcast(BralaVexRequest("fans", listOf(bob.userId, carol.userId), false, 1)).last() as Result.Success).data)
        val id = server.store.chat.broadcasts.single().id
        val members = (repo.getBroadcastMember(BroadcastIdRequest(id)).last() as Result.Success).data.result!!
        assertEquals(listOf(bob.userId), members.map { it.userId })
        // bob is a member but not the owner, and asking for the list's info as him gives 404.
        assertEquals(404, (signIn(bob).getBroadcastInfo(BroadcastIdRequest(id)).last() as Result.GenericError).code)
    }

    @Test
    fun theHistoryWithAPartnerComesOldestFirstAndStopsAtItsEnd() = runBlocking {
        // The messages go both ways, first from amy and then from bob.
        server.store.chat.record(amy, bob, "first")
        server.store.chat.record(bob, amy, "second")
        val page = (signIn(bob).getChatHistory(amy.userId, 0).last() as Result.Success).data
        // History comes back oldest first, with each sender's id alongside, and isEnd marks that
        // no further page follows.
        assertEquals(listOf("first", "second"), page.result!!.map { it.message })
        assertEquals(listOf(amy.userId, bob.userId), page.result!!.map { it.senderUserId })
        assertEquals(true, page.isEnd)
        val carol = server.account("81000013", "carol")
        // A partner with no messages gives a Success with an empty result, not an error.
        assertEquals(0, (signIn(bob).getChatHistory(carol.userId, 0).last() as Result.Success).data.result!!.size)
    }
}
