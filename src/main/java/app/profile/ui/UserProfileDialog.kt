/*
 * Shows a user's profile card as a dialog fragment. newInstance packs the user id, name, avatar,
 * role flags and slug into arguments, onCreateView builds a LiveCardBinding, and onViewCreated
 * reads the arguments back, wires click listeners and starts loading the user's details. Results
 * come back through ViewerStateObserver and observeData under numeric codes, and updateFollowState
 * shows or hides the follow controls. Fields such as userId, slug, isMuted, isKicked and userModel
 * are public, so the helper tasks and observers can read them; binding exists only between
 * onCreateView and onDestroyView.
 */
package app.profile.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.liveData
import app.profile.ui.LiveDataBinder.observeData
import app.profile.ui.ViewerHelper.requireViewModel
import androidx.viewbinding.ViewBindings
import app.chat.ui.ChatMessageStyler
import app.dialog.ImmersiveDialogFragment
import app.util.media.ImageLoader
import app.login2.gone
import app.login2.invisible
import app.login2.visible
import app.ui.binding.LiveCardBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.knockknock.live.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.lib.streaming.customview.WrapFrameTextView
import sg.galreno.lib.streaming.model.UserModel
import sg.galreno.lib.streaming.screen.view.BlsAnimatedFollowButton

class UserProfileDialog : ImmersiveDialogFragment() {

    /**
     * Callbacks for the host screen; within this class only onDismissed is called, from onDismiss,
     * and the other methods are not called here.
     */
    interface Listener {
        fun onPokeClicked(userModel: UserModel)
        fun onReplyClicked(userModel: UserModel)
        fun onFollowChanged(userModel: UserModel, isFollow: Boolean)
        fun onHostFollowChanged(userModel: UserModel, isFollow: Boolean)
        fun onProfileClicked(userModel: UserModel)
        fun onFollowClicked(it: UserModel)
        fun onAvatarClicked(userModel: UserModel)
        fun onDismissed()
        fun onBlockClicked(it: UserModel)
        fun onSecondaryActionClicked(userModel: UserModel)
        fun onFollowUser(userModel: UserModel, source: String?)
        fun onUnfollowUser(userModel: UserModel, source: String?)
    }

