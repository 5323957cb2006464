/*
 * Shows a bottom-sliding gift picker for a live stream, sends the chosen gift through the view
 * model, and reports each outcome to a listener. The gift store LiveData feeds bindGiftStore,
 * which wires three linked RecyclerViews: a snapping gift pager, a category tab row and a dot
 * indicator. A tap on send runs selectGift's checks, then sendGift, whose result handler leads to
 * onGiftSent; that call updates the level bar, the bean totals and the per-gift combo counts.
 * Combo gifts sit in sendingComboGifts until a timer job or onDismiss completes them, and the
 * selection is shared with other observers through an injected MutableLiveData.
 */
package app.gift2

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ProgressFragment
import app.dismiss.DismissCallback
import app.dispatch.ActivityActionRunnable
import app.keylistener.DialogKeyListener
import app.login2.launchTimer
import app.login2.setLevelChatBackground
import app.result.Result
import toast.ToastUtils
import app.tracking.AppUtils
import app.ui.binding.GiftDialogBinding
import com.knockknock.live.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import sg.galreno.klive.screen.analytics.ResultHandler
import sg.galreno.lib.streaming.customview.SnapScrollListener
import sg.galreno.lib.streaming.model.ClubModel
import sg.galreno.lib.streaming.model.GiftItemModel
import sg.galreno.lib.streaming.model.GiftItemModel.GiftType
import sg.galreno.lib.streaming.model.GiftSelectionEventWrapper
import sg.galreno.lib.streaming.model.GiftStoreModel
import sg.galreno.lib.streaming.model.MyLevelModel
import sg.galreno.lib.streaming.model.SendGiftResponseModel
import sg.galreno.lib.streaming.model.UserModel
import viewmodel.StreamViewModel
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Hosts its layout through a binding made in onCreateDialog, so the binding exists before
 * onCreateView returns its root and before any view-based setup runs.
 */
open class GiftDialog : ProgressFragment() {
    companion object {
        const val DEFAULT_TYPE = 0
    }

    var userId: Int = 0
    var streamId: Int = 0
    var club: ClubModel? = null
    var dismissCallback: DismissCallback? = null
    var listener: GiftListAdapter.GiftSendListener? = null
    @JvmField var selectedGift: GiftItemModel? = null
    /**
     * Handle to the repeating combo-expiry timer started in onViewCreated; onDismiss cancels it so
     * the task stops once the dialog is gone.
     */
    private var pollJob: Job? = null
    @JvmField var user: UserModel? = null
    @JvmField var myLevel: MyLevelModel? = null
    val viewModel by viewModel<DialogSendGiftViewModel>()
    val sharedViewModel by activityViewModels<StreamViewModel>()
    /**
     * Set to false as soon as a send starts; dismissIfAllowed reads it and ignores dismiss taps
     * while it is false.
     */
    val canSendGift = AtomicBoolean(true)
    /**
     * Selection events shared by the pager adapter and this dialog; a null value means no gift is
     * selected.
     */
    private val selectionEventProducer by inject<MutableLiveData<GiftSelectionEventWrapper?>>(
        qualifier = named("giftSelectionEventProducer")
    )

    /**
     * Maps each combo gift still in progress to the time, in milliseconds, of its latest
     * successful send.
     */
    internal var sendingComboGifts = HashMap<GiftItemModel, Long>()

    /**
     * Zero because the layout is inflated by hand in onCreateDialog, not from a layout id.
     */
    override fun getLayoutId() = 0
    override fun shouldDim() = false

    lateinit var binding: GiftDialogBinding

    open fun getAccentColor(context: Context): Int = ContextCompat.getColor(
        context, R.color.lightRoyalBlue
    )

    /**
     * An empty or null gift list leaves the current pages untouched, so a failed or blank load
     * does not clear the dialog.
     */
    open fun bindGiftStore(giftStore: GiftStoreModel) {
        if (giftStore.giftItems.isNullOrEmpty()) return

        val newTotalBean = giftStore.totalBean
        val newTotalGold = giftStore.totalGold
        // The cached user is rewritten only when the store reports bean or gold totals that differ
        // from the user held here, which avoids needless saves.
        if (user != null && (newTotalBean != user!!.totalBean || newTotalGold != user!!.totalGold)) {
            viewModel.saveCachedUser(
                viewModel.cachedUser?.copy(
                    totalBean = newTotalBean,
                    totalGold = newTotalGold,
                )
            )
        }

        // gift and tab list
        val giftList = giftStore.giftItems!!
        // onGiftsEmpty hides the send button, since there would be nothing to send.
        val adapter = GiftPagerAdapter(
            context = requireActivity(),
            items = giftList,
            selectionLiveData = selectionEventProducer as MutableLiveData<GiftSelectionEventWrapper>,
            onGiftsEmpty = { binding.btnSend.visibility = View.GONE }
        )
        // Gifts that belong to a club get the live-stream event label as their tab title, and
        // every other gift uses its own category name.
        val titles = giftList.map { if (it.clubModel != null) requireContext().getString(R.string.bls_label_live_stream_event) else it.categoryName }
        val titleTabAdapter = TitleTabAdapter(
            requireContext(),
            titles,
            null,
            false,
            ScrollToGiftAction(adapter, this)
        )

        // Indicator adapter
        val dotIndicatorAdapter = DotIndicatorAdapter(
            context = requireContext(),
            dots = emptyList(),
            selectedColor = getAccentColor(requireContext())
        )

        //Tab item list
        binding.rcvTab.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            this.adapter = titleTabAdapter
        }

