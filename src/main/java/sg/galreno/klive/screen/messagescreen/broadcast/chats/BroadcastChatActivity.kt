/*
 * Shows the message history of one broadcast list and hands its buttons, message list and input
 * bar to small handler objects that call back into this activity. onCreate builds the
 * LiveCardBinding, wires the handlers, starts observing viewModel.messages and then loads the
 * first page. Paging, clearing the history and deleting the conversation each report back through
 * a ChatLiveDataObserver, and a number tells the three apart. The broadcast id is read from the
 * intent each time it is needed, never stored. The editor opens for a result, and a saved edit
 * renames the title and reloads from the start.
 */
package sg.galreno.klive.screen.messagescreen.broadcast.chats

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import sg.galreno.klive.screen.messagescreen.addPickedMedia
import android.view.GestureDetector
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.liveData
import app.result.Result
import broadcast.chat.ClearHistoryRoutine
import broadcast.chat.DeleteConversationRoutine
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.widget.FrameLayout
import android.widget.ImageView
import app.chat.ChatMessageListener
import app.chat.media.ChatMessageAdapter
import app.chat.media.MediaPreviewAdapter
import app.chat4.GestureTouchListener
import app.ui.binding.AchievementBoardBinding
import app.ui.binding.LiveCardBinding
import broadcast.chat.BackPressHandler
import broadcast.chat.BroadcastChatViewModel
import broadcast.chat.ChatClickListener
import broadcast.chat.ChatLiveDataObserver
import broadcast.chat.ChatMenuClickHandler
import broadcast.chat.ChatMenuListener
import broadcast.chat.ChatStateListener
import broadcast.chat.LoadHistoryRoutine
import broadcast.chat.TapToggleListener
import broadcast.chat.UrlOpenHandler
import chat.MoreFeaturesListener
import com.knockknock.live.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.klive.screen.BaseDrMaviActivity
import sg.galreno.lib.streaming.customview.HoverImageButton
import sg.galreno.lib.streaming.model.chat.ChatMessageModel

/**
 * The chat of one broadcast list (AppNavigator2.openBroadcastChat with BROADCAST_ID and BROADCAST_NAME): the
 * owner's messages to all its members. The broadcast.chat listeners and observers do the work.
 */
class BroadcastChatActivity : BaseDrMaviActivity(), ChatMenuListener, MoreFeaturesListener, ChatMessageListener {

    val viewModel: BroadcastChatViewModel by viewModel()

    lateinit var binding: LiveCardBinding
    lateinit var actionBinding: AchievementBoardBinding

