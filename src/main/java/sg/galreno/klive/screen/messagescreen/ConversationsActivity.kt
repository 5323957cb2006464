/*
 * Runs the private conversation list. onCreate binds five views, sets up the message type picker,
 * the back and new buttons, pull-to-refresh and a paged MultiViewAdapter, then observes
 * conversations and the latest message. Loading always goes through loadData, which launches
 * GetConversationsCoroutine with the selected type's value. Results return through
 * viewModel.conversations, where refresh results replace the list and later pages are appended.
 * Tapping a row opens a private chat with the conversation's first user.
 */
package sg.galreno.klive.screen.messagescreen

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapters.MultiViewAdapter
import app.chat.ConversationViewHolder
import app.chat4.BackPressedAction
import app.chat4.ConnectPrivateChatCoroutine
import app.chat4.ConversationSelectListener
import app.chat4.ConversationViewClickHandler
import app.chat4.ConversationViewModel
import app.chat4.ConversationsListener
import app.chat4.GetConversationsCoroutine
import app.result.Result
import app.statements.CallbackAdapter
import bottomsheet.BottomSheetSpinner
import com.knockknock.live.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.klive.screen.BaseDrMaviActivity
import sg.galreno.lib.core.view.CompoundDrawableTextView
import sg.galreno.lib.streaming.model.ConversationModel

/**
 * The list of private conversations (AppNavigator2.openConversations): filtered by message type, refreshed by a
 * pull and paged by scrolling; a row opens its chat.
 */
class ConversationsActivity : BaseDrMaviActivity(), ConversationViewHolder.ConversationClickListener {

    /** The message filters the type picker offers; value is the request's messageFilterType. */
    enum class MessageType(val value: Int, @StringRes val titleRes: Int) {
        ALL(0, R.string.chatscreens_filter_all),
        UNREAD(1, R.string.chatscreens_filter_unread)
    }

    /** The screen's views. */
    class Binding(root: View) {
        val tvMessageType: View = root.findViewById(R.id.tvMessageType)
        val btnBack: View = root.findViewById(R.id.conversationsBtnBack)
        val btnNew: View = root.findViewById(R.id.conversationsBtnNew)
        val refresh: SwipeRefreshLayout = root.findViewById(R.id.conversationsRefresh)
        val list: RecyclerView = root.findViewById(R.id.conversationsList)
    }

    /**
     * The JvmName keeps the property's getter from clashing on the JVM with the explicit
     * getViewModel below.
     */
    @get:JvmName("viewModelValue") private val viewModel: ConversationViewModel by viewModel()

    lateinit var binding: Binding
    /**
     * Starts as ALL; loadData sends its value as the filter, and the picker shows it as
     * preselected.
     */
    var selectedType = MessageType.ALL
    private var adapter: MultiViewAdapter? = null

    fun getViewModel(): ConversationViewModel = viewModel

    /**
     * The declaration order sets the order of picker rows, and the preselected index comes from
     * indexOf on this same list.
     */
    fun messageTypes(): List<MessageType> = MessageType.values().toList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_conversations)
        // The views are looked up under the content root, after setContentView.
        binding = Binding(findViewById(android.R.id.content))
        (binding.tvMessageType as CompoundDrawableTextView).text = getString(selectedType.titleRes)
        binding.tvMessageType.setOnClickListener {
            val titles = messageTypes().map { getString(it.titleRes) }
            // The picker gets the titles and the index of the current type; the chosen row goes to
            // ConversationSelectListener.
            BottomSheetSpinner.newInstance(getString(R.string.chatscreens_message_type), titles, messageTypes().indexOf(selectedType),
                ConversationSelectListener(this)).show(supportFragmentManager)
        }
        val back = BackPressedAction(this)
        binding.btnBack.setOnClickListener { back() }
        val newConversation = ConversationViewClickHandler(this)
        binding.btnNew.setOnClickListener { newConversation(it) }
        // A pull on the refresh layout goes to CallbackAdapter, which receives this activity.
        binding.refresh.setOnRefreshListener(CallbackAdapter(this))

        binding.list.layoutManager = LinearLayoutManager(this)
        // The adapter starts empty and this activity handles its row clicks.
        val listAdapter = MultiViewAdapter(binding.list, emptyList<ConversationModel>(), this as ConversationViewHolder.ConversationClickListener)
        listAdapter.setLoadMoreListener(ConversationsListener(this))
        adapter = listAdapter
        binding.list.adapter = listAdapter

        // The refresh spinner stops on any result that is not Loading, errors included.
        viewModel.conversations.observe(this) { result ->
            if (result !is Result.Loading) binding.refresh.isRefreshing = false
            if (result is Result.Success) {
                // A null page counts as empty.
                val page = result.data.result.orEmpty()
                // isRefreshed decides between replacing and appending; onStopped follows every
                // page, and onStarted follows it when isEnd marks the last page.
                if (result.data.isRefreshed) listAdapter.replaceItems(page.toMutableList()) else listAdapter.appendItems(page)
                listAdapter.onStopped()
                if (result.data.isEnd) listAdapter.onStarted()
            }
        }
        // Any new latest message reloads the list from the start, whatever its content.
        viewModel.latestMessage.observe(this) { loadData(true) }
        // The connection coroutine runs in the lifecycle scope, alongside the first load.
        lifecycleScope.launch { ConnectPrivateChatCoroutine(viewModel)() }
        loadData(true)
    }

    /** Loads the conversations of the selected type: from the start when refresh is true, else the next page. */
    fun loadData(refresh: Boolean) {
        // Each call launches its own coroutine, so several loads can be in flight at once.
        lifecycleScope.launch { GetConversationsCoroutine(refresh, viewModel, selectedType.value)() }
    }

    override fun onConversationClick(view: View, model: ConversationModel, position: Int) {
        // The first user is taken as the partner; a conversation with no users does nothing.
        val partner = model.users.firstOrNull() ?: return
        viewModel.openPrivateChat(this, partner.userId, partner.username, partner.displayName, partner.avatarUrl)
    }
}
