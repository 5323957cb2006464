/*
 * Shows an incoming PK invitation with the opponent's name and avatar, plus accept and deny
 * buttons. onCreate takes the PKConfig from the fragment arguments. onCreateView builds a
 * StreamControlsBinding from the inflated layout, but only once all seven required children are
 * found. onViewCreated wires the two buttons to PkConfirmListener and fills the name and avatar
 * from the config. The binding is valid from onCreateView until onDestroyView clears it.
 */
package app.pk.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog.ProgressFragment
import app.ui.binding.StreamControlsBinding
import com.google.android.material.button.MaterialButton
import com.knockknock.live.R
import androidx.viewbinding.ViewBindings
import app.util.media.ImageLoader
import sg.galreno.lib.core.view.CircleImageView
import sg.galreno.lib.streaming.modules.stream.pk.PKConfig

class PkInvitationDialog : ProgressFragment() {

    override fun getLayoutId(): Int = R.layout.bls_pk_invitation_confirm_dialog
    override fun getStyleResId(): Int? = R.style.DialogSlideAnimation
    override fun shouldDim(): Boolean = true

    var _binding: StreamControlsBinding? = null
    /**
     * Throws if read while _binding is null, so the binding may only be used between onCreateView
     * and onDestroyView.
     */
    private val binding get() = _binding!!
    /**
     * Not assigned anywhere in this class, so it stays null unless set from outside.
     */
    @JvmField var listener: PkInvitationListener? = null
    lateinit var pkConfig: PKConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val config = arguments?.getParcelable<PKConfig>(ARG_PK_CONFIG)
        // The !! throws when the arguments or the parcelable are missing, so the config must be
        // stored under ARG_PK_CONFIG before the fragment is created.
        pkConfig = config!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.bls_pk_invitation_confirm_dialog, container, false)
        // id follows each lookup, so a failed lookup is reported under the ID that was missing.
        var id = R.id.blsIbAccept
        val acceptButton = ViewBindings.findChildViewById<MaterialButton>(view, id)
        if (acceptButton != null) {
            id = R.id.blsIbDeny
            val denyButton = ViewBindings.findChildViewById<MaterialButton>(view, id)
            if (denyButton != null) {
                id = R.id.blsIvAvatar
                val avatarImage = ViewBindings.findChildViewById<CircleImageView>(view, id)
                if (avatarImage != null) {
                    id = R.id.blsIvTitle
                    val titleImage = ViewBindings.findChildViewById<ImageView>(view, id)
                    if (titleImage != null) {
                        id = R.id.blsTvDisplayName
                        val displayNameText = ViewBindings.findChildViewById<TextView>(view, id)
                        if (displayNameText != null) {
                            id = R.id.ivBackground
                            val backgroundImage = ViewBindings.findChildViewById<ImageView>(view, id)
                            if (backgroundImage != null) {
                                id = R.id.ivBackgroundAni
                                val backgroundAniImage = ViewBindings.findChildViewById<ImageView>(view, id)
                                if (backgroundAniImage != null) {
                                    // Built only after all seven children are found; a single
                                    // missing child skips this and reaches the throw.
                                    _binding = StreamControlsBinding(
                                        view as ConstraintLayout,
                                        acceptButton,
                                        denyButton,
                                        avatarImage,
                                        titleImage,
                                        displayNameText,
                                        backgroundImage,
                                        backgroundAniImage
                                    )
                                    return binding.rootLayout!!
                                }
                            }
                        }
                    }
                }
            }
        }
        // a required child view is missing from the inflated layout
        val resourceName = view.resources.getResourceName(id)
        // For example, a layout without blsIbDeny fails here with that ID's resource name in the
        // message.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Kind 1 hands the config on (the accept button, primaryButton); kind 0 is the deny button (titleView).
        binding.titleView!!.setOnClickListener(PkConfirmListener(this, 0))
        binding.primaryButton!!.setOnClickListener(PkConfirmListener(this, 1))

        /** update name */
        (binding.secondaryView as TextView).text = pkConfig.opponentDisplayName

        /** update avatar */
        ImageLoader.loadAvatar(
            view = binding.subtitleView as ImageView,
            avatar = pkConfig.opponentAvatarUrl
        )
        // The animated profile drawable goes on a separate view from the avatar loaded above.
        ImageLoader.loadGiftImage(
            view = binding.actionView as ImageView,
            drawableId = R.drawable.bls_animated_pk_profile
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view references when the view is destroyed.
        _binding = null
    }

    /**
     * onDenyInvitation receives the PKConfig, while onAcceptInvitation takes no argument.
     */
    interface PkInvitationListener {
        fun onAcceptInvitation()
        fun onDenyInvitation(pkConfig: PKConfig)
    }

    companion object {
        const val DEFAULT_CODE = 0
        /**
         * Private to this class, so the argument bundle can only be filled with a key that matches
         * this value.
         */
        private const val ARG_PK_CONFIG = "ARG_PK_CONFIG"
    }

}