    /**
     * Registered as a field initializer, so the launcher exists before the activity starts, which
     * the result API requires. The callback can only run after onCreate has set actionBinding. A
     * null uri (the picker was closed) adds nothing. onSelectPhoto and onSelectVideo both launch
     * this one picker, so both kinds of media end up in the same preview list.
     */
    private val pickMedia = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { addPickedMedia(this, it, actionBinding.mediaList as RecyclerView) }
    }

    @JvmField
    var messageAdapter: ChatMessageAdapter? = null

    /**
     * Returns -1 when the opener passed no BROADCAST_ID; that value still goes as is to the
     * routines and to the editor.
     */
    fun broadcastId(): Int = intent.getIntExtra("BROADCAST_ID", -1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_broadcast_chat)
        binding = LiveCardBinding(
            findViewById<ConstraintLayout>(R.id.chatRoot), findViewById<Barrier>(R.id.chatBarrier),
            findViewById<ImageButton>(R.id.chatBtnBack), findViewById<HoverImageButton>(R.id.chatBtnMenu),
            AchievementBoardBinding.bind(findViewById(R.id.chatInputBar)), findViewById<FrameLayout>(R.id.chatFrame),
            findViewById<ImageView>(R.id.chatBtnMore), findViewById<ConstraintLayout>(R.id.chatHeader),
            findViewById<RecyclerView>(R.id.chatList), findViewById<ConstraintLayout>(R.id.chatInputContainer),
            findViewById<TextView>(R.id.chatTitle), findViewById<TextView>(R.id.chatSubtitle),
            findViewById<CardView>(R.id.chatFrameCard), findViewById(R.id.chatDivider),
            findViewById<LinearLayout>(R.id.chatEmptyLayout)
        )
        // actionBinding must be set here, before any listener below or the picker callback reads
        // it.
        actionBinding = binding.pagerSecondary as AchievementBoardBinding
        // Null when BROADCAST_NAME is missing, which leaves the title empty until the editor
        // returns a NAME.
        binding.textTitle.text = intent.getStringExtra("BROADCAST_NAME")

        val back = BackPressHandler(this)
        (binding.frameContainer as ImageButton).setOnClickListener { back() }
        val menu = ChatMenuClickHandler(this)
        (binding.pager as HoverImageButton).setOnClickListener { menu(it) }
        actionBinding.btnAction?.setOnClickListener(ChatClickListener(this, 1))
        (binding.imageHero as ImageView).setOnClickListener(ChatClickListener(this, 2))

        val list = binding.textCount as RecyclerView
        list.layoutManager = LinearLayoutManager(this)
        // The adapter starts with no messages. It is also kept in messageAdapter so that code
        // outside onCreate can reach it.
        val adapter = ChatMessageAdapter(list, emptyList(), this, UrlOpenHandler(this))
        adapter.setLoadMoreListener(ChatStateListener(this))
        messageAdapter = adapter
        list.adapter = adapter
        list.setOnTouchListener(GestureTouchListener(GestureDetector(this, TapToggleListener(this)), 1))
        (actionBinding.mediaList as RecyclerView).adapter = MediaPreviewAdapter(mutableListOf(), actionBinding.mediaList as RecyclerView)

        // Observation begins before loadChat(true), so the first page already has an observer when
        // it arrives.
        viewModel.messages.observe(this, ChatLiveDataObserver(this, 0))
        loadChat(true)
    }

    /** Loads the broadcast's history: from the start when refresh is true, else the next page. */
    fun loadChat(refresh: Boolean) {
        // Each call launches its own coroutine in lifecycleScope, which is cancelled when the
        // activity is destroyed. LoadHistoryRoutine gets refresh to choose between the first page
        // and the next one.
        lifecycleScope.launch { LoadHistoryRoutine(refresh, viewModel, broadcastId())() }
    }

    /** After the history is cleared the list starts again from the first page. */
    fun updateStatus(refresh: Boolean) {
        loadChat(refresh)
    }

    override fun onMessageClick(message: ChatMessageModel) {}

    override fun onViewPostClick(message: ChatMessageModel) {
        // A message without messageTipping opens post id 0.
        baseViewModel.navigator.openMedia(this, message.messageTipping?.postId ?: 0, null, null, null)
    }

    /** Opens the list's editor (name, picture, members); the chat reloads when it saves. */
    override fun onInfo() = baseViewModel.navigator.openBroadcastEditor(this, broadcastId(), REQUEST_EDIT)

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and cancelled edits are ignored.
        if (requestCode != REQUEST_EDIT || resultCode != RESULT_OK) return
        // The title changes only when the editor sent back a NAME; the list reloads from the start
        // in either case.
        data?.getStringExtra("NAME")?.let { binding.textTitle.text = it }
        loadChat(true)
    }

    override fun onClearHistory() {
        // A liveData block only runs while an active lifecycle owner observes it, so the clear
        // starts once this activity is at least started. Its Result goes to observer kind 2.
        liveData<Result<*>> { ClearHistoryRoutine(viewModel, broadcastId())(this) }.observe(this, ChatLiveDataObserver(this, 2))
    }

    override fun onDelete() {
        // Same pattern as onClearHistory, reported to observer kind 1.
        liveData<Result<*>> { DeleteConversationRoutine(viewModel, broadcastId())(this) }.observe(this, ChatLiveDataObserver(this, 1))
    }

    override fun onSelectPhoto() = pickMedia.launch("image/*")

    override fun onSelectVideo() = pickMedia.launch("video/*")

    companion object {
        @JvmField
        val DEFAULT_STATE = 0
        // onActivityResult matches on this code; it differs from BroadcastEditorActivity's own
        // codes 1010 and 1361.
        const val REQUEST_EDIT = 1011
    }
}
