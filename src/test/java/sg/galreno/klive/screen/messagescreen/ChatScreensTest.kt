/*
 * Drives the message screens of the signed-in app against the backend store. Each test puts
 * conversations, followers or broadcast lists into StartSettings.server.store, starts the screen
 * with the intent it reads, and taps views. It then polls both the store and the on-screen
 * RecyclerViews with waitUntil until the expected state appears. The looper is paused, so
 * main-thread work runs only when a test idles it. Live delivery goes through a second RtmClient
 * logged in as the partner inside this process; amyOnline sets it up and waits until the app's own
 * chat client can be reached. setUp makes a fresh partner account for every test and looks up the
 * signed-in user's account; tearDown stops Koin.
 */
package sg.galreno.klive.screen.messagescreen

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.net.Uri
import org.robolectric.shadows.ShadowEnvironment
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.knockknock.live.R
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmClient
import java.util.concurrent.atomic.AtomicBoolean
import io.agora.rtm.RtmClientListener
import io.agora.rtm.RtmMessage
import io.agora.rtm.SendMessageOptions
import com.google.gson.Gson
import java.util.concurrent.LinkedBlockingQueue
import sg.galreno.lib.streaming.model.chat.SimpleMessageModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import sg.galreno.klive.AppStartRunner
import sg.galreno.klive.KLiveApplication
import sg.galreno.klive.SignedIn
import sg.galreno.klive.StartSettings
import sg.galreno.klive.screen.messagescreen.broadcast.BroadcastActivity
import sg.galreno.klive.screen.messagescreen.broadcast.chats.BroadcastChatActivity
import sg.galreno.klive.screen.messagescreen.broadcast.creation.BralaVexActivity
import sg.galreno.klive.screen.messagescreen.broadcast.editor.BroadcastEditorActivity
import sg.galreno.klive.screen.messagescreen.broadcast.members.BroadcastMemberSelectionActivity
import androidx.core.view.children
import bottomsheet.BottomSheetSpinner
import broadcast.chat.BroadcastChatMenuDialog
import chat.ChatMenuDialog
import chat.ClearHistorySheet
import chat.DeleteChatSheet
import chat.MuteChatSheet
import sg.galreno.lib.streaming.data.account
import stubs.server.BackendStore
import stubs.server.chat
import app.mirovan.LiveFeedFragment
import app.mirovan.MiroVanFragment
import app.sharepost.SharePostDialog
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody
import org.koin.core.context.GlobalContext
import sg.galreno.klive.screen.homescreen.HomeActivity
import sg.galreno.klive.screen.sharescreen.ShareBroadcastActivity
import sg.galreno.klive.screen.sharescreen.ShareMessageActivity
import sg.galreno.klive.screen.settingscreen.SettingActivity
import sg.galreno.lib.streaming.model.UserPostModel
import sg.galreno.lib.streaming.data.PostRepository

/**
 * The message jobs through the running app, signed in: the conversation list, a 1:1 chat whose
 * messages go through the backend stand-in and the RTM stand-in to a second client in this process,
 * a photo sent in it, muting it, and broadcast lists (made, edited, sent to).
 */