    /**
     * Argument keys shared by newInstance and onViewCreated; renaming a key on one side only would
     * make that value read back as its default.
     */
    companion object {
        private const val ARG_PARAMS_USER_ID = "ARG_PARAMS_USER_ID"
        private const val ARG_PARAMS_USER_NAME = "ARG_PARAMS_USER_NAME"
        private const val ARG_PARAMS_AVATAR = "ARG_PARAMS_AVATAR"
        private const val ARG_PARAMS_IS_HOST = "ARG_PARAMS_IS_HOST"
        private const val ARG_PARAMS_IS_PROFILE_HOST = "ARG_PARAMS_IS_PROFILE_HOST"
        private const val ARG_PARAMS_IS_TOP_FAN = "ARG_PARAMS_IS_TOP_FAN"
        private const val ARG_PARAMS_SLUG = "ARG_PARAMS_SLUG"
        private const val ARG_PARAMS_IS_USER_IN_STREAM = "ARG_PARAMS_IS_USER_IN_STREAM"

        /**
         * Looks up the fragment by the same tag showDialog uses, the class name, and dismisses it
         * without requiring saved state. It does nothing when no fragment has that tag or the
         * fragment is another type.
         */
        fun dismissIfShowing(fragmentManager: FragmentManager) {
            val f = fragmentManager.findFragmentByTag(UserProfileDialog::class.java.name)
            if (f is UserProfileDialog) {
                f.dismissAllowingStateLoss()
            }
        }

        /**
         * Values go into the arguments Bundle, not constructor parameters, because a fragment
         * keeps a no-argument constructor; onViewCreated reads them back. isObvoMex is stored
         * under the top-fan key, and avatar may be null.
         */
        fun newInstance(
            userId: Int,
            userName: String,
            avatar: String?,
            isHost: Boolean,
            isProfileHost: Boolean,
            isObvoMex: Boolean,
            slug: String,
            isUserInStream: Boolean
        ): UserProfileDialog {
            val fragment = UserProfileDialog()
            val bundle = Bundle()
            bundle.putInt(ARG_PARAMS_USER_ID, userId)
            bundle.putString(ARG_PARAMS_USER_NAME, userName)
            bundle.putString(ARG_PARAMS_AVATAR, avatar)
            bundle.putBoolean(ARG_PARAMS_IS_HOST, isHost)
            bundle.putBoolean(ARG_PARAMS_IS_PROFILE_HOST, isProfileHost)
            bundle.putBoolean(ARG_PARAMS_IS_TOP_FAN, isObvoMex)
            bundle.putString(ARG_PARAMS_SLUG, slug)
            bundle.putBoolean(ARG_PARAMS_IS_USER_IN_STREAM, isUserInStream)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Same layout that onCreateView inflates directly; the base class sees it only through
     * getLayoutId.
     */
    private val layoutResId: Int = R.layout.bls_dialog_user_profile

    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! access in this class
     * assumes the view is alive and throws otherwise.
     */
    @JvmField var binding: LiveCardBinding? = null
    /**
     * Resolved lazily by Koin on first access and scoped to this fragment.
     */
    val viewModel: UserProfileDialogFragmentViewModel by viewModel()
    /**
     * Lazy injection, so the styler is created only when chatStyler.value is first read.
     */
    @JvmField val chatStyler: Lazy<ChatMessageStyler> = inject()

    @JvmField var userName: String? = null
    @JvmField var avatarUrl: String? = null
    @JvmField var userId = 0
    /**
     * Set from the arguments in onViewCreated, defaulting to an empty string; reading it before
     * that throws UninitializedPropertyAccessException.
     */
    lateinit var slug: String
    @JvmField var listener: Listener? = null
    /**
     * isMuted and isKicked decide whether HostFollowTask and FollowToggleTask run the undo action
     * or the action itself.
     */
    @JvmField var isMuted = false
    @JvmField var isKicked = false
    @JvmField var isHost = false
    var isProfileHost = false
    var isUserInStream = false
    /**
     * Stays null until set from outside this class; both tasks return early while it is null.
     */
    @JvmField var userModel: UserModel? = null
    /**
     * Set by requestDismiss and cleared in onStart.
     */
    @JvmField var dismissRequested: Boolean = false
    @JvmField var followSource: String? = null

    override fun getLayoutId(): Int = layoutResId
    override fun getStyleResId(): Int? = 0
    override fun shouldDim(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored instance is dismissed instead of being shown again.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment attaches the returned view itself.
        val view = inflater.inflate(R.layout.bls_dialog_user_profile, container, false)
        // Holds the last looked-up view id, so the exception below can name whichever required
        // view was missing.
        var id: Int
        // Each lookup is nested in the previous one's let, so the chain yields null as soon as any
        // child is missing. Only when all fourteen children are found is LiveCardBinding built
        // around the root ConstraintLayout. For example, if tvNumStars is absent, id equals
        // R.id.tvNumStars when the chain stops, and the exception message names that resource.
        val binding = (run {
            id = R.id.blsHostLiveAction
            ViewBindings.findChildViewById<ImageButton>(view, id)
        })?.let { btnHostLiveAction ->
            (run {
                id = R.id.btnFollowOrUnFollow
                ViewBindings.findChildViewById<BlsAnimatedFollowButton>(view, id)
            })?.let { btnFollowOrUnFollow ->
                (run {
                    id = R.id.btnPoke
                    ViewBindings.findChildViewById<MaterialButton>(view, id)
                })?.let { btnPoke ->
                    (run {
                        id = R.id.btnReply
                        ViewBindings.findChildViewById<MaterialButton>(view, id)
                    })?.let { btnReply ->
                        (run {
                            id = R.id.ibCloseDialog
                            ViewBindings.findChildViewById<ImageButton>(view, id)
                        })?.let { ibCloseDialog ->
                            (run {
                                id = R.id.ivAvatar
                                ViewBindings.findChildViewById<ShapeableImageView>(view, id)
                            })?.let { ivAvatar ->
                                (run {
                                    id = R.id.ivVipPopupFrame
                                    ViewBindings.findChildViewById<ImageView>(view, id)
                                })?.let { ivVipPopupFrame ->
                                    (run {
                                        id = R.id.tvDisplayName
                                        ViewBindings.findChildViewById<WrapFrameTextView>(view, id)
                                    })?.let { tvDisplayName ->
                                        (run {
                                            id = R.id.tvNumFollower
                                            ViewBindings.findChildViewById<TextView>(view, id)
                                        })?.let { tvNumFollower ->
                                            (run {
                                                id = R.id.tvNumFollowerLabel
                                                ViewBindings.findChildViewById<TextView>(view, id)
                                            })?.let { tvNumFollowerLabel ->
                                                (run {
                                                    id = R.id.tvNumFollowing
                                                    ViewBindings.findChildViewById<TextView>(view, id)
                                                })?.let { tvNumFollowing ->
                                                    (run {
                                                        id = R.id.tvNumFollowingLabel
                                                        ViewBindings.findChildViewById<TextView>(view, id)
                                                    })?.let { tvNumFollowingLabel ->
                                                        (run {
                                                            id = R.id.tvNumStars
                                                            ViewBindings.findChildViewById<TextView>(view, id)
                                                        })?.let { tvNumStars ->
                                                            (run {
                                                                id = R.id.tvNumStarsLabel
                                                                ViewBindings.findChildViewById<TextView>(view, id)
                                                            })?.let { tvNumStarsLabel ->
                                                                LiveCardBinding(
                                                                    view as ConstraintLayout,
                                                                    btnHostLiveAction,
                                                                    btnFollowOrUnFollow,
                                                                    btnPoke,
                                                                    btnReply,
                                                                    ibCloseDialog,
                                                                    ivAvatar,
                                                                    ivVipPopupFrame,
                                                                    tvDisplayName,
                                                                    tvNumFollower,
                                                                    tvNumFollowerLabel,
                                                                    tvNumFollowing,
                                                                    tvNumFollowingLabel,
                                                                    tvNumStars,
                                                                    tvNumStarsLabel
                                                                )
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(
            id
        )
        )

        this.binding = binding

        return binding.constraintRoot
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be collected while the fragment
        // instance may still live on.
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The host is notified after the base class handles the dismissal; with no listener set,
        // nothing is sent.
        listener?.onDismissed()
    }

    override fun onStart() {
        super.onStart()
        // Reset each time the fragment starts, so dismissRequested is true only from a
        // requestDismiss call until the next onStart.
        dismissRequested = false;
    }

    /**
     * Reads the arguments, then gives six binding views a ViewerActionClickListener holding this
     * dialog and a distinct code from 0 to 5. It then sets the initial visibility, loads the
     * avatar, and starts observing the user detail and follow events. Every step uses binding!!,
     * so it relies on onCreateView having just built the binding.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments, the fields keep their defaults and slug stays uninitialized, so the
        // requireViewModel call below that reads slug throws; the dialog must be created through
        // newInstance.
        arguments?.let {
            userName = it.getString(ARG_PARAMS_USER_NAME)
            userId = it.getInt(ARG_PARAMS_USER_ID)
            avatarUrl = it.getString(ARG_PARAMS_AVATAR)
            it.getBoolean(ARG_PARAMS_IS_TOP_FAN, false)
            // An absent key yields the empty-string default, so slug is never null here.
            slug = it.getString(ARG_PARAMS_SLUG, "")
            isHost = it.getBoolean(ARG_PARAMS_IS_HOST, false)
            isProfileHost = it.getBoolean(ARG_PARAMS_IS_PROFILE_HOST, false)
            isUserInStream = it.getBoolean(ARG_PARAMS_IS_USER_IN_STREAM, false)
        }

        (binding!!.pager as View).setOnClickListener(ViewerActionClickListener(this, 0))
        (binding!!.frameContainer as View).setOnClickListener(ViewerActionClickListener(this, 1))
        (binding!!.imageAvatar as View).setOnClickListener(ViewerActionClickListener(this, 2))
        (binding!!.pagerSecondary as View).setOnClickListener(ViewerActionClickListener(this, 3))
        (binding!!.checkBox as View).setOnClickListener(ViewerActionClickListener(this, 4))
        (binding!!.imageCover as View).setOnClickListener(ViewerActionClickListener(this, 5))

        (binding!!.checkBox as View).invisible()
        (binding!!.imageAvatar as View).invisible()
        // imageCover is shown only when both flags are true; gone removes it from the layout. The
        // two views above are only invisible, keeping their space until updateFollowState reveals
        // them. For example, isHost true with isUserInStream false gives gone.
        if (isHost && isUserInStream) {
            (binding!!.imageCover as View).visible()
        } else {
            (binding!!.imageCover as View).gone()
        }

        // With a null avatar nothing is loaded, and the image view keeps what the layout sets.
        avatarUrl?.let { url ->
            loadAvatar(url)
        }
        // The detail request runs once this LiveData gets its active observer; ViewerStateObserver
        // with code 0 handles its values, and observation ends with the view lifecycle. A missing
        // userName is passed as an empty string.
        liveData(block = GetUserDetailCoroutine(userName.orEmpty(), requireViewModel(this, slug, "slug"), slug)).observe(
            viewLifecycleOwner,
            ViewerStateObserver(this, 0)
        )
        // Follow events from the view model go through observeData under code 1, separate from the
        // detail result handled above.
        observeData(
            this,
            1,
            viewModel.followEvents,
            viewLifecycleOwner
        )
    }

    /**
     * Marks the dismissal as requested before dismissing, and allows state loss so the call does
     * not throw after the host has saved its state.
     */
    fun requestDismiss() {
        dismissRequested = true
        dismissAllowingStateLoss()
    }

    fun loadAvatar(url: String) {
        // Valid only while the view exists, since binding is dereferenced with !!.
        ImageLoader.loadAvatar(binding!!.pagerSecondary as ImageView, url)
    }

    /**
     * Uses the class name as the tag, the same one dismissIfShowing searches for. Any exception
     * from show, such as one raised after the host saved its state, is swallowed, and the dialog
     * is simply not shown.
     */
    fun showDialog(fragmentManager: FragmentManager) {
        try {
            super.show(fragmentManager, UserProfileDialog::class.java.name)
        } catch (e: Exception) {
            return
        }
    }

    /**
     * Shows and updates the follow controls for another user. For example, isFollowing true for
     * someone else makes both views visible and sets the button to its following state and text.
     */
    fun updateFollowState(isFollowing: Boolean) {
        // The viewer's own profile never shows follow controls; both views are hidden as invisible
        // rather than gone, and the method returns before touching the button's state.
        if (viewModel.isCurrentUser(userId)) {
            (binding!!.imageAvatar as View).invisible()
            (binding!!.checkBox as View).invisible()
            return
        }
        (binding!!.checkBox as View).visible()
        (binding!!.imageAvatar as View).visible()
        (binding!!.imageAvatar as BlsAnimatedFollowButton).setFollowing(isFollowing, false)
        (binding!!.imageAvatar as BlsAnimatedFollowButton).updateText(isFollowing)
    }
}
