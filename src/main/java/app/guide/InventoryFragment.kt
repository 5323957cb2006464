package app.guide

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.ui.ChatMessageStyler
import app.chat.view.ChatMessageHolder
import app.chat.view.SectionKind
import app.fragment.BaseFragment
import app.image.loadGiftImage
import app.image.loadImage as loadUrl
import app.inventory.InventoryItem
import callback.BadgeSelectionListener
import app.inventory.listener.InventoryCallback
import app.inventory.popup.GuideInventoryDialog
import app.inventory.popup.InventorySelectionListener
import app.login2.DebounceUtils
import app.login2.invisible
import app.login2.setVipAvatarBorder
import app.login2.visible
import bottomsheet.ShimmerRefFilterOne as ShimmerRefFilter
import app.statements.InventoryRefreshListener
import app.statements.ResultObserver
import app.ui.binding.HostFollowBinding
import app.binding.AnnouncementJackpotBinding
import util.DimensionUtils
import toast.ToastFactory
import com.pelvavik.svgaplayer.SVGAImageViewOptimized
import com.knockknock.live.R
import inflater.InventoryAdapter
import inflater.InventoryWrapper
import kotlinx.coroutines.Job
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.lib.streaming.customview.ShimmerLayout
import sg.galreno.lib.streaming.customview.prelive.StreamingMode
import sg.galreno.lib.streaming.model.ChatFrameModel
import sg.galreno.lib.streaming.model.UserModel
import sg.galreno.lib.streaming.model.chat.ChatMessageModel
import sg.galreno.lib.streaming.model.inventory.InventoryData

/**
 * Fragment that lists the current user's inventory for one inventory type, pages it into a
 * RecyclerView, tracks what the user picks and renders a preview of the pick. Badge selection
 * (type 0) allows several picks; all other types allow one.
 */
