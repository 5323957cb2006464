/*
 * Runs a private chat screen with one partner. onCreate builds a LiveCardBinding by hand from
 * findViewById and casts its fields to their real view types. It copies the partner_* extras into
 * the view model, wires indexed click listeners, sets up the message list with paging and tap
 * detection, and attaches observers for history, new messages, the user's chat frame and the
 * conversation before the first load. The mute, clear and delete sheets report back through the
 * listener interfaces; each confirmation runs a chat4 job against chatViewModel. Picked photos and
 * videos go through pickMedia into addPickedMedia, which fills the input bar's preview list.
 */
package sg.galreno.klive.screen.messagescreen

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.GestureDetector
import android.webkit.MimeTypeMap
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.liveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.ChatMessageListener
import app.chat.media.ChatMessageAdapter
import app.chat.media.MediaPreviewAdapter
import app.chat.view.ChatMessageHolder
import app.chat4.ChatClickListener
import app.chat4.ChatObserver
import app.chat4.GetUserChatFrame
import app.chat4.ChatRefreshListener
import app.chat4.ChatTapListener
import app.chat4.ChatViewModel
import app.chat4.DeeplinkHandler
import app.chat4.GestureTouchListener
import app.chat4.LeavePrivateChatJob
import app.chat4.MuteChatJob
import app.chat4.UnMuteChatCoroutine
import app.chat4.clearHistory
import app.result.Result
import app.ui.binding.AchievementBoardBinding
import app.ui.binding.LiveCardBinding
import chat.ChatMenuListener
import chat.ClearHistorySheet
import chat.DeleteChatSheet
import chat.MoreFeaturesListener
import chat.MuteChatSheet
import com.knockknock.live.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.klive.screen.BaseDrMaviActivity
import sg.galreno.lib.streaming.customview.HoverImageButton
import sg.galreno.lib.streaming.model.chat.ChatMessageModel
import java.io.File

/**
 * The private chat with one partner, opened by BaseDrMaviViewModel.openPrivateChat with the
 * partner_* extras. The chat4 listeners and observers do the work; this screen holds their state.
 */
