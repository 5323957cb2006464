/*
 * A bottom sheet that lets the signed-in user share a post in four ways: to their own feed with
 * optional text, by in-app message, by copying its link, or through the system share sheet. The
 * post travels in the fragment arguments as a Serializable and is read back in onViewCreated, so
 * newInstance must create the sheet, and post stays null until the view exists. onCreateView binds
 * the layout's children by hand into BlsPostBinding. onViewCreated then gives each control a
 * ShareOptionListener with one option code, and that listener reads post, binding, viewModel and
 * getShareUrl from this class. All of that wiring is skipped when the view model has no cached
 * user.
 */
package app.sharepost

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.image.loadAvatar
import logging.Logger
import app.login2.gone
import app.widget.textChanges
import app.ui.binding.BlsPostBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.imageview.ShapeableImageView
import com.knockknock.live.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.lib.streaming.customview.HoverImageButton
import sg.galreno.lib.streaming.customview.chat.FrameTextView
import sg.galreno.lib.streaming.model.UserPostModel
import sg.galreno.lib.streaming.model.request.GetListPostByUserRequestModel

/**
 * The listeners invoke onShareCallback after a message, copy-link or system-share action, but
 * never for share-to-feed.
 */
class SharePostDialog(val onShareCallback: () -> Unit) : BottomSheetDialogFragment() {
    /** For the fragment manager, which re-creates a shown sheet after a restore; the post is in the arguments, the callback does nothing. */
    constructor() : this({})

    /**
     * Assigned in onCreateView. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: BlsPostBinding
    /**
     * Filled from the arguments in onViewCreated. It is null when the arguments hold no
     * UserPostModel, and then every share action does nothing, because both the post id and the
     * share URL come out null.
     */
    var post: UserPostModel? = null

    /**
     * A feed stream shares its stream's web URL, and any other post shares its post's web URL. For
     * example, with post null the check is false and the else branch yields null.
     */
    fun getShareUrl(): String? {
        return if (post?.isFeedStream() == true) {
            post?.stream?.webStreamUrl
        } else {
            post?.post?.webPostUrl
        }
    }

    /**
     * Resolved lazily through Koin with this fragment as the owner.
     */
    val viewModel: ShareToFeedViewModel by viewModel()

    /**
     * Needs binding, so it only works once the view has been created.
     */
    fun hideProgress() {
        binding.progressBar.gone()
    }

