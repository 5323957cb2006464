/*
 * Shows notifications of one NotifyType, read from the fragment arguments in onCreate, in a
 * RecyclerView with pull-to-refresh. onCreateView builds the binding by hand and onDestroyView
 * clears it, so every binding!! use holds only between those two calls. onViewCreated sets up the
 * FeedAdapter, asks for the first load and observes viewModel.notifications, which fills the
 * adapter and stops the spinner. The adapter's load-more calls come back through
 * PageSelectListenerImpl to refreshNotifications(false), and taps come back to onItemAction, which
 * picks a view model open call by view id and notification type.
 */
package app.notification3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import app.ui.callbacks.ItemActionListener
import app.feed.FeedAdapter
import app.fragment.BaseFragment
import app.login2.ItemDecorations
import app.notification.NotificationViewModel
import app.ui.binding.NotificationListBinding
import com.knockknock.live.R
import app.inject.ViewModelSupport
import sg.galreno.lib.streaming.model.DailyMissionItemModel
import sg.galreno.lib.streaming.model.NotificationItemModel
import sg.galreno.lib.streaming.model.request.ChatUserInfo
import sg.galreno.lib.streaming.model.request.NotifyType

class NotificationsFragment() : BaseFragment(), ItemActionListener<Any> {

    /**
     * Resolved on first access without locking, so it must first be touched from the main thread.
     */
    private val viewModel: NotificationViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelSupport.getViewModel(this, NotificationViewModel::class, null, null)
    }
    /**
     * Non-null only between onCreateView and onDestroyView; any binding!! outside that window
     * throws.
     */
    private var binding: NotificationListBinding? = null

    var adapter: FeedAdapter? = null

    /**
     * Stays YOU when the fragment has no arguments.
     */
    var notifyType = NotifyType.YOU

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // If the bundle lacks the key, the non-null cast of the missing value throws.
            notifyType = it.getSerializable(Companion.KEY_NOTI_TYPE) as NotifyType
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_noti, container, false)
        // Each lookup step moves missingId on before the next lookup, so the exception names the
        // first view not found; for example, a layout with the list but no refresh view reports
        // swipeRefresh.
        var missingId = R.id.recyclerView
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
        if (recyclerView != null) {
            missingId = R.id.swipeRefresh
            val swipeRefresh = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, R.id.swipeRefresh)
            if (swipeRefresh != null) {
                missingId = R.id.tvNoData
                val noData = ViewBindings.findChildViewById<TextView>(view, R.id.tvNoData)
                if (noData != null) {
                    // The cast assumes the layout root is a FrameLayout and throws otherwise.
                    val _binding = NotificationListBinding(view as FrameLayout, recyclerView, swipeRefresh, noData, 0)
                    binding = _binding
                    return _binding.root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not keep the destroyed view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.itemsList.apply {
            layoutManager = LinearLayoutManager(activity)
            addItemDecoration(
                ItemDecorations.Divider(
                    resources.getDimension(R.dimen.chat_list_divider).toInt(),
                    false
                )
            )
            // Inside apply, adapter is the RecyclerView's property; the fragment is passed as a
            // listener through an unchecked cast, and its taps still reach onItemAction(Any)
            // because generics are erased at runtime.
            adapter = FeedAdapter(this, mutableListOf(), @Suppress("UNCHECKED_CAST") (this@NotificationsFragment as ItemActionListener<DailyMissionItemModel>), 1)
            // Copies the same adapter instance into the fragment's field so the observer can swap
            // its items.
            this@NotificationsFragment.adapter = adapter as FeedAdapter
            // Load-more calls refresh with false, so paging does not show the pull-to-refresh
            // spinner.
            this@NotificationsFragment.adapter!!.setLoadMoreListener(PageSelectListenerImpl(this@NotificationsFragment))
        }
        binding!!.refreshLayout.setOnRefreshListener {
            // A swipe reloads from the first page, whatever the type.
            refreshNotifications(true)
        }

        // The first load shows the spinner, and the observer turns it off on success or error.
        refreshNotifications(true)

        // Observed against the view's lifecycle.
        viewModel.notifications.observe(viewLifecycleOwner, object : ResultObserver<List<NotificationItemModel>> {
            override fun onSuccess(resultValue: List<NotificationItemModel>?) {
                binding!!.refreshLayout.isRefreshing = false
                resultValue?.apply {
                    // Each success replaces the whole item list with a mutable copy of the
                    // delivered list; a null result leaves the old items and only stops the
                    // spinner.
                    adapter?.items = this.toMutableList()

                    // This local shadows the field but reads the RecyclerView's adapter, which is
                    // the same instance set up in onViewCreated.
                    val adapter = binding!!.itemsList.adapter
                    adapter!!.notifyDataSetChanged()
                }
            }

            // The spinner state stays as it is while a load is pending.
            override fun onPending() {
            }

            override fun onError(error: Any) {
                // A failed load (an unreachable server arrives as Idle) stops the spinner too.
                binding!!.refreshLayout.isRefreshing = false
            }
        })

    }

    override fun onItemAction(
        view: View?,
        item: Any?,
        position: Int
    ) {
        // Taps with no view or no item do nothing.
        if (view != null) {
            item?.apply {
                // Throws ClassCastException if the adapter hands over anything other than a
                // NotificationItemModel.
                val item = item as NotificationItemModel

                when (view.id) {
                    R.id.card_view -> {
                        // Depending on its type, a notification opens a post, the sender's dialog,
                        // a short stream or the sender's profile.
                        when (item.notificationType) {
                            3 -> {
                                viewModel.openPost(requireActivity(), item.postId)
                            }

                            4, 7 -> {
                                // Nothing opens when the notification has no acting user.
                                item.actionUser?.apply {
                                    viewModel.openDialog(
                                        requireActivity(),
                                        this.userId,
                                        item.actionUser!!.userName.toString()
                                    )
                                }
                            }

                            6, 23, 25, 26, 27, 34 -> {
                                viewModel.openPost(requireActivity(), item.postId)
                            }
                            30, 31, 32, 33 -> {
                                item.actionUser?.let {
                                    viewModel.openDialog(
                                        requireActivity(),
                                        it.userId,
                                        it.userName.toString()
                                    )
                                }
                            }
                            13 -> {
                                item.shortStreamInfoViewModel?.apply {
                                    // With no slug, the apply block exits early and nothing opens.
                                    val slug = this.slug ?: return@apply
                                    viewModel.openShortStream(requireActivity(), slug)
                                }
                            }

                            29 -> {
                                // Returns from onItemAction unless name, display name and id are
                                // all present, which is what lets the non-null assertions below
                                // pass.
                                if (item.actionUser?.userName.isNullOrBlank() ||
                                    item.actionUser?.displayName.isNullOrBlank() ||
                                    item.actionUser?.userId == null
                                ) return

                                // The user fields are packed into ChatUserInfo and then read back
                                // out for openProfile.
                                val chatUserInfo = ChatUserInfo(
                                    item.actionUser?.userId!!, item.actionUser!!.userName!!,
                                    item.actionUser!!.displayName!!, item.actionUser?.userImage
                                )

                                viewModel.openProfile(
                                    requireActivity(),
                                    chatUserInfo.userId,
                                    chatUserInfo.username,
                                    chatUserInfo.displayName, chatUserInfo.avatarUrl
                                )
                            }

                            else -> {
                            }
                        }
                    }

                    // An avatar tap opens the sender's dialog whatever the notification type.
                    R.id.ivNotifyAvatar -> {
                        item.actionUser?.apply {
                            viewModel.openDialog(
                                requireActivity(),
                                this.userId,
                                item.actionUser!!.userName.toString()
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * The flag goes to the view model together with the current notifyType; only true turns the
     * spinner on here.
     */
    fun refreshNotifications(isMention: Boolean) {
        if (isMention)
            binding!!.refreshLayout.isRefreshing = true
        viewModel.refreshNotifications(isMention, notifyType)
    }

    companion object {
        private const val DEFAULT_TYPE = 0
        /**
         * Bundle key read in onCreate for the notification type.
         */
        private const val KEY_NOTI_TYPE = "noti_type"
    }
}
