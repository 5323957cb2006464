/*
 * One test takes a broadcast list from creation to a sent message and its history, then saves a
 * private chat message through the same repository. Koin and the BackendServer are started per
 * test instance by the server property and stopped in tearDown. The owner's token is written into
 * PreferenceStorage once, so every repository call here acts as the owner; the fan appears only as
 * a follower and as a receiver.
 */
package sg.galreno.lib.streaming.data

import android.app.Application
import app.di.definitions.AppLayerRepositorySingleton
import app.result.Result
import com.google.gson.Gson
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sg.galreno.lib.streaming.model.BralaVexRequest
import sg.galreno.lib.streaming.model.BroadcastChatHistoryRequest
import sg.galreno.lib.streaming.model.BroadcastChatRequestModel
import sg.galreno.lib.streaming.model.chat.SimpleMessageModel
import sg.galreno.lib.streaming.model.request.SaveChatRequestModel
import stubs.server.BackendServer
import stubs.server.chat

/**
 * Sending into a broadcast list as the broadcast chat screen does (the SimpleMessageModel JSON in
 * the multipart form) through the app's AppLayerRepository definition; the list's history shows it.
 * Saving into a private chat takes the same form.
 */
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class BroadcastSendBackendTest {
    private val server: BackendServer = startBackendKoin { single<AppLayerRepository>(definition = AppLayerRepositorySingleton) }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    @Test
    fun aBroadcastReachesItsListsHistory() = runBlocking {
        val owner = server.account("81000061", "olga")
        val fan = server.account("81000062", "fred")
        owner.followers.add(fan.userId)
        GlobalContext.get().get<PreferenceStorage>().accessToken = server.store.openSession(owner)
        val repo = GlobalContext.get().get<AppLayerRepository>()
        // The fan must be in owner.followers before this call for the list to take him. The list
        // id is then read back from the store's broadcasts, which must hold exactly one list for
        // single() to pass.
        repo.createBroadcast(BralaVexRequest("fans", listOf(fan.userId), false, 1)).last() as Result.Success
        val listId = server.store.chat.broadcasts.single().id
        // send serialises a SimpleMessageModel with messageId -1 into the JSON form field and
        // posts it to the given list id. Its own runBlocking lets it be called as a plain function
        // that returns the flow's last Result.
        fun send(id: Int, text: String) = runBlocking {
            val json = Gson().toJson(SimpleMessageModel(message = text, messageId = -1, userAvatar = null, userDisplayName = "Olga", userId = owner.userId, userName = "olga"))
            repo.sendBroadcastChat(BroadcastChatRequestModel(null, null, json, id, null).build()).last()
        }

        val sent = (send(listId, "hello fans") as Result.Success).data
        assertEquals(listOf(fan.userId), sent.receivers.map { it.userId })
        // An id 100 past the created list gives a GenericError with 404 instead of a Success.
        assertEquals(404, (send(listId + 100, "lost") as Result.GenericError).code)
        // The history is read from page 0 and must hold only the one successful send, so the
        // failed send to the wrong id added nothing.
        val history = (repo.getBroadcastChats(BroadcastChatHistoryRequest(listId, 0)).last() as Result.Success).data.result!!
        assertEquals(listOf("hello fans"), history.map { it.messageBody })

        // The private chat's save goes into the conversation it names.
        val chatId = server.store.chat.record(fan, owner, "hi").id
        // The JSON carries the chatId of the conversation recorded from fred to olga, and the same
        // id is passed to SaveChatRequestModel.
        val json = Gson().toJson(SimpleMessageModel(chatId = chatId, message = "hi fred", messageId = -1, userAvatar = null, userDisplayName = "Olga", userId = owner.userId, userName = "olga"))
        val saved = (repo.savedChat(SaveChatRequestModel(null, null, json, chatId, null).build()).last() as Result.Success).data
        // The saved message's receivers are the other party of that conversation, fred, not the
        // owner who sent it.
        assertEquals("hi fred" to listOf(fan.userId), saved.messageBody to saved.receivers.map { it.userId })
        // The same JSON with the request naming chatId + 100 gives 404, so the request's id, and
        // not only the JSON, decides the conversation.
        assertEquals(404, (repo.savedChat(SaveChatRequestModel(null, null, json, chatId + 100, null).build()).last() as Result.GenericError).code)
    }
}