    /**
     * Adds the sheet with no container id (0), tagged with its class name. Allowing state loss
     * lets the commit go through after the host has saved state. An IllegalStateException, such as
     * one from a destroyed manager, is logged instead of thrown.
     */
    fun showDialog(fragmentManager: FragmentManager) {
        try {
            fragmentManager.commit(allowStateLoss = true) {
                add(0, this@SharePostDialog, SharePostDialog::class.java.name)
            }
        } catch (e: IllegalStateException) {
            Logger.logError(e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set here because setStyle has to run before onCreateDialog builds the
        // dialog.
        setStyle(STYLE_NORMAL, R.style.SharePostDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // With skipCollapsed and the expanded state, the sheet opens at full height and a drag
        // down hides it rather than stopping at a peek height.
        dialog.behavior.skipCollapsed = true
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,

        ): View {
        val view = inflater.inflate(R.layout.bottom_sheet_share_post, container, false)

        // Fails with the resource name of the first required child view that is missing
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each required child is looked up by id. Any missing one aborts view creation through
        // missingView, which reports its resource name.
        val btnShareNow = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btnShareNow)
            ?: missingView(R.id.btnShareNow)
        val edtContent = ViewBindings.findChildViewById<EditText>(view, R.id.edtContent)
            ?: missingView(R.id.edtContent)
        val groupShareToFeed = ViewBindings.findChildViewById<Group>(view, R.id.groupShareToFeed)
            ?: missingView(R.id.groupShareToFeed)
        val imgAvatar = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.imgAvatar)
            ?: missingView(R.id.imgAvatar)
        val imgCopyLink = ViewBindings.findChildViewById<HoverImageButton>(view, R.id.imgCopyLink)
            ?: missingView(R.id.imgCopyLink)
        val imgMessage = ViewBindings.findChildViewById<HoverImageButton>(view, R.id.imgMessage)
            ?: missingView(R.id.imgMessage)
        val imgShareOthers = ViewBindings.findChildViewById<HoverImageButton>(view, R.id.imgShareOthers)
            ?: missingView(R.id.imgShareOthers)
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar)
            ?: missingView(R.id.progressBar)
        val tvContentCount = ViewBindings.findChildViewById<TextView>(view, R.id.tvContentCount)
            ?: missingView(R.id.tvContentCount)
        val tvCopyLink = ViewBindings.findChildViewById<TextView>(view, R.id.tvCopyLink)
            ?: missingView(R.id.tvCopyLink)
        val tvDisplayName = ViewBindings.findChildViewById<FrameTextView>(view, R.id.tvDisplayName)
            ?: missingView(R.id.tvDisplayName)
        val tvMessage = ViewBindings.findChildViewById<TextView>(view, R.id.tvMessage)
            ?: missingView(R.id.tvMessage)
        val tvShareOther = ViewBindings.findChildViewById<TextView>(view, R.id.tvShareOther)
            ?: missingView(R.id.tvShareOther)
        val tvShareToFeed = ViewBindings.findChildViewById<TextView>(view, R.id.tvShareToFeed)
            ?: missingView(R.id.tvShareToFeed)
        val tvShareToOther = ViewBindings.findChildViewById<TextView>(view, R.id.tvShareToOther)
            ?: missingView(R.id.tvShareToOther)
        val viewDivide = ViewBindings.findChildViewById<View>(view, R.id.viewDivide)
            ?: missingView(R.id.viewDivide)

        // The root is cast to ScrollView, so a layout with any other root type throws
        // ClassCastException here.
        binding = BlsPostBinding(
            view as ScrollView, btnShareNow, edtContent, groupShareToFeed, imgAvatar,
            imgCopyLink, imgMessage, imgShareOthers, progressBar, tvContentCount, tvCopyLink,
            tvDisplayName, tvMessage, tvShareOther, tvShareToFeed, tvShareToOther, viewDivide, 1
        )
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The dim flag and background are applied on every start, after super.onStart has shown
        // the dialog window.
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog?.window?.setBackgroundDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorBackgroundDialog
                )
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe cast gives null, rather than throwing, for a missing argument or one of another
        // type.
        post = arguments?.getSerializable(ARG_POST_DATA) as? UserPostModel
        val currentProfileInfo = viewModel.cachedUser
        // Without a cached user no view is filled and no listener is attached, so every control
        // stays inert.
        if (currentProfileInfo != null) {
            binding.imgAvatar.loadAvatar(currentProfileInfo.avatarUrl)
            // Share-to-feed is hidden for pay-per-view posts, subscriber-only posts and feed
            // streams. For example, an audienceType equal to SUBSCRIBER_ONLY.value hides the
            // group, while a null post leaves it visible.
            binding.groupShareToFeed.isVisible =
                !((post?.post?.audienceType == GetListPostByUserRequestModel.AudienceType.PAY_PER_VIEW.value) || (post?.post?.audienceType == GetListPostByUserRequestModel.AudienceType.SUBSCRIBER_ONLY.value) || (post?.isFeedStream() == true))
            binding.tvDisplayName.text = currentProfileInfo.displayName
            // Each text change rewrites the counter as length out of 2500, so 12 characters show
            // 12/2500. A null sequence leaves the counter unchanged. Collection runs in
            // lifecycleScope until the fragment is destroyed.
            binding.edtContent.textChanges()
                .onEach { charSequence ->
                    binding.tvContentCount.text = String.format("%d/2500", charSequence?.length ?: return@onEach)
                }
                .launchIn(lifecycleScope)
            // Each control gets its own listener with a fixed option code, and ShareOptionListener
            // picks the action from that code.
            binding.btnShareNow.setOnClickListener(
                ShareOptionListener(
                    this,
                    POST_SHARE_TO_FEED
                )
            )
            binding.imgMessage.setOnClickListener(
                ShareOptionListener(
                    this,
                    POST_SHARE_MESSAGE
                )
            )
            binding.imgCopyLink.setOnClickListener(
                ShareOptionListener(
                    this,
                    POST_COPY_LINK
                )
            )

            binding.imgShareOthers.setOnClickListener(
                ShareOptionListener(
                    this,
                    POST_SHARE_OTHERS
                )
            )
        }
    }

    companion object {
        const val styleIndex = 0

        /**
         * Bundle key under which newInstance stores the post and onViewCreated reads it back.
         */
        private const val ARG_POST_DATA = "ARG_POST_DATA"

        /**
         * Only the post goes into the arguments, so only the post survives re-creation. The
         * callback lives on this one instance.
         */
        @JvmStatic
        fun newInstance(post: UserPostModel, onShareCallback: () -> Unit): SharePostDialog {
            return SharePostDialog(onShareCallback).apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_POST_DATA, post)
                }
            }
        }

    }
}