@RunWith(AppStartRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ChatScreensTest {
    /**
     * Read fresh at every use, so it always points at the store of the server StartSettings
     * currently holds.
     */
    private val store get() = StartSettings.server.store
    /**
     * Set in setUp to a fresh account for each test.
     */
    private lateinit var amy: BackendStore.Account
    /**
     * The store's account for the signed-in user; tests add followers to it and check its id in
     * conversations.
     */
    private lateinit var me: BackendStore.Account

    @Before
    fun setUp() {
        // The suffix is the clock modulo 1_000_000. For example, nanoTime 9_876_543_210 gives
        // 543210, so the phone is "83543210" and the name "amy543210". Partners made in different
        // tests are thus unlikely to repeat.
        amy = System.nanoTime().let { StartSettings.server.account("83${it % 1_000_000}", "amy${it % 1_000_000}") }
        // getValue throws if the store holds no account for the id SignedIn reports.
        me = store.accounts.getValue(SignedIn.user().userId)
    }

    @After
    fun tearDown() = stopKoin()

    /**
     * At most 300 rounds. Each round runs the main-looper tasks already due, without moving the
     * clock on, then checks the condition, then sleeps 20 ms. That gives backend work on other
     * threads about 6 s of sleep in total before the test fails.
     */
    private fun waitUntil(what: String, done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("never: $what")
    }

    /**
     * Unlike Screens.texts, this collects text views whether shown or not, searching depth-first.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns the first text view, in depth-first order, whose text equals the given text exactly,
     * or null if none does.
     */
    private fun viewWithText(view: View, text: String): View? = when (view) {
        is TextView -> view.takeIf { it.text.toString() == text }
        is android.view.ViewGroup -> view.children.firstNotNullOfOrNull { viewWithText(it, text) }
        else -> null
    }

    /**
     * setClass overrides any component the intent carries, so both a bare Intent and one taken
     * from nextStartedActivity work; unlike Screens.start, it does not idle afterwards.
     */
    private fun <T : Activity> start(type: Class<T>, intent: Intent = Intent()): T =
        Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get()

    /** The chat with Amy, opened as BaseDrMaviViewModel.openPrivateChat opens it. */
    private fun openChatWithAmy() = start(ChatActivity::class.java, Intent().putExtra("partner_userID", amy.userId)
        .putExtra("partner_userName", amy.userName).putExtra("partner_displayName", amy.displayName))

    @Test
    fun aReceivedMessageIsListedAndItsRowOpensTheChat() {
        // record stores a message from the first account to the second and returns the
        // conversation, which later tests inspect for messages, seen marks and mutes.
        store.chat.record(amy, me, "hi")
        val screen = start(ConversationsActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.conversationsList)
        // Checking childCount first matters because getChildAt(0) gives null on an empty list.
        waitUntil("the conversation is listed") { list.childCount > 0 && "hi" in texts(list.getChildAt(0)) }
        assertTrue(amy.displayName in texts(list.getChildAt(0)))

        list.getChildAt(0).performClick()
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, opened.component?.className)
        // getIntExtra falls back to -1 when the extra is missing or not stored as an Int, so the
        // id must be passed as an Int.
        assertEquals(amy.userId, opened.getIntExtra("partner_userID", -1))
    }

    @Test
    fun theUnreadFilterLeavesOutConversationsAlreadyRead() {
        store.chat.record(amy, me, "new news")
        val other = StartSettings.server.account("86${System.nanoTime() % 1_000_000}", "other${System.nanoTime() % 1_000_000}")
        // Marking the last message as seen by the signed-in user makes this conversation a read
        // one.
        store.chat.record(other, me, "old news").let { it.seen[me.userId] = it.messages.last().id }
        val screen = start(ConversationsActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.conversationsList)
        // Exactly two rows are expected, which holds only because both partners are new accounts
        // with no other chats.
        waitUntil("both conversations are listed") { list.childCount == 2 }

        // The tap only queues the sheet's fragment transaction; idling commits it so
        // findFragmentByTag can find it.
        screen.findViewById<View>(R.id.tvMessageType).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = screen.supportFragmentManager.findFragmentByTag(BottomSheetSpinner::class.java.name)!!.requireView()
        // The option is found by its localized label, not by an id.
        var row = viewWithText(sheet, screen.getString(R.string.chatscreens_filter_unread)) ?: throw AssertionError("no choice in ${texts(sheet)}")
        // Climbs from the label to the nearest ancestor that has a click listener, because the
        // label itself may not be the clickable row.
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        // The filter has to leave just the conversation whose last message was never marked seen.
        waitUntil("only the unread one is listed") { list.childCount == 1 && "new news" in texts(list) }
    }

    /** Amy's chat client, online with the app's own (connected as HomeActivity connects it); [received] gets what reaches her. */
    private fun amyOnline(received: MutableCollection<String> = LinkedBlockingQueue()): RtmClient {
        val app = RuntimeEnvironment.getApplication()
        // A device's storage is mounted; the chat client starts only then.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // HomeActivity connects the signed-in user to the chat server.
        (app as KLiveApplication).connectChatServer()
        // The listener adds the text of every peer message that reaches this client to received.
        val amyClient = RtmClient.createInstance(app, "app", object : RtmClientListener {
            override fun onConnectionStateChanged(state: Int, reason: Int) {}
            override fun onMessageReceived(message: RtmMessage?, peerId: String) { received.add(message!!.text) }
            override fun onTokenExpired() {}
            override fun onPeersOnlineStatusChanged(status: MutableMap<String, Int>?) {}
            override fun onTokenPrivilegeWillExpire() {}
        })
        // Peers are addressed by user name here, so this client logs in as the partner's user
        // name, and messages go to the signed-in user's name.
        amyClient.login(null, amy.userName, null)
        // An empty message, which the app drops, tells when the app's chat client is online.
        val online = AtomicBoolean()
        // A new empty message is sent in each round until one reports success; the callback may
        // arrive several rounds later, so more than one empty message can be sent.
        waitUntil("the app's chat client is online") {
            amyClient.sendMessageToPeer(me.userName, amyClient.createMessage().apply { text = "{}" }, SendMessageOptions(), object : ResultCallback<Void> {
                override fun onSuccess(result: Void?) = online.set(true)
                override fun onFailure(error: ErrorInfo) {}
            })
            online.get()
        }
        return amyClient
    }

    /** A text message from Amy's app, built as ChatViewModel builds one. */
    private fun RtmClient.sendToMe(text: String) = sendMessageToPeer(me.userName, createMessage().apply {
        // The message text is the JSON of the converted model, sent with no result callback, so a
        // failed send is not noticed here.
        this.text = Gson().toJson(SimpleMessageModel(message = text, messageId = 77, messageType = 1000, userAvatar = null,
            userDisplayName = amy.displayName, userId = amy.userId, userName = amy.userName).convertToMessageModel())
    }, SendMessageOptions(), null)

    @Test
    fun aMessageSentInTheChatReachesThePartnerAndTheirAnswerShows() {
        val conversation = store.chat.record(amy, me, "hi")
        val received = LinkedBlockingQueue<String>()
        val amyClient = amyOnline(received)
        val chat = openChatWithAmy()
        val list = chat.findViewById<RecyclerView>(R.id.chatList)
        // The history comes from the store's "hi"; the chat is opened with the partner's id, user
        // name and display name, not with a conversation id.
        waitUntil("the history shows") { "hi" in texts(list) }
        // Found, the conversation reloads the history once more; let that land before sending.
        waitUntil("the conversation is found") { chat.chatViewModel.chatId == conversation.id }
        repeat(25) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

        chat.findViewById<EditText>(R.id.input).setText("hello amy")
        chat.findViewById<View>(R.id.btnSend).performClick()
        // Saving is checked in the store, delivery through what the partner's client received, and
        // display in the list, each waited for in turn.
        waitUntil("the message is saved") { conversation.messages.last().text == "hello amy" }
        // received holds whole JSON strings, so the text is matched as a substring.
        waitUntil("the message is delivered") { received.any { "hello amy" in it } }
        waitUntil("the sent message shows") { "hello amy" in texts(list) }

        // The answer arrives only over RTM and is not recorded in the store, so its row can come
        // only from the live message.
        amyClient.sendToMe("how are you")
        waitUntil("the answer shows") { "how are you" in texts(list) }
    }

    @Test
    fun aMessageArrivingWhileTheListIsOpenIsListedAndItsChatShowsTheHistoryInOrderAndSeen() {
        // The partner is connected before the list opens, so a message can arrive while the list
        // is showing.
        val amyClient = amyOnline()
        store.chat.record(amy, me, "first")
        val screen = start(ConversationsActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.conversationsList)
        waitUntil("the conversation is listed") { list.childCount > 0 && "first" in texts(list.getChildAt(0)) }
        // The message is stored and also sent live, so that a reload from the store and the live
        // arrival agree.
        val conversation = store.chat.record(amy, me, "second")
        amyClient.sendToMe("second")
        // The conversation's row stays first, and its preview must switch to the newest text.
        waitUntil("the new message is listed") { "second" in texts(list.getChildAt(0)) }

        list.getChildAt(0).performClick()
        // The chat is built from the intent the row click started, not from a hand-made one.
        val chat = start(ChatActivity::class.java, shadowOf(screen).nextStartedActivity)
        val rows = chat.findViewById<RecyclerView>(R.id.chatList)
        // Only these two texts are kept, so times or names in other rows do not matter, but their
        // order does.
        waitUntil("the history shows, oldest first") { texts(rows).filter { it == "first" || it == "second" } == listOf("first", "second") }
        // Both unread messages are reported seen, each on its own.
        waitUntil("the conversation is read") { conversation.seen[me.userId] == conversation.messages.last().id }
    }

    @Test
    fun aBroadcastListMadeFromAFanTakesTheOwnersMessage() {
        // Only followers are offered as list members, so the partner is made a follower first.
        me.followers.add(amy.userId)
        val lists = start(BroadcastActivity::class.java)
        lists.findViewById<View>(R.id.chatscreensListAction).performClick()
        // The creation intent is kept so the result can later be delivered against it.
        val create = shadowOf(lists).nextStartedActivityForResult.intent
        val creation = start(BralaVexActivity::class.java, create)
        val members = creation.findViewById<RecyclerView>(R.id.chatscreensListRecycler)
        // Exactly one candidate shows, the single follower.
        waitUntil("the fan is offered") { members.childCount == 1 && amy.displayName in texts(members) }
        members.getChildAt(0).findViewById<CheckBox>(R.id.checkbox).performClick()
        creation.findViewById<EditText>(R.id.chatscreensListName).setText("fans")
        creation.findViewById<View>(R.id.chatscreensListAction).performClick()
        // The creation screen finishes once the list is made, and the store is checked after that.
        waitUntil("the list is made") { creation.isFinishing }
        // single fails if the signed-in user owns none or more than one list.
        val made = store.chat.broadcasts.single { it.ownerId == me.userId }
        assertEquals("fans" to setOf(amy.userId), made.name to made.memberIds)

        // Robolectric does not pass the creation screen's result back on its own, so RESULT_OK
        // with no data is handed over here.
        shadowOf(lists).receiveResult(create, Activity.RESULT_OK, null)
        val rows = lists.findViewById<RecyclerView>(R.id.chatscreensListRecycler)
        waitUntil("the list is shown") { rows.childCount == 1 }
        rows.getChildAt(0).performClick()
        val chat = start(BroadcastChatActivity::class.java, shadowOf(lists).nextStartedActivity)
        chat.findViewById<EditText>(R.id.editMessage).setText("hello fans")
        chat.findViewById<View>(R.id.btnSend).performClick()
        waitUntil("the message is sent and shown") {
            made.messages.lastOrNull()?.text == "hello fans" && "hello fans" in texts(chat.findViewById(R.id.chatList))
        }
        // The empty-state layout has to be gone once the list holds a message.
        assertEquals(View.GONE, chat.findViewById<View>(R.id.chatEmptyLayout).visibility)
    }

    /** The chat of my only broadcast list, opened from its row on my lists. */
    private fun openBroadcastChat(): BroadcastChatActivity {
        // Expects exactly one list owned by the signed-in user; otherwise the wait fails.
        val lists = start(BroadcastActivity::class.java)
        val rows = lists.findViewById<RecyclerView>(R.id.chatscreensListRecycler)
        waitUntil("the list is shown") { rows.childCount == 1 }
        rows.getChildAt(0).performClick()
        return start(BroadcastChatActivity::class.java, shadowOf(lists).nextStartedActivity)
    }

    /** Taps [button] on the broadcast chat's menu. */
    private fun BroadcastChatActivity.menu(button: Int) {
        findViewById<View>(R.id.chatBtnMenu).performClick()
        // Idling commits the menu dialog, so its fragment and view exist when the next line looks
        // them up.
        shadowOf(Looper.getMainLooper()).idle()
        // The last matching fragment is the newest menu, in case an earlier one is still being
        // removed.
        supportFragmentManager.fragments.last { it is BroadcastChatMenuDialog }.requireView().findViewById<View>(button).performClick()
    }

    @Test
    fun aBroadcastChatsMenuClearsItsHistoryAndDeletesTheList() {
        me.followers.add(amy.userId)
        // Lists are made directly in the store with their members; recordBroadcast adds messages
        // to them in order.
        val fans = store.chat.newBroadcast(me.userId, "fans", listOf(amy.userId))
        store.chat.recordBroadcast(fans, "one")
        store.chat.recordBroadcast(fans, "two")
        val chat = openBroadcastChat()
        val list = chat.findViewById<RecyclerView>(R.id.chatList)
        waitUntil("the history shows, oldest first") { texts(list).filter { it == "one" || it == "two" } == listOf("one", "two") }
        chat.menu(R.id.btnClearHistory)
        // Clearing must empty the list's messages in the store and remove them from view, while
        // the list itself stays, as the next line checks.
        waitUntil("the history is cleared") { fans.messages.isEmpty() && "one" !in texts(list) }
        assertTrue(fans in store.chat.broadcasts)
        chat.menu(R.id.btnDelete)
        // Deleting removes the list from the store and closes its chat.
        waitUntil("the list is deleted and its chat closed") { fans !in store.chat.broadcasts && chat.isFinishing }
    }

    @Test
    fun aListsMembersAndNameAreEditedFromItsChatsInfo() {
        val carol = StartSettings.server.account("85${System.nanoTime() % 1_000_000}", "carol")
        me.followers.addAll(listOf(amy.userId, carol.userId))
        val list = store.chat.newBroadcast(me.userId, "fans", listOf(amy.userId))
        val chat = openBroadcastChat()
        chat.menu(R.id.btnInfo)
        // The editor is opened for a result, and its intent is kept to hand the editor's result
        // back to the chat at the end.
        val edit = shadowOf(chat).nextStartedActivityForResult.intent
        val editor = start(BroadcastEditorActivity::class.java, edit)
        val save = editor.findViewById<View>(R.id.btnBroadcastSave)
        // Save being enabled and the member count both come from loads, so the wait covers both.
        waitUntil("the list and its fans are read") { save.isEnabled && editor.availableMembers.size == 1 }
        editor.findViewById<View>(R.id.btnBroadcastMembers).performClick()
        val pick = shadowOf(editor).nextStartedActivityForResult.intent
        val picker = start(BroadcastMemberSelectionActivity::class.java, pick)
        val rows = picker.findViewById<RecyclerView>(R.id.chatscreensListRecycler)
        waitUntil("both fans are offered") { rows.childCount == 2 }
        // Carol in, Amy out.
        for (fan in listOf(carol, amy)) rows.children.first { fan.displayName in texts(it) }.findViewById<CheckBox>(R.id.checkbox).performClick()
        picker.findViewById<View>(R.id.chatscreensListAction).performClick()
        // The picker's own result intent carries the new selection to the editor.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        editor.findViewById<EditText>(R.id.edtBroadcastName).setText("close fans")
        save.performClick()
        // Save must replace the members as a whole: Carol only, with Amy gone.
        waitUntil("the list has Carol in Amy's place") { list.memberIds == setOf(carol.userId) && editor.isFinishing }
        assertEquals("close fans", list.name)
        // The edited name reaches the chat's title only through this result.
        shadowOf(chat).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).resultIntent)
        assertEquals("close fans", chat.findViewById<TextView>(R.id.chatTitle).text.toString())
    }

    @Test
    fun aPhotoPickedInTheChatIsSentWithItsCaption() {
        val conversation = store.chat.record(amy, me, "send me a photo")
        val chat = openChatWithAmy()
        waitUntil("the history shows") { "send me a photo" in texts(chat.findViewById(R.id.chatList)) }
        chat.findViewById<View>(R.id.chatBtnMore).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The tap only queues the sheet; idling commits it so it can be found by this tag.
        chat.supportFragmentManager.findFragmentByTag("ChatMoreMenuDialog")!!.requireView().findViewById<View>(R.id.btnSelectPhoto).performClick()
        val pick = shadowOf(chat).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT to "image/*", pick.action to pick.type)
        // The gallery answers with a photo of its own.
        val photo = Uri.parse("content://gallery.example/photos/7")
        // Registering a stream under this URI gives the app bytes to read when it opens the picked
        // photo.
        shadowOf(chat.contentResolver).registerInputStream(photo, "photo bytes".byteInputStream())
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, Intent().setData(photo))
        val previews = chat.findViewById<RecyclerView>(R.id.recyclerView)
        // The preview is counted right after the result, with no wait, so it must be added during
        // receiveResult.
        assertEquals(1, previews.adapter!!.itemCount)

        chat.findViewById<EditText>(R.id.input).setText("here")
        chat.findViewById<View>(R.id.btnSend).performClick()
        waitUntil("the photo is saved") { conversation.messages.last().media.singleOrNull()?.get("mediaType") == 2 }
        assertEquals("here", conversation.messages.last().text)
        // Sending clears the picked photos from the preview strip.
        assertEquals(0, previews.adapter!!.itemCount)
    }

    @Test
    fun aDoubleTapOnAPickedPhotosClearRemovesThatPhotoOnly() {
        // No conversation is seeded; picking photos needs no history.
        val chat = openChatWithAmy()
        for (n in 1..2) {
            chat.findViewById<View>(R.id.chatBtnMore).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            chat.supportFragmentManager.findFragmentByTag("ChatMoreMenuDialog")!!.requireView().findViewById<View>(R.id.btnSelectPhoto).performClick()
            val photo = Uri.parse("content://gallery.example/photos/$n")
            shadowOf(chat.contentResolver).registerInputStream(photo, "photo $n".byteInputStream())
            shadowOf(chat).receiveResult(shadowOf(chat).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(photo))
            // Moves the paused clock on by 5 ms before the next pick.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(5))
        }
        val previews = chat.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("both photos previewed") { previews.childCount == 2 }
        // Both taps land before the list lays out again.
        val clear = previews.getChildAt(0).findViewById<View>(R.id.btnClear)
        clear.performClick()
        clear.performClick()
        waitUntil("one photo left") { previews.childCount == 1 }
        // The preview adapter's paths point to files holding the bytes of the registered streams,
        // so reading "photo 2" shows the first photo went and the second stayed.
        assertEquals("photo 2", java.io.File((previews.adapter as app.chat.media.MediaPreviewAdapter).mediaPaths.single()).readText())
    }

    @Test
    fun aChatMutedFromItsMenuIsUnmutedFromItAgain() {
        val conversation = store.chat.record(amy, me, "hi")
        val chat = openChatWithAmy()
        // Muting needs the conversation id, so the wait holds until the chat has found it.
        waitUntil("the conversation is found") { chat.chatViewModel.chatId == conversation.id }
        fun toggleMute() {
            chat.findViewById<View>(R.id.chatBtnMenu).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The newest sheet: a dismissed one may still be leaving.
            chat.supportFragmentManager.fragments.last { it is ChatMenuDialog }.requireView().findViewById<View>(R.id.btnMute).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The confirm sheet is again the newest of its type; OK toggles the mute.
            chat.supportFragmentManager.fragments.last { it is MuteChatSheet }.requireView().findViewById<View>(R.id.btnOk).performClick()
        }
        toggleMute()
        // Both the store's mute set and the view model's flag must agree after each toggle.
        waitUntil("the chat is muted") { me.userId in conversation.muted && chat.chatViewModel.muted }
        toggleMute()
        waitUntil("the chat is unmuted") { me.userId !in conversation.muted && !chat.chatViewModel.muted }
    }

    @Test
    fun aClipSharedFromItsShareSheetReachesThePickedChatAndBroadcastList() {
        val conversation = store.chat.record(amy, me, "hi")
        runBlocking {
            // last() collects the flow to its end inside runBlocking, so the post exists before
            // Home opens.
            GlobalContext.get().get<PostRepository>().createPost(MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("title", "kickflip").addFormDataPart("mediaType", "2").addFormDataPart("isKnok", "true").build()).last()
        }
        val home = start(HomeActivity::class.java)
        home.showKClipsTab()
        lateinit var clip: MiroVanFragment
        // Clips are nested fragments of each LiveFeedFragment; a match needs this title and a
        // view, and it is kept in clip.
        waitUntil("the clip is shown") {
            home.supportFragmentManager.fragments.filterIsInstance<LiveFeedFragment>().flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<MiroVanFragment>().firstOrNull { it.video?.title == "kickflip" && it.view != null }?.also { clip = it } != null
        }
        clip.requireView().findViewById<View>(R.id.tvShare).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // single fails unless exactly one share dialog is open on the clip.
        clip.childFragmentManager.fragments.filterIsInstance<SharePostDialog>().single().requireView().findViewById<View>(R.id.imgMessage).performClick()
        // The share screen is started from Home's activity, since the clip's fragment lives there.
        val share = start(ShareMessageActivity::class.java, shadowOf(home).nextStartedActivity)
        val rows = share.findViewById<RecyclerView>(R.id.chatscreensListRecycler)
        waitUntil("the chat with Amy is offered") { rows.childCount == 1 && amy.displayName in texts(rows) }
        rows.getChildAt(0).findViewById<View>(R.id.btnSend).performClick()
        // The sent text must equal exactly what the share screen built.
        waitUntil("the clip's link is sent to Amy") { conversation.messages.last().text == share.shareContent }
        // The shared text ends with the clip's web post URL.
        assertTrue(share.shareContent.endsWith(clip.video!!.webPostUrl!!))

        // On to my broadcast lists: the link goes to the list picked there.
        me.followers.add(amy.userId)
        // The list is created only now, after the share screen has opened, and the broadcast share
        // screen must still offer it.
        val fans = store.chat.newBroadcast(me.userId, "fans", listOf(amy.userId))
        share.findViewById<View>(R.id.chatscreensListAction).performClick()
        val lists = start(ShareBroadcastActivity::class.java, shadowOf(share).nextStartedActivity)
        val listRows = lists.findViewById<RecyclerView>(R.id.chatscreensListRecycler)
        waitUntil("my list is offered") { listRows.childCount == 1 && "fans" in texts(listRows) }
        listRows.getChildAt(0).findViewById<View>(R.id.btnSend).performClick()
        // The same content goes to the list's messages in the store.
        waitUntil("the link is sent to the list") { fans.messages.lastOrNull()?.text == share.shareContent }
    }

    @Test
    fun aChatClearedFromItsMenuIsEmptyAndDeletedItLeavesTheList() {
        val conversation = store.chat.record(amy, me, "old news")
        val chat = openChatWithAmy()
        val list = chat.findViewById<RecyclerView>(R.id.chatList)
        waitUntil("the conversation is found") { chat.chatViewModel.chatId == conversation.id && "old news" in texts(list) }
        // Opens the chat menu, taps item, then taps OK on the newest sheet of the given type; each
        // idle commits a fragment before it is looked up.
        fun confirm(item: Int, sheet: Class<out androidx.fragment.app.Fragment>) {
            chat.findViewById<View>(R.id.chatBtnMenu).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            chat.supportFragmentManager.fragments.last { it is ChatMenuDialog }.requireView().findViewById<View>(item).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            chat.supportFragmentManager.fragments.last { sheet.isInstance(it) }.requireView().findViewById<View>(R.id.btnOk).performClick()
        }
        confirm(R.id.btnClearHistory, ClearHistorySheet::class.java)
        // Clearing keeps the messages in the store but records, for this user, the id cleared up
        // to; the text must also leave the screen.
        waitUntil("the history is cleared") { conversation.clearedTo[me.userId] == conversation.messages.last().id && "old news" !in texts(list) }
        confirm(R.id.btnDelete, DeleteChatSheet::class.java)
        // Deleting marks the user as having left the conversation and closes the chat.
        waitUntil("the chat is left and closed") { me.userId in conversation.left && chat.isFinishing }
    }

    @Test
    fun aLongChatShowsItsNewestPageAndScrolledToTheTopTheOlderPageAbove() {
        val amyClient = amyOnline()
        // Records m1 to m25 in order; last() is the conversation all of them share.
        val conversation = (1..25).map { store.chat.record(amy, me, "m$it") }.last()
        val chat = openChatWithAmy()
        val list = chat.findViewById<RecyclerView>(R.id.chatList)
        // The adapter's messages without its loading row, in list order.
        fun held() = chat.chatAdapter!!.getItemsWithoutProgress().map { it.message }
        waitUntil("the conversation is found") { chat.chatViewModel.chatId == conversation.id }
        repeat(25) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        // The first load holds 20 messages: m6 to m25.
        waitUntil("the newest page shows") { held() == (6..25).map { "m$it" } && "m25" in texts(list) }
        // A message arrives before the user scrolls up: the older page stays the same.
        store.chat.record(amy, me, "m26")
        // As before, the message is both stored and sent live.
        amyClient.sendToMe("m26")
        waitUntil("the new message shows") { held().last() == "m26" }
        // Scrolling far past any content height reaches the top, where older messages are loaded.
        list.scrollBy(0, -100_000)
        // Exactly m1 to m5 are added above the 21 rows already there, giving m1 to m26 with none
        // repeated.
        waitUntil("the older page is added above") { held() == (1..26).map { "m$it" } }
    }

    @Test
    fun aLongBroadcastChatScrolledToTheTopShowsTheOlderPageAbove() {
        me.followers.add(amy.userId)
        val fans = store.chat.newBroadcast(me.userId, "fans", listOf(amy.userId))
        (1..25).forEach { store.chat.recordBroadcast(fans, "b$it") }
        val chat = openBroadcastChat()
        val list = chat.findViewById<RecyclerView>(R.id.chatList)
        fun held() = chat.messageAdapter!!.getItemsWithoutProgress().map { it.message }
        // As in the one-to-one chat, the first load holds b6 to b25.
        waitUntil("the newest page shows") { held() == (6..25).map { "b$it" } && "b25" in texts(list) }
        // One more sent before the user scrolls up: the older page stays the same.
        chat.findViewById<EditText>(R.id.editMessage).setText("b26")
        chat.findViewById<View>(R.id.btnSend).performClick()
        waitUntil("the message is sent and shown") { fans.messages.last().text == "b26" && held().last() == "b26" }
        list.scrollBy(0, -100_000)
        // The 26 messages must end up in order, without b6 showing twice after the extra message
        // b26 is sent.
        waitUntil("the older page is added above") { held() == (1..26).map { "b$it" } }
    }

    @Test
    fun aShareSheetOpenWhenItsScreenIsRecreatedComesBackWithItsPost() {
        // The controller is kept so the same activity can be recreated later.
        val screen = Robolectric.buildActivity(SettingActivity::class.java).setup()
        // The sheet is given a post of type POST and a callback that does nothing.
        SharePostDialog.newInstance(UserPostModel(UserPostModel.FeedType.POST)) {}.showDialog(screen.get().supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        // As on a rotation: the fragment manager builds the sheet again, with its post from the arguments.
        val recreated = screen.recreate().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet is looked up by its class name as its tag.
        val sheet = recreated.supportFragmentManager.findFragmentByTag(SharePostDialog::class.java.name) as SharePostDialog
        // The rebuilt sheet must still carry a post of type POST.
        assertEquals(UserPostModel.FeedType.POST, sheet.post?.type)
    }
}