class InventoryFragment : BaseFragment(), BadgeSelectionListener, InventorySelectionListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every binding!! access elsewhere
     * assumes a live view.
     */
    var binding: HostFollowBinding? = null
    /**
     * Child binding taken from binding.viewAnimation; it is created and cleared together with
     * binding.
     */
    var previewBinding: AnnouncementJackpotBinding? = null

    /**
     * Overwritten from the fragment arguments in onViewCreated. It chooses the selection mode in
     * onItemSelected, the preview branch in applyPreview and the animation handling in onPause and
     * onResume.
     */
    @JvmField var inventoryType = 1 // Default is Chat Frame
    var adapter: InventoryAdapter? = null

    val viewModel: InventoryViewModel by viewModel()
    var listener: InventoryCallback? = null
    /**
     * Only read in applyPreview for badges, where its URLs are placed ahead of the selected
     * badges' preview URLs.
     */
    var pendingUrls: Set<String> = LinkedHashSet()

    /**
     * updateChatFrame assigns this same list instance to the message model. refreshInventory
     * clears it, and applyPreview rebuilds it for badges.
     */
    @JvmField val badgeUrls =mutableListOf<String>()
    /**
     * Badges in the order they were picked, capped at 10 by onItemSelected. A badge's position
     * plus one becomes the index shown on its row.
     */
    @JvmField val selectedBadges = mutableListOf<InventoryData>()
    val items = mutableListOf<InventoryItem>()
    @JvmField var user: UserModel? = null

    @JvmField var chatFrame: ChatFrameModel? = null

    /**
     * Stays 0 unless onViewCreated finds arguments and a current user. It is sent with every
     * inventory and profile request.
     */
    var userId = 0

    var userName: String? = null

    @JvmField var extra: String? = null

    var chatFrameView: ChatMessageHolder? = null

    /**
     * Paging state for loadInventory. A clear load resets both fields before the isLoading check,
     * so a refresh is never skipped by an earlier in-flight page.
     */
    var page = 0

    var isLoading = false

    /**
     * Pending equip job. onInventoryIdsSelected cancels it before scheduling a new one, so only
     * the latest selection can finish.
     */
    var requestJob: Job? = null

    /**
     * Result of the last single selection: empty when nothing is chosen, otherwise exactly one id.
     */
    @JvmField var selectedIds = arrayListOf<Int>()

    companion object {
        private const val ARG_INVENTORY_TYPE = "ARG_INVENTORY_TYPE"

        // The type is stored in the arguments so it is still there when the fragment is recreated.
        // onViewCreated reads it back with a default of 1.
        fun newInstance(type: Int): InventoryFragment {
            return InventoryFragment().apply {
                arguments = bundleOf(
                    ARG_INVENTORY_TYPE to type
                )
            }
        }
    }

    /**
     * The host activity becomes the listener only if it implements InventoryCallback. Otherwise
     * selections are not reported. onDestroy clears the reference.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as? InventoryCallback)?.let { listener = it }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = HostFollowBinding.inflate(inflater, container, false)
        previewBinding = binding!!.viewAnimation

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments, both the type and the user fields keep their defaults.
        arguments?.let { args ->
            inventoryType = args.getInt(ARG_INVENTORY_TYPE, 1)
            viewModel.getCurrentUser()?.let {
                userId = it.userId
                userName = it.userName
            }
        }

        // The same listener class is used for both buttons. The second argument tells the info
        // button (0) apart from the equip button (1).
        binding!!.ivInfo.setOnClickListener(GuideClickListener(this, 0))
        binding!!.btnEquip.setOnClickListener(GuideClickListener(this, 1))

        // Setup RecyclerView
        adapter = InventoryAdapter(this)
        binding!!.recyclerView.apply {
            this.adapter = this@InventoryFragment.adapter
            layoutManager = LinearLayoutManager(this.context)
            addOnScrollListener(InventoryScrollListener(this@InventoryFragment))
        }

        binding!!.swipeRefreshLayout.setOnRefreshListener(InventoryRefreshListener(this))

        // ProfileObserver is tagged 0 here and 1 in refreshInventory, so one class can handle both
        // the profile state stream and the user detail request.
        viewModel.profileState.observe(viewLifecycleOwner, ProfileObserver(this, 0))

        // The profile is reloaded before the first page is requested with clear = true, which
        // starts at page 0.
        refreshInventory()
        loadInventory(true)
    }

    /**
     * Only the last id in the list is looked up. An empty list returns null. A non-empty list must
     * end with an id present in items, because first() throws NoSuchElementException when nothing
     * matches.
     */
    fun findItemById(data: List<Int>): InventoryData? {
        if (data.isEmpty()) return null
        return items.first {
            it.inventoryData?.id == data.last()
        }.inventoryData
    }

    /**
     * The clear flag is passed on to ResultObserver together with the page result. The observer is
     * bound to viewLifecycleOwner, so it stops with the view.
     */
    fun loadInventory(clear: Boolean) {
        if (clear) {
            page = 0
            isLoading = false
        }
        if (isLoading) return
        viewModel.getInventoryBag(userId, inventoryType, page)
            .observe(viewLifecycleOwner, ResultObserver(this, clear))
    }

    /**
     * badgeUrls is emptied here so stale badge previews are not shown while the profile reloads.
     */
    fun refreshInventory() {
        viewModel.getUserDetail(userId, userName)
            .observe(viewLifecycleOwner, ProfileObserver(this, 1))
        badgeUrls.clear()
        viewModel.loadProfile(userId)
    }

    /**
     * Updates the selection flags on the adapter rows, refreshes the preview, and then reports the
     * item, the type and the current badge list to the listener.
     */
    override fun onItemSelected(itemData: InventoryData) {
        when (inventoryType) {
            0 -> {
                adapter?.let {
                    fun showError() {
                        // handle exceed max badges error
                        val errorMessage = getString(R.string.bls_label_setting_inventory_error_max_badges)
                        showToast(errorMessage)
                    }

                    // Every row is visited, and its selected flag and index are recomputed from
                    // selectedBadges. For example, with two badges selected, tapping a new badge
                    // appends it, and its row gets index 3.
                    it.items.forEachIndexed { index, item ->
                        val data = item.inventoryData ?: return@forEachIndexed

                        // if id == 0, the default badge was picked, so the selection is cleared.
                        if (itemData.id == 0) {
                            this.selectedBadges.clear()
                            data.index = 0
                            data.selected = data.id == 0
                        } else {
                            // Selecting another badge deselects the default one.
                            if (data.id == 0) {
                                data.selected = false
                            }

                            // If id != 0, it means user maybe select / deselect.
                            if (itemData.id == data.id) {
                                if (this.selectedBadges.contains(itemData)) {
                                    this.selectedBadges.remove(itemData)
                                    data.index = 0
                                    data.selected = false
                                } else if (this.selectedBadges.size >= 10) {
                                    showError()
                                } else {
                                    this.selectedBadges.add(itemData)
                                    data.selected = true
                                }
                            }
                        }
                        // Index is 1-based from the position in selectedBadges. 0 means not
                        // selected.
                        this.selectedBadges.forEachIndexed { idx, badge ->
                            if (badge.id == data.id) {
                                data.index = idx + 1
                            }
                        }
                        // Each row is notified with an InventoryWrapper payload, so only its
                        // content is rebound.
                        it.notifyItemChanged(index, InventoryWrapper(data))
                    }
                }
                // Runs after the loop so the preview is built from the final badge list.
                applyPreview(this, itemData, inventoryType)
            }
            else -> {
                // Single selection: only the tapped id stays selected.
                adapter?.let { adapter ->
                    val onInventoryIdsSelected: (ArrayList<Int>) -> Unit = {
                        selectedIds = it
                        applyPreview(this, itemData, inventoryType)
                    }
                    // Ends up holding the id of the row that is now selected, or 0 if no row
                    // matched.
                    var prevSelectedId = 0
                    adapter.items.forEachIndexed { index, item ->
                        val data = item.inventoryData ?: return@forEachIndexed
                        val isPreviousSelect = data.selected
                        data.selected = data.id == itemData.id
                        if (data.selected) {
                            prevSelectedId = data.id
                        }

                        // Only rows whose flag flipped, normally the old and the new pick, are
                        // notified.
                        if (isPreviousSelect != data.selected) {
                            item.inventoryData?.let {
                                adapter.notifyItemChanged(index, InventoryWrapper(it))
                            }
                        }
                    }
                    // This invokes the local lambda, not the override of the same name. It only
                    // sets selectedIds and the preview and does not schedule the equip job. For
                    // example, tapping id 42 gives [42], and tapping id 0 gives an empty list.
                    if (prevSelectedId == 0) {
                        onInventoryIdsSelected.invoke(ArrayList())
                    } else {
                        onInventoryIdsSelected.invoke(arrayListOf(prevSelectedId))
                    }
                }
            }
        }
        // Called for every type. For non-badge types, selectedBadges is whatever the badge mode
        // left there.
        listener?.onInventorySelected(itemData, inventoryType, selectedBadges)
    }

    /**
     * Writes the picked preview value into chatFrame or user and redraws the matching view. A type
     * without a branch, such as 3, changes nothing.
     */
    fun applyPreview(
        fragment: InventoryFragment,
        data: InventoryData,
        type: Int
    ) {
        when (type) {
            0 -> {
                fragment.badgeUrls.clear()
                // Each group is de-duplicated on its own, so a URL present in both groups appears
                // twice. Missing previews are mapped with orEmpty.
                fragment.badgeUrls.addAll(fragment.pendingUrls.distinct())
                fragment.badgeUrls.addAll(fragment.selectedBadges.map { it.preview.orEmpty() }
                    .distinct())
                fragment.updateChatFrame()
            }

            1 -> {
                // If chatFrame is null, these writes are skipped, but updateChatFrame still
                // redraws using null frame values.
                fragment.chatFrame?.chatFrameUrl = data.preview
                fragment.chatFrame?.chatFrameBorderThickness = data.borderThickness
                fragment.chatFrame?.imageExtend = data.imageExtend
                fragment.chatFrame?.imageType = data.imageType
                fragment.updateChatFrame()
            }

            2 -> {
                // The entrance animation has its own preview instead of the chat frame.
                fragment.chatFrame?.entranceAnimation = data.preview
                fragment.showEntrancePreview()
            }

            4 -> {
                fragment.chatFrame?.chatTextColor = data.preview
                fragment.updateChatFrame()
            }

            5 -> {
                fragment.chatFrame?.chatBackgroundColor = data.preview
                fragment.updateChatFrame()
            }

            6 -> {
                // Applied only when the fragment itself shows this type. Sizes are in dp: 112 by
                // 210 with no corner radius, over a drawable background.
                if (fragment.inventoryType == type) {
                    fragment.user?.profilePageAnimation = data.preview
                    fragment.showPreview(
                        112,
                        210,
                        0,
                        R.drawable.bls_img_profile,
                        onSvga = ProfilePreviewBinder(fragment)
                    )
                }
            }

            7 -> {
                if (fragment.inventoryType == type) {
                    // Uses the user's avatar as the background, cropped to a 146 by 190 dp box
                    // with an 8 dp radius. An empty string is used when there is no avatar.
                    fragment.user?.streamThumbnailFrame = data.preview
                    fragment.showPreview(
                        146,
                        190,
                        8,
                        fragment.user?.avatarUrl ?: "",
                        ImageView.ScaleType.CENTER_CROP,
                        StreamFramePreviewBinder(fragment)
                    )
                }
            }
        }
    }

    /**
     * The dialog is dismissed allowing state loss because onDestroy can run after the state has
     * been saved.
     */
    override fun onDestroy() {
        listener = null
        (parentFragmentManager.findFragmentByTag("GuideDialogFragment") as? GuideInventoryDialog)
            ?.dismissAllowingStateLoss()
        super.onDestroy()
    }

    /**
     * From here on, the preview methods that use binding!! need a new view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        previewBinding = null
        binding = null
    }

    /**
     * The running animation is stopped before the user check, so a null user still ends with a
     * stopped animation. The tag stores the URL being played so onResume can reload it.
     */
    fun showEntrancePreview() {
        previewBinding!!.svgaView.stopAnimation(true)

        val user = user ?: return

        previewBinding!!.svgaView.tag = null

        chatFrame?.entranceAnimation?.let { entrance ->
            previewBinding!!.viewEntrancePreview.visible()

            // There are three outcomes: a non-blank entrance URL plays, a blank one falls back to
            // the animation for the user's VIP band, and a non-VIP user gets a hidden preview. A
            // null entrance also hides the preview. For example, VIP level 5 takes the levelVip <
            // 6 branch.
            if (!entrance.isBlank()) {
                previewBinding!!.svgaView.tag = entrance
                previewBinding!!.svgaView.loadOrResume(entrance)
            } else if (user.levelVip > 0) {
                val levelVip = user.levelVip
                val url = when {
                    levelVip < 4 -> "svga/09_VIP_1_3_(Panda_walking).svga"
                    levelVip < 6 -> "svga/09_VIP_4_5_(Panda_ride_horse).svga"
                    levelVip < 8 -> "svga/09_VIP_6_7_(Armored_Panda_ride_armored_horse).svga"
                    levelVip < 10 -> "svga/09_VIP_8_9_(Armored_Panda_ride_flying_horse).svga"
                    else -> "svga/09_VIP_10_12_(Armored_Panda_ride_dragon).svga"
                }
                previewBinding!!.svgaView.tag = url
                previewBinding!!.svgaView.loadOrResume(url)
            } else {
                previewBinding!!.svgaView.stopAnimation(true)
                previewBinding!!.viewEntrancePreview.invisible()
            }
        } ?: run {
            previewBinding!!.viewEntrancePreview.invisible()
        }

        previewBinding!!.ivAvatar.loadUrl(user.avatarUrl)
        previewBinding!!.tvDisplayName.text = user.displayName
        // VIP levels map to frames in bands. For example, level 8 gets the 7–9 frame, and any
        // level above 11 or below 0 gets the last drawable.
        previewBinding!!.imgVip.setImageResource(
            when (user.levelVip) {
                0 -> R.drawable.bls_joined_frame_vip0_new
                1, 2, 3 -> R.drawable.bls_entrance_frame_vip123
                4, 5, 6 -> R.drawable.bls_entrance_frame_vip456
                7, 8, 9 -> R.drawable.bls_entrance_frame_vip789
                10 -> R.drawable.bls_entrance_frame_vip10
                11 -> R.drawable.bls_entrance_frame_vip11
                else -> R.drawable.bls_entrance_frame_vip12
            }
        )
        previewBinding!!.ivAvatarFrame.setVipAvatarBorder(user.levelVip)
    }

    /**
     * Needs a user. The holder is created once and reused. For chat frames (type 1), the old
     * frame's shimmer and animation are torn down before the frame is rebound.
     */
    fun updateChatFrame() {
        val user = user ?: return
        val chatFrame = chatFrame

        if (inventoryType == 1) {
            chatFrameView?.let { holder ->
                // Stop the shimmer of the current chat frame before it is rendered again
                val shimmerLayout = holder.itemView.findViewById<ShimmerLayout>(R.id.viewParent)
                // Detaches this layout from the shared animator. When the animator has started and
                // no layouts remain, it is ended and dropped.
                shimmerLayout.sharedAnimator?.let { sharedAnimator ->
                    sharedAnimator.layouts.removeAll(ShimmerRefFilter(shimmerLayout))
                    if (sharedAnimator.animator?.isStarted == true &&
                        sharedAnimator.layouts.isEmpty() &&
                        sharedAnimator.layouts.isEmpty()
                    ) {
                        sharedAnimator.animator?.removeAllUpdateListeners()
                        sharedAnimator.animator?.end()
                        sharedAnimator.animator = null
                    }
                }
                shimmerLayout.isAnimationStarted = false
                shimmerLayout.shaderMatrix.reset()
                shimmerLayout.clearAnimation()
            }
            chatFrameView?.releaseAnimation()
        }

        if (chatFrameView == null) {
            // Created lazily inside the chatFrame container in the INVENTORY section. Later calls
            // rebind the same holder.
            chatFrameView = ChatMessageHolder.createHolder(binding!!.chatFrame as ViewGroup, SectionKind.INVENTORY)
        }

        val model = ChatMessageModel(
            user.userId,
            user.userName.orEmpty(),
            user.displayName.orEmpty(),
            user.avatarUrl,
            senderLevel = user.level,
            senderLevelVip = user.levelVip,
            displayType = 1,
            message = getString(R.string.bls_label_setting_inventory_title_default)
        )

        model.badgeUrl = user.badgeUrl
        // The same list object is shared, not a copy, so later changes to badgeUrls are visible
        // through the model.
        model.badgeUrls = badgeUrls
        model.frameUrl = chatFrame?.chatFrameUrl
        model.webFrameUrl = chatFrame?.webChatFrameUrl
        model.chatFrameBorderThickness = chatFrame?.chatFrameBorderThickness ?: 0
        model.chatFrameWebBorderThickness = chatFrame?.chatFrameWebBorderThickness ?: 0
        model.chatTextColor = chatFrame?.chatTextColor
        model.chatBackgroundColor = chatFrame?.chatBackgroundColor
        model.imageExtend = chatFrame?.imageExtend
        model.imageType = chatFrame?.imageType ?: 0

        // The styler is looked up through Koin on each call and applied to the model before
        // binding.
        val chatMessageStyler: ChatMessageStyler by inject()
        chatMessageStyler.resolveStylishMessage(model)

        // Any non-negative VIP level, including 0, selects ADVANCE.
        val mode = if (user.levelVip >= 0) StreamingMode.ADVANCE else StreamingMode.SIMPLE

        // Render main chat frame
        chatFrameView?.bindMessage(model, mode, true)

        // In badge mode, a shimmer is started only if the holder has none running, which avoids a
        // second one. Other types start it unconditionally.
        if (inventoryType == 0) {
            if (chatFrameView != null && !chatFrameView!!.hasShimmerTask()) {
                chatFrameView?.startShimmer()
            }
        } else {
            chatFrameView?.startShimmer()
        }
    }

    /**
     * Loads the background, resizes the frame from dp to pixels, and then hands the SVGA view to
     * onSvga for the animation.
     */
    fun showPreview(
        width: Int,
        height: Int,
        radius: Int,
        image: Any?,
        scaleType: ImageView.ScaleType = ImageView.ScaleType.FIT_CENTER,
        onSvga: (SVGAImageViewOptimized) -> Unit
    ) {
        // For a string image, the value of its t query parameter is passed to loadGiftImage as the
        // key. Non-string images, such as the drawable resource id, pass null.
        val path = if (image is String) Uri.parse(image).getQueryParameter("t") else null
        binding!!.imgFrameBackground.loadGiftImage(image, key = path)
        binding!!.imgFrameBackground.scaleType = scaleType

        binding!!.viewAnimationFrame.updateLayoutParams<ViewGroup.LayoutParams> {
            this.width = DimensionUtils.dpToPx(width)
            this.height = DimensionUtils.dpToPx(height)
        }
        binding!!.viewAnimationFrame.radius = DimensionUtils.dpToPx(radius).toFloat()

        onSvga.invoke(binding!!.svgaAnimationFrame)
    }

    /**
     * Animations are released while paused. The entrance SVGA is released only when it is visible
     * and playing. The type 6 frame is always released. Tags are kept so onResume can reload them.
     */
    override fun onPause() {
        super.onPause()
        chatFrameView?.releaseAnimation()

        if (previewBinding!!.viewEntrancePreview.isVisible) {
            if (previewBinding!!.svgaView.isAnimating) {
                previewBinding!!.svgaView.stopAnimation(true)
                previewBinding!!.svgaView.releaseDrawable()
            }
        }

        if (inventoryType == 6) {
            binding!!.svgaAnimationFrame.run {
                stopAnimation(true)
                releaseDrawable()
            }
        }
    }

    /**
     * Mirrors onPause: the shimmer restarts if none is running, and each visible SVGA reloads the
     * URL stored in its tag. Exceptions are printed rather than thrown.
     */
    override fun onResume() {
        super.onResume()

        if (chatFrameView != null && !chatFrameView!!.hasShimmerTask()) {
            chatFrameView?.startShimmer()
        }

        if (previewBinding!!.viewEntrancePreview.isVisible) {
            try {
                previewBinding!!.svgaView.autoPlay = true
                (previewBinding!!.svgaView.tag as? String)?.let {
                    previewBinding!!.svgaView.loadOrResume(it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        if (inventoryType == 6) {
            try {
                binding!!.svgaAnimationFrame.autoPlay = true
                (binding!!.svgaAnimationFrame.tag as? String)?.let {
                    binding!!.svgaAnimationFrame.loadOrResume(it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * requireContext throws if the fragment is not attached, so this must run while it is
     * attached.
     */
    fun showToast(message: String) {
        (ToastFactory.makeText(requireContext(), message, Toast.LENGTH_SHORT) as ToastFactory).toast.show()
    }

    /**
     * Cancelling first means a job still pending when new ids arrive never completes. Only the
     * last of several quick selections goes on to EquipInventoryTask after the 500 ms delay.
     */
    override fun onInventoryIdsSelected(ids: ArrayList<Int>) {
        requestJob?.cancel()
        requestJob = DebounceUtils.debounce(lifecycleScope, 500L, block = EquipInventoryTask(this, ids))
    }

}