        // Gift RecyclerView pager snapping
        binding.recyclerView.onFlingListener = null
        // The fling listener is cleared first because PagerSnapHelper.attachToRecyclerView throws
        // IllegalStateException when one is already set, which would happen the second time the
        // store is bound.
        val pagerSnapHelper = PagerSnapHelper()
        pagerSnapHelper.attachToRecyclerView(binding.recyclerView)
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.apply {
            this.layoutManager = layoutManager
            this.adapter = adapter
            addOnScrollListener(
                SnapScrollListener(
                    pagerSnapHelper,
                    SnapScrollListener.Behavior.NOTIFY_ON_SCROLL
                ) { rv: RecyclerView, newState: Int, snapPosition: Int ->
                    // Scroll main item list automatically to selected tab
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Runs on every idle state before the NO_POSITION check, so pages refresh
                        // even when no item has snapped into place.
                        adapter.notifyDataSetChanged()
                        if (snapPosition == RecyclerView.NO_POSITION) {
                            return@SnapScrollListener
                        }

                        //Reset indicator, title bar
                        dotIndicatorAdapter.updateList(adapter.getDotIndicatorList(snapPosition))
                        // Tab selection follows the page: getTabPosition turns the snapped page
                        // index into its category index, and the dots are rebuilt for that page.
                        titleTabAdapter.resetSelectedItem(adapter.getTabPosition(snapPosition))

                        //Move tab indicator item to the left of tab layout
                        layoutManager.scrollToPositionWithOffset(snapPosition, 0)
                        binding.indicator.scrollTo(0, 0)

                        //Move tab layout
                        val tabIndicatorPos = adapter.getTabPosition(snapPosition)
                        binding.rcvTab.scrollToPosition(tabIndicatorPos)
                    } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        adapter.notifyDataSetLazy()
                    }
                }
            )
            // Posted to the view's queue so it runs after the layout pass that follows this
            // binding.
            post(ActivityActionRunnable(this@GiftDialog))
        }

        // Gift dot indicator
        binding.indicator.apply {
            this.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            this.adapter = dotIndicatorAdapter
        }
    }

    /**
     * The checks run in order: unavailable or locked gifts only show a toast, and a free gift with
     * none left or a user short of beans goes to the refill button instead of sending. For
     * example, with 50 beans and a costBean of 80, the refill click clears the selection and
     * closes the dialog.
     */
    open fun selectGift(selectedItem: GiftItemModel) {
        if (!selectedItem.isAvailableGift()) {
            ToastUtils.showToastRes(this, R.string.bls_invalid_gift)
            return
        }

        if (selectedItem.isLock) {
            ToastUtils.showToastRes(this, R.string.bls_blocked_gift)
            return
        }

        if (selectedItem.giftType.isFreeGift() && selectedItem.freeGiftAmountLeft <= 0) {
            binding.btnRefill.performClick()
            return
        }

        if ((user?.totalBean ?: 0L) < selectedItem.costBean) {
            binding.btnRefill.performClick()
        } else {
            // By this point the user's beans are at least costBean, so this condition holds and
            // the gift is sent.
            if (selectedItem.giftType.isFreeGift() && (selectedItem.freeGiftAmountLeft) > 0 || ((user?.totalBean
                    ?: 0L) >= selectedItem.costBean)
            ) {
                sendGift(selectedItem)
            } else return
        }
    }

    /**
     * binding must already be set by onCreateDialog when isFollowing is true; the isAdded check
     * stops a second show of a dialog that is already attached.
     */
    fun showDialog(manager: FragmentManager, isFollowing: Boolean = false) {
        if (isFollowing) {
            binding.btnSend.visibility = View.GONE
        }

        if (!isAdded) {
            show(manager, GiftDialog::class.java.name)
        }
    }

    /**
     * The send is blocked before the request starts. Surprise and lucky-bag gifts use their own
     * view model calls, and all other types use the plain send.
     */
    open fun sendGift(item: GiftItemModel) {
        canSendGift.set(false)
        val countLiveData = when (item.giftType) {
            GiftType.SURPRISE_GIFT -> viewModel.sendSurpriseGift(item, userId, streamId, sharedViewModel.isPkStateValid())
            GiftType.LUCKY_BAG -> viewModel.sendValnoTo(item, userId, streamId, sharedViewModel.isPkStateValid())
            else -> viewModel.sendGift(item, userId, streamId, sharedViewModel.isPkStateValid())
        }
        // The result is observed through the view's lifecycle, so the handler stops receiving
        // updates once the view is destroyed.
        countLiveData.observe(viewLifecycleOwner, ResultHandler(this, item))
    }

    fun updateTotalBean() {
        // Shows an empty string when no user is loaded yet.
        binding.txtTotalBean.text = user?.let { AppUtils.formatDecimal(it.totalBean) } ?: ""
    }

    @SuppressLint("SetTextI18n")
    fun updateLevelView() {
        // A missing level model shows level 1 and skips the progress animation.
        val level = myLevel?.userLevel ?: 1

        binding.tvLevel.text = "$level"
        binding.tvLevel.setLevelChatBackground(level)
        binding.levelProgressBar.setLevelChatBackground(level)

        myLevel?.let {
            // Below level 300 the bar fills from the previous level's threshold toward the next
            // one; for example userPoint 1500, prevLevelPoint 1000 and pointToNext 2000 animate to
            // 500 of 1000. From level 300 up, max equals progress, so the bar is always drawn
            // full.
            if (level < 300) {
                binding.levelProgressBar.animateProgress(
                    fromProgress = 0,
                    toProgress = (it.userPoint - it.prevLevelPoint).toInt(),
                    maxProgress = (it.pointToNext - it.prevLevelPoint).toInt(),
                    duration = 600L,
                )
            } else {
                binding.levelProgressBar.animateProgress(
                    fromProgress = 0,
                    toProgress = (it.userPoint - it.prevLevelPoint).toInt(),
                    maxProgress = (it.userPoint - it.prevLevelPoint).toInt(),
                    duration = 600L,
                )
            }
        }
    }

    fun onGiftSent(sendingGift: GiftItemModel, sendGiftResponse: SendGiftResponseModel) {
        // Without sender data there is nothing to update, so no listener is called.
        val sender = sendGiftResponse.sender ?: return

        val level = sender.level
        val userPoint = sender.userPoint
        val pointToNext = sender.pointToNext
        val prevLevelPoint = sender.prevLevelPoint
        // These writes only take effect when a level model was already loaded; updateLevelView
        // then redraws from it.
        myLevel?.userLevel = level
        myLevel?.userPoint = userPoint
        myLevel?.pointToNext = pointToNext
        myLevel?.prevLevelPoint = prevLevelPoint

        updateLevelView()

        viewModel.updateSenderInfo(
            totalBean = sender.totalBean,
            totalGold = sender.totalGold,
            totalGoldFans = sender.totalGoldFans,
            level = sender.level,
        )

        // Only gifts that still had free uses left take the new remaining count from the response.
        if (sendingGift.freeGiftAmountLeft > 0) {
            sendingGift.updateAmount(sender.freeGiftAmountLeft)
        }

        sendGiftResponse.sender?.let {
            sendingGift.senderLevel = it.level
        }

        sendGiftResponse.receiver?.let {
            sendingGift.receiverLevel = it.level
        }

        //if combo gift animation
        when (sendingGift.giftType) {
            GiftType.SURPRISE_GIFT -> listener?.onGiftAnimationEnd(
                sendingGift,
                sendGiftResponse
            )

            GiftType.LUCKY_BAG -> listener?.onGiftClicked(sendingGift, sendGiftResponse)
            GiftType.RED_PACKAGE -> listener?.onSendGiftFailure(sendingGift, sendGiftResponse)

            else -> {
                // Gifts with animation type 0 count as combos. The first send sets the count to 1
                // and marks the gift as open, each later send adds one, so three quick sends
                // report 1, 2 and 3. The timestamp is refreshed each time.
                if (sendingGift.giftAnimationType == 0) {
                    if (sendingComboGifts[sendingGift] == null) {
                        sendingGift.giftCount = 1
                        sendingGift.isCompleted = false
                    } else {
                        sendingGift.giftCount++
                    }
                    sendingComboGifts[sendingGift] = System.currentTimeMillis()
                }
                listener?.onSendGiftSuccess(sendingGift, sendGiftResponse)
            }
        }
    }

    override fun getStyleResId(): Int? {
        return R.style.DialogSlideToUpAnim
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The view is inflated with no parent and bound here so that onCreateView can return
        // binding.root.
        val content = LayoutInflater.from(context).inflate(R.layout.dialog_gift_layout, null, false)
        binding = GiftDialogBinding.bind(content)
        // Key events on the dialog go to DialogKeyListener, which receives this fragment.
        dialog.setOnKeyListener(DialogKeyListener(this))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binding.root

    /**
     * Closing the dialog notifies the dismiss callback, then completes every combo still open.
     */
    override fun onDismiss(dialog: DialogInterface) {
        dismissCallback?.onGiftDialogDismissed()

        // Counts down so that, after each removal shrinks the map, the next index is still in
        // range; removing inside a for-each over the entries would throw
        // ConcurrentModificationException.
        for (index in sendingComboGifts.entries.size - 1 downTo 0) {
            val item = sendingComboGifts.entries.elementAt(index)
            item.key.isCompleted = true
            // A null response tells the listener that the combo ended, not that a new send
            // happened.
            listener?.onSendGiftSuccess(item.key, null)
            sendingComboGifts.remove(item.key)
        }
        // Stops the expiry timer so it does not keep running after the dialog closes.
        pollJob?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        user = viewModel.cachedUser
        // Missing arguments leave the ids at 0 and the club null.
        userId = arguments?.getInt("ARG_USER_ID") ?: 0
        streamId = arguments?.getInt("ARG_STREAM_ID") ?: 0
        club = arguments?.getParcelable("ARG_CLUB_MODEL")

        updateTotalBean()

        // Every profile change replaces the user, but the bean text is refreshed only while the
        // dialog is visible.
        viewModel.preferenceStorage.observableUserProfile.observe(viewLifecycleOwner, {
            user = it
            if (isVisible) {
                updateTotalBean()
            }
        })

        binding.apply {
            // With no gift selected, the send button acts as a close button.
            btnSend.setOnClickListener {
                when {
                    selectedGift != null -> {
                        selectGift(selectedGift!!)
                    }

                    else -> dismissIfAllowed()
                }
            }

            root.setOnClickListener { dismissIfAllowed() }
            // Refill clears the selection and closes at once, without checking canSendGift as
            // dismissIfAllowed does.
            btnRefill.setOnClickListener {
                selectedGift = null
                dismissAllowingStateLoss()
            }

            // Re-binds the gift pages when the container width changes
            llGiftContainer.addOnLayoutChangeListener { _, left, _, right, _, oldLeft, _, oldRight, _ ->
                if (right - left != oldRight - oldLeft) {
                    // Only a change in width re-binds the pages, because the page layout depends
                    // on the container's width.
                    binding.recyclerView.adapter?.notifyDataSetChanged()
                }
            }
            viewBreak.setOnClickListener { dismissIfAllowed() }
            txtTotalBean.setOnClickListener(GiftClickListener(this@GiftDialog, 2))
            tvLevel.setOnClickListener(GiftClickListener(this@GiftDialog, 3))
        }
        // GiftObserver receives each gift store result.
        getGiftStoreLiveData().observe(viewLifecycleOwner, GiftObserver(this, 0))
        viewModel.getMyLevel()

        // Periodically completes pending combo gifts
        pollJob = lifecycleScope.launchTimer(Dispatchers.Main, 0L, 500L, ComboGiftExpiryTask(this))
        // Null events and events without a gift are skipped, so a cleared event never resets the
        // selection here; dismissIfAllowed clears selectedGift itself.
        selectionEventProducer.observe(viewLifecycleOwner, Observer {
            if (it?.selectedGift == null) return@Observer
            selectedGift = it.selectedGift
        })

        viewModel.myLevel.observe(viewLifecycleOwner) {
            // Any result other than Success sets the level to null, and updateLevelView then falls
            // back to level 1 with no animation.
            myLevel = (it as? Result.Success)?.data
            updateLevelView()
        }

        binding.btnRefill.setColorFilter(getAccentColor(requireContext()))
    }

    /**
     * Nothing happens while a send is in progress. Otherwise the shared selection is cleared for
     * all observers; postValue delivers it later on the main thread.
     */
    fun dismissIfAllowed() {
        if (canSendGift.get()) {
            selectionEventProducer.postValue(null)
            selectedGift = null
            dismissAllowingStateLoss()
        }
    }

    /**
     * The localized labels for surprise gifts and lucky bags are passed to the view model together
     * with the club.
     */
    open fun getGiftStoreLiveData(): LiveData<Result<GiftStoreModel?>> {
        val surprise = getString(R.string.bls_label_live_stream_surprise)
        val valnoTo = getString(R.string.lucky_bag_title)
        return viewModel.getGiftStore(club, surprise, valnoTo)
    }
}
