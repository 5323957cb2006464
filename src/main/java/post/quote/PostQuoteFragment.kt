/*
 * Runs the text-quote step of post creation. It inflates and binds the quote layout, then fills in
 * the current user's avatar and display name. Each text change is posted to the shared
 * PostViewModel and updates a character counter. The media button switches the host post creation
 * activity to its picker step. Views may only be touched while binding is set, from onCreateView
 * to onDestroyView.
 */
package post.quote

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.google.android.material.imageview.ShapeableImageView
import com.knockknock.live.R
import di.ViewModelLookup.getViewModel
import kotlinx.coroutines.flow.launchIn
import app.image.loadAvatar
import app.ui.binding.StreamControlsBinding
import kotlinx.coroutines.flow.onEach
import app.post.PostViewModel
import app.profile2.UserProfileViewModel
import sg.galreno.lib.streaming.customview.HoverImageButton
import sg.galreno.lib.streaming.customview.chat.FrameTextView
import androidx.viewbinding.ViewBindings.findChildViewById
import androidx.lifecycle.lifecycleScope
import di.ViewModelLookup.getSharedViewModel
import app.widget.textChanges

class PostQuoteFragment : Fragment() {

    /**
     * Set only when onCreateView succeeds, cleared in onDestroyView, and null outside the view's
     * lifetime.
     */
    @JvmField var binding: StreamControlsBinding? = null

    /**
     * Unsynchronized lazy lookup, first run when bindViews reads the current user.
     */
    private val userViewModel: UserProfileViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(this, UserProfileViewModel::class, null, null)
    }
    /**
     * Obtained through getSharedViewModel; it receives the typed message text, and its lazy init
     * is also unsynchronized.
     */
    val postViewModel: PostViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel(this, PostViewModel::class, null, null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = layoutInflater.inflate(R.layout.fragment_post_quote, null, false)
        // Bind every required child view; the first one that is missing is reported by its id
        var missingId = R.id.edtContent
        val edtContent = findChildViewById(root, R.id.edtContent) as EditText?
        if (edtContent != null) {
            // missingId is advanced just before each lookup, so on failure it names the view that
            // came back null; if ivMedia is absent it holds R.id.ivMedia.
            missingId = R.id.imgAvatar
            val imgAvatar = findChildViewById(root, R.id.imgAvatar) as ShapeableImageView?
            if (imgAvatar != null) {
                missingId = R.id.ivMedia
                val ivMedia = findChildViewById(root, R.id.ivMedia) as HoverImageButton?
                if (ivMedia != null) {
                    missingId = R.id.tvContentCount
                    val tvContentCount = findChildViewById(root, R.id.tvContentCount) as TextView?
                    if (tvContentCount != null) {
                        missingId = R.id.tvDisplayName
                        val tvDisplayName = findChildViewById(root, R.id.tvDisplayName) as FrameTextView?
                        if (tvDisplayName != null) {
                            missingId = R.id.tvMedia
                            val tvMedia = findChildViewById(root, R.id.tvMedia) as TextView?
                            if (tvMedia != null) {
                                missingId = R.id.viewDivide
                                val viewDivide = findChildViewById<View>(root, R.id.viewDivide)
                                if (viewDivide != null) {
                                    // Reached only when all seven lookups succeed; binding is
                                    // stored before the root is returned, and onViewCreated relies
                                    // on that.
                                    return StreamControlsBinding(
                                        root as ConstraintLayout, edtContent, imgAvatar, ivMedia,
                                        tvContentCount, tvDisplayName, tvMedia, viewDivide
                                    ).apply {
                                        binding = this
                                    }.root
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the id into its qualified "package:id/name" form for the message.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Non-null here because onCreateView either set binding before returning or threw.
        binding!!.bindViews()
    }

    private fun StreamControlsBinding.bindViews() {
        // With no current user, the avatar and the display name stay as the layout defines them.
        userViewModel.currentUser()?.let { user ->
            (subtitleView as ShapeableImageView).loadAvatar(user.avatarUrl)
            (footerView as FrameTextView).text = user.displayName
        }
        // The media button leaves the text post for the media picker.
        titleView?.setOnClickListener {
            (activity as? sg.galreno.klive.screen.postscreen.PostCreationActivity)?.run {
                // Runs only when the host is a PostCreationActivity; for any other host the click
                // does nothing.
                currentStep = mediaStep
                // replace removes this fragment without a back stack entry, so once the
                // transaction executes its view is destroyed and binding becomes null.
                supportFragmentManager.beginTransaction().replace(R.id.viewFragment, mediaPickerFragment).commit()
                onStepChanged()
                // Next waited for text on the text post; the picker's Next asks for a pick instead.
                findViewById<View>(R.id.btnPostNext).isEnabled = true
            }
        }
        (primaryButton as EditText).textChanges().onEach { text ->
            if (text != null) {
                // length counts UTF-16 chars of the current text, so 12 typed characters display
                // "12/2500"; a null emission is skipped entirely.
                val length = text.length
                val content = text.toString()
                // postValue delivers on the main thread later, and several quick edits may
                // collapse into only the latest string.
                postViewModel.messageLiveData.postValue(content)
                // Character counter shown under the quote input
                (secondaryView as TextView).text = String.format("%d/2500", length)
            }
        }.launchIn(this@PostQuoteFragment.lifecycleScope)
    }
}