class ChatActivity : BaseDrMaviActivity(), ChatMenuListener, MoreFeaturesListener, ChatMessageListener,
    MuteChatSheet.MuteChatListener, ClearHistorySheet.ClearHistoryListener, DeleteChatSheet.DeleteChatListener {

    val chatViewModel: ChatViewModel by viewModel()

    /**
     * Set by bindChat in onCreate; the casts on its fields assume the view types bindChat passes
     * in.
     */
    lateinit var binding: LiveCardBinding
    /**
     * The input bar binding built inside bindChat, read back through pagerSecondary; the cast
     * fails if that field holds anything else.
     */
    lateinit var actionBinding: AchievementBoardBinding
    lateinit var partnerUserName: String

    /**
     * -1 before onCreate, and also when the partner_userID extra is missing.
     */
    @JvmField
    var partnerUserId = -1

    /**
     * Registered at construction because the activity result API requires registration before the
     * activity starts; a null uri, such as a cancelled pick, is ignored.
     */
    private val pickMedia = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { addPickedMedia(this, it, actionBinding.recyclerView) }
    }

    @JvmField
    var messageHolder: ChatMessageHolder? = null

    /**
     * Null until onCreate creates the adapter, so scrollToLatest treats null as an empty list.
     */
    @JvmField
    var chatAdapter: ChatMessageAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_private_chat)
        // Must follow setContentView, since bindChat looks its views up in the inflated layout.
        binding = bindChat()
        actionBinding = binding.pagerSecondary as AchievementBoardBinding

        // With missing extras the id is -1, the user name is "", and the display name falls back
        // to the user name.
        partnerUserId = intent.getIntExtra("partner_userID", -1)
        partnerUserName = intent.getStringExtra("partner_userName") ?: ""
        val displayName = intent.getStringExtra("partner_displayName") ?: partnerUserName
        chatViewModel.partnerUserId = partnerUserId
        chatViewModel.partnerUserName = partnerUserName
        chatViewModel.partnerDisplayName = displayName
        binding.textTitle.text = displayName
        (binding.textSubtitle as TextView).text = partnerUserName

        (binding.frameContainer as ImageButton).setOnClickListener(ChatClickListener(this, 0))
        (binding.pager as HoverImageButton).setOnClickListener(ChatClickListener(this, 1))
        (binding.imageAvatar as ConstraintLayout).setOnClickListener(ChatClickListener(this, 3))
        // btnAction may be null, in which case no listener is set; the index tells the
        // ChatClickListener instances apart.
        actionBinding.btnAction?.setOnClickListener(ChatClickListener(this, 4))
        (binding.stubTwo as LinearLayout).setOnClickListener(ChatClickListener(this, 5))
        (binding.imageHero as ImageView).setOnClickListener(ChatClickListener(this, 6))

        // The binding field textCount holds the chat RecyclerView, hence the cast.
        val list = binding.textCount as RecyclerView
        list.layoutManager = LinearLayoutManager(this)
        // The adapter starts empty; DeeplinkHandler.invoke is passed as a function reference.
        val adapter = ChatMessageAdapter(list, emptyList(), this, DeeplinkHandler(this)::invoke)
        // When the list asks for more, ChatRefreshListener receives this activity.
        adapter.setLoadMoreListener(ChatRefreshListener(this))
        chatAdapter = adapter
        list.adapter = adapter
        // Touches on the list go through a GestureDetector that reports taps to ChatTapListener.
        list.setOnTouchListener(GestureTouchListener(GestureDetector(this, ChatTapListener(this)), 0))
        // The preview list starts empty and mutable; addPickedMedia appends file paths to it.
        actionBinding.recyclerView.adapter = MediaPreviewAdapter(mutableListOf(), actionBinding.recyclerView)

        // One observer class handles several streams, told apart by index: 4 history, 3 new
        // message, 1 chat frame, 0 conversation.
        chatViewModel.historyLiveData.observe(this, ChatObserver(this, 4))
        chatViewModel.newMessage.observe(this, ChatObserver(this, 3))
        // The liveData builder runs GetUserChatFrame for this partner once it is observed.
        liveData { GetUserChatFrame(chatViewModel, partnerUserId)(this) }.observe(this, ChatObserver(this, 1))
        // The chat listeners are attached before the conversation is observed and the first
        // history page is requested.
        chatViewModel.attachChatListeners()
        chatViewModel.conversation().observe(this, ChatObserver(this, 0))
        // The first load starts the history from the beginning.
        loadChat(true)
    }

    /** Finds the chat layout's views in the order of LiveCardBinding's chat-screen (variant 0) constructor. */
    private fun bindChat(): LiveCardBinding = LiveCardBinding(
        findViewById<ConstraintLayout>(R.id.chatRoot), findViewById<Barrier>(R.id.chatBarrier),
        findViewById<ImageButton>(R.id.chatBtnBack), findViewById<HoverImageButton>(R.id.chatBtnMenu),
        AchievementBoardBinding.bind(findViewById(R.id.chatInputBar)), findViewById<FrameLayout>(R.id.chatFrame),
        findViewById<ImageView>(R.id.chatBtnMore), findViewById<ConstraintLayout>(R.id.chatHeader),
        findViewById<RecyclerView>(R.id.chatList), findViewById<ConstraintLayout>(R.id.chatInputContainer),
        findViewById<TextView>(R.id.chatTitle), findViewById<TextView>(R.id.chatSubtitle),
        findViewById<CardView>(R.id.chatFrameCard), findViewById(R.id.chatDivider),
        findViewById<LinearLayout>(R.id.chatEmptyLayout)
    )

    /** Loads the history: from the start when refresh is true, else the next page. */
    fun loadChat(refresh: Boolean) {
        // The view model decides which page to fetch from the refresh flag.
        chatViewModel.loadHistory(refresh)
    }

    fun scrollToLatest() {
        // Without an adapter, or with zero items, nothing scrolls; with 20 items it scrolls to
        // position 19.
        val count = chatAdapter?.itemCount ?: 0
        if (count > 0) (binding.textCount as RecyclerView).scrollToPosition(count - 1)
    }

    fun updateMuteState(muted: Boolean) {
        // Updates only the view model's flag; the server call happens in onConfirmMute before this
        // runs.
        chatViewModel.muted = muted
    }

    override fun onMessageClick(message: ChatMessageModel) {
        // A null sender name is passed as "".
        chatViewModel.openDialog(this, message.senderUserId, message.senderUserName ?: "")
    }

    override fun onViewPostClick(message: ChatMessageModel) {
        // A missing tipping post gives id 0; the remaining arguments are null.
        baseViewModel.navigator.openMedia(this, message.messageTipping?.postId ?: 0, null, null, null)
    }

    override fun onMuteToggle() {
        // The sheet gets the current state under "is_muted", and its confirmation comes back to
        // onConfirmMute because this activity is its listener.
        MuteChatSheet().apply {
            arguments = Bundle().apply { putBoolean("is_muted", chatViewModel.muted) }
            listener = this@ChatActivity
        }.show(supportFragmentManager, "MuteChatSheet")
    }

    override fun onClearHistory() {
        ClearHistorySheet().apply { listener = this@ChatActivity }.show(supportFragmentManager, "ClearHistorySheet")
    }

    override fun onDelete() {
        DeleteChatSheet().apply { listener = this@ChatActivity }.show(supportFragmentManager, "DeleteChatSheet")
    }

    override fun onConfirmMute(forceMute: Boolean) {
        // forceMute picks the mute job or the unmute coroutine, each run in a liveData builder.
        val result = if (forceMute) liveData<Result<*>> { MuteChatJob(chatViewModel)(this) }
            else liveData<Result<Boolean>> { UnMuteChatCoroutine(chatViewModel)(this) }
        // The local flag follows forceMute only on Success, so a failed call leaves the shown
        // state as it was.
        result.observe(this) { if (it is Result.Success<*>) updateMuteState(forceMute) }
    }

    override fun onConfirmClear() {
        // The clear result goes to observer index 5.
        liveData<Result<Any>> { clearHistory(chatViewModel) }.observe(this, ChatObserver(this, 5))
    }

    override fun onConfirmDelete() {
        // finish runs only after the leave job returns; if the lifecycle ends first, the coroutine
        // is cancelled and finish is skipped.
        lifecycleScope.launch {
            LeavePrivateChatJob(chatViewModel)()
            finish()
        }
    }

    /**
     * The MIME filter decides whether the picker offers images or videos; both end in the same
     * pickMedia callback.
     */
    override fun onSelectPhoto() = pickMedia.launch("image/*")

    override fun onSelectVideo() = pickMedia.launch("video/*")

    companion object {
        @JvmField
        val classInit = 0
    }
}

/** Copies a picked photo or video into the cache and lists it in the input bar's media preview. */
internal fun addPickedMedia(activity: Activity, uri: Uri, previews: RecyclerView) {
    // Falls back to "bin" when the content type is unknown or has no mapped extension.
    val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(activity.contentResolver.getType(uri)) ?: "bin"
    // The current time in milliseconds makes the name, so two picks within the same millisecond
    // would share a file.
    val file = File(activity.cacheDir, "chat_${System.currentTimeMillis()}.$extension")
    // When the stream cannot be opened, the function returns before any file is created or the
    // adapter is touched.
    activity.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } } ?: return
    // The cast relies on onCreate having set a MediaPreviewAdapter on this list.
    val adapter = previews.adapter as MediaPreviewAdapter
    adapter.mediaPaths.add(file.path)
    // The whole preview list is redrawn after each addition.
    adapter.notifyDataSetChanged()
}
