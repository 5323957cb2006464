/*
 * Lists the user's conversations of one message type, page by page, and sends the shared text into
 * the one whose row is clicked. onCreate wires the views, the type picker and the adapter, and
 * registers two observers on viewModel.conversations once. Refresh and load-more both go through
 * reloadMessages, which runs GetConversationsCoroutine on the lifecycle scope with the selected
 * type's value, and the results reach those observers. A click fills ChatViewModel with the
 * conversation's id and first user before it saves the message.
 */
package sg.galreno.klive.screen.sharescreen

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.adapters.MultiViewAdapter
import app.callback.SeekListener
import app.chat4.ChatViewModel
import app.chat4.ConversationViewModel
import app.chat4.GetConversationsCoroutine
import app.observers.ResultObserver
import app.result.Result
import app.share.callbacks.ShareMessageBackHandler
import app.share.callbacks.ShareMessageSendClickHandler
import app.share.callbacks.ShareMessageTabSelectListener
import app.ui.binding.ChatDialogBinding
import bottomsheet.BottomSheetSpinner
import com.knockknock.live.R
import kotlinx.coroutines.launch
import listing.ConversationClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.klive.screen.BaseDrMaviActivity
import sg.galreno.klive.screen.messagescreen.ConversationsActivity.MessageType
import sg.galreno.klive.screen.messagescreen.broadcast.ListScreenViews
import sg.galreno.lib.streaming.model.ConversationModel

/**
 * Shares a text ("ARG_PARAMS_SHARE_CONTENT": a stream's or post's link) into private chats
 * (AppNavigator2.openShareMessage): a row's send button sends it to that conversation and marks it sent;
 * the action button hands it on to the broadcast lists (ShareMessageSendClickHandler).
 */
class ShareMessageActivity : BaseDrMaviActivity(), ConversationClickListener {

    val viewModel: ConversationViewModel by viewModel()
    private val chatViewModel: ChatViewModel by viewModel()

    /** root, back, empty text (ResultObserver shows it), list, message type picker. */
    lateinit var binding: ChatDialogBinding

    @JvmField var adapter: MultiViewAdapter? = null

    /**
     * Starts at ALL; its value goes to each reload, and its title is shown on the filter view.
     */
    var selectedMessageType = MessageType.ALL

    /**
     * Read from the intent on each access; a missing extra becomes an empty string instead of
     * null.
     */
    val shareContent: String get() = intent.getStringExtra("ARG_PARAMS_SHARE_CONTENT").orEmpty()

    /**
     * Every type in enum order; the picker's titles and its selected index both come from this
     * list, so an index picked there maps back through the same list.
     */
    fun messageTypes(): List<MessageType> = MessageType.values().toList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chatscreens_list)
        val views = ListScreenViews(this, R.string.chatscreens_share_to)
        binding = ChatDialogBinding(findViewById(android.R.id.content), views.back, views.empty, views.list, views.filter)
        val back = ShareMessageBackHandler(this)
        views.back.setOnClickListener { back() }
        views.showAction(R.string.chatscreens_broadcasts)
        views.action.setOnClickListener(ShareMessageSendClickHandler(this))
        views.filter.visibility = View.VISIBLE
        views.filter.text = getString(selectedMessageType.titleRes)
        views.filter.setOnClickListener {
            // The picker is built fresh on each tap, with the current type's index preselected.
            BottomSheetSpinner.newInstance(getString(R.string.chatscreens_message_type), messageTypes().map { getString(it.titleRes) },
                messageTypes().indexOf(selectedMessageType), ShareMessageTabSelectListener(this)).show(supportFragmentManager)
        }
        // Pull-to-refresh reloads from the start.
        views.refresh.setOnRefreshListener { reloadMessages(true) }
        val listAdapter = MultiViewAdapter(views.list, emptyList<ConversationModel>(), this as ConversationClickListener)
        listAdapter.setLoadMoreListener(object : SeekListener {
            // The seek value is ignored; load-more fetches what follows.
            override fun onSeek(value: Int) = reloadMessages(false)
        })
        adapter = listAdapter
        views.list.adapter = listAdapter
        // Both observers are added once, before the first reload, so every later reload's results
        // reach the same two; this one ends the refresh spinner on any result other than Loading.
        viewModel.conversations.observe(this) { if (it !is Result.Loading) views.refresh.isRefreshing = false }
        viewModel.conversations.observe(this, ResultObserver(this))
        reloadMessages(true)
    }

    /** Loads the conversations of the selected type: from the start when refresh is set. */
    fun reloadMessages(refresh: Boolean) {
        // lifecycleScope cancels the coroutine when the activity is destroyed, so a load still
        // running at that point is dropped.
        lifecycleScope.launch { GetConversationsCoroutine(refresh, viewModel, selectedMessageType.value)() }
    }

    override fun onConversationClick(model: ConversationModel, position: Int) {
        // Rows already marked sent are skipped.
        if (model.isSent) return
        // Only the first user is taken as partner; a conversation with no users sends nothing.
        val partner = model.users.firstOrNull() ?: return
        // saveChatMessage receives only the content and three nulls, so the chat id and partner
        // are set on chatViewModel first.
        chatViewModel.chatId = model.id
        chatViewModel.partnerUserId = partner.userId
        chatViewModel.partnerUserName = partner.username
        chatViewModel.partnerDisplayName = partner.displayName
        chatViewModel.saveChatMessage(shareContent, null, null, null)
        // No result is observed here, so the row is marked sent and redrawn as soon as the save
        // has started.
        model.isSent = true
        adapter?.updateItem(model, position)
    }
}
