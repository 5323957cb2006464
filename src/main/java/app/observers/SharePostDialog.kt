/*
 * Shows a bottom sheet for sharing one post. newInstance puts the post in the arguments,
 * onViewCreated reads it into postData, fills in the signed-in user's header and attaches a
 * ShareOptionClickListener with codes 0 to 3 to the four buttons. Those listeners read postData,
 * binding, shareViewModel and getShareUrl back from the dialog. getShareUrl picks the stream or
 * post link depending on the post's kind.
 */
package app.observers

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import colors.ColorResolver
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.knockknock.live.R
import app.image.loadAvatar
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.logging3.Logger2
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.profile2.UserProfileViewModel
import sg.galreno.lib.streaming.model.UserPostModel
import sg.galreno.lib.streaming.model.request.GetListPostByUserRequestModel
import app.ui.binding.BlsPostBinding
import app.login2.enable
import app.login2.gone
import app.widget.textChanges

class SharePostDialog : BottomSheetDialogFragment() {

    var _binding: BlsPostBinding? = null
    /**
     * Throws if read before onCreateView has set _binding.
     */
    val binding get() = _binding!!
    var postData: UserPostModel? = null

    /**
     * No locking is used, so these lazies must be first read on one thread; the shown code reads
     * them only from UI callbacks.
     */
    private val userViewModel: UserProfileViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel() }
    val shareViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<ShareToFeedViewModel>() }


    fun getShareUrl(): String? {
        // Feed streams give the stream's web URL and other posts the post's; the result is null
        // when postData is unset.
        return if (postData?.isFeedStream() == true) postData?.stream?.webStreamUrl else postData?.post?.webPostUrl
    }

    fun showProgress() {
        binding.progressBar.visibility = View.VISIBLE
        binding.progressBar.enable()
    }

    fun hideProgress() {
        binding.progressBar.gone()
    }

    fun show(manager: FragmentManager) {
        try {
            manager.beginTransaction().apply {
                // Container id 0 adds the fragment without placing it in a layout view; the tag is
                // the class name.
                add(0, this@SharePostDialog, SharePostDialog::class.java.name)
            }.commit()
        } catch (e: IllegalStateException) {
            // A commit after the host has saved its state throws here; the failure is logged
            // rather than crashing.
            Logger2.log(e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.SharePostDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog?
        dialog!!.behavior.skipCollapsed = true
        // Skipping the collapsed state and starting expanded opens the sheet at full height, and
        // dragging down dismisses it instead of stopping at peek height.
        dialog!!.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.bottom_sheet_share_post, container, false)
        _binding = BlsPostBinding.bind(view)
        return binding.root
    }

    override fun onStart() {
        super.onStart()

        // Removes the dimming behind the sheet.
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(ColorResolver.getColor(requireContext(), R.color.colorBackgroundDialog)))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.getSerializable(ARG_POST_DATA)?.let {
            // A missing or wrongly typed argument leaves postData null; the buttons are still
            // wired, and their actions then do nothing.
            postData = it as? UserPostModel
        }
        // With no current user, nothing below runs, so the sheet shows no user details and its
        // buttons have no listeners.
        userViewModel.currentUser()?.let { userModel ->
            // Avatar user
            binding.imgAvatar.loadAvatar(userModel.avatarUrl)
            // Sharing to the feed is hidden for pay-per-view, subscriber-only and feed-stream
            // posts.
            binding.groupShareToFeed.visibility =
                if (postData?.post?.audienceType == GetListPostByUserRequestModel.AudienceType.PAY_PER_VIEW.value
                    || postData?.post?.audienceType == GetListPostByUserRequestModel.AudienceType.SUBSCRIBER_ONLY.value
                    || postData?.isFeedStream() == true
                ) View.GONE else View.VISIBLE
            // Show display name
            binding.tvDisplayName.text = userModel.displayName
            // Content
            binding.edtContent.textChanges().onEach {
                it?.let {
                    // The counter only displays the length, for example 12 characters shows
                    // "12/2500"; nothing here stops longer input.
                    binding.tvContentCount.text = String.format("%d/2500", it.length)
                }
            }.launchIn(lifecycleScope)
            // Action click
            binding.btnShareNow.setOnClickListener(ShareOptionClickListener(this, 0))
            // These codes select the branches of ShareOptionClickListener.onClick.
            binding.imgMessage.setOnClickListener(ShareOptionClickListener(this, 1))
            binding.imgCopyLink.setOnClickListener(ShareOptionClickListener(this, 2))
            binding.imgShareOthers.setOnClickListener(ShareOptionClickListener(this, 3))
        }

    }

    companion object {
        private const val ARG_POST_DATA = "ARG_POST_DATA"

        fun newInstance(userPostModel: UserPostModel): SharePostDialog {
            return SharePostDialog().apply {
                arguments = Bundle().apply {
                    // The post travels as a Serializable, so it is restored with the arguments
                    // when the fragment is recreated.
                    putSerializable(ARG_POST_DATA, userPostModel)
                }
            }
        }
    }
}
