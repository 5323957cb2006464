/*
 * Shows a dialog that reports a failed PK request, with the opponent's avatar and a message picked
 * by an error code. newInstance packs the PKConfig and the code into the fragment arguments, and
 * onCreate reads them back. onCreateView inflates the layout and builds a LiveRoomBinding2 only
 * when every required child view is found. onViewCreated then fills those views through the
 * binding. The binding exists only from onCreateView until onDestroyView clears it.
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
import app.gift.holder.DispatchClickListener
import app.ui.binding.LiveRoomBinding2
import com.google.android.material.button.MaterialButton
import com.knockknock.live.R
import androidx.viewbinding.ViewBindings
import app.util.media.ImageLoader
import sg.galreno.lib.core.view.CircleImageView
import sg.galreno.lib.streaming.modules.stream.pk.PKConfig

class PkErrorDialog : ProgressFragment() {
    override fun getLayoutId(): Int = R.layout.bls_pk_error_dialog
    override fun getStyleResId(): Int? = R.style.DialogSlideAnimation
    override fun shouldDim(): Boolean = true

    /**
     * Set in onCreateView and reset to null in onDestroyView, so the fragment keeps no views after
     * its view is destroyed.
     */
    var _binding: LiveRoomBinding2? = null
    /**
     * Throws if read while _binding is null, which is before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    lateinit var pkConfig: PKConfig
    /**
     * Stays the conflict code when the arguments carry no error code.
     */
    var errorCode: Int = ERROR_CODE_CONFLICT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument bundle or PKConfig makes the !! below throw, so the config must
        // arrive under ARG_PK_CONFIG before the dialog is created.
        val config = arguments?.getParcelable<PKConfig>(ARG_PK_CONFIG)
        pkConfig = config!!
        // getInt falls back to the current errorCode, so an absent key keeps the conflict default.
        arguments?.let { errorCode = it.getInt(ARG_PK_ERROR_CODE, errorCode) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImageLoader.loadGiftImage(
            view = binding.avatarCard as ImageView,
            drawableId = R.drawable.bls_animated_pk_profile
        )
        (binding.optionsButton as View).setOnClickListener(DispatchClickListener(this))

        /** update avatar */
        ImageLoader.loadAvatar(
            view = binding.avatarImage as ImageView,
            avatar = pkConfig.opponentAvatarUrl
        )

        // error message
        (binding.displayNameText as TextView).text = when (errorCode) {
            // Code 0 shows the fixed conflict caption, and code 1 puts the opponent's display name
            // into the rejection message. Any other code leaves the text empty.
            ERROR_CODE_CONFLICT -> getString(R.string.bls_caption_conflict_pk_invitation)
            ERROR_CODE_REJECTED -> getString(
                R.string.bls_message_opponent_reject_pk_invitation,
                pkConfig.opponentDisplayName
            )
            else -> ""
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.bls_pk_error_dialog, container, false)
        // id always holds the ID of the lookup in progress, so when a child is missing the
        // exception below names that exact view.
        var id = R.id.blsIbOk
        val okButton = ViewBindings.findChildViewById<MaterialButton>(view, id)
        if (okButton != null) {
            id = R.id.blsIvAvatar
            val avatarImage = ViewBindings.findChildViewById<CircleImageView>(view, id)
            if (avatarImage != null) {
                id = R.id.blsIvTitle
                val titleImage = ViewBindings.findChildViewById<ImageView>(view, id)
                if (titleImage != null) {
                    id = R.id.blsTvErrorMessage
                    val errorMessageText = ViewBindings.findChildViewById<TextView>(view, id)
                    if (errorMessageText != null) {
                        id = R.id.ivBackground
                        val backgroundImage = ViewBindings.findChildViewById<ImageView>(view, id)
                        if (backgroundImage != null) {
                            id = R.id.ivBackgroundAni
                            val backgroundAniImage = ViewBindings.findChildViewById<ImageView>(view, id)
                            if (backgroundAniImage != null) {
                                // Reached only when all six children were found; each nested check
                                // bails out to the throw otherwise.
                                _binding = LiveRoomBinding2(
                                    view as ConstraintLayout,
                                    okButton,
                                    avatarImage,
                                    titleImage,
                                    errorMessageText,
                                    backgroundImage,
                                    backgroundAniImage
                                )
                                return binding.constraintLayout
                            }
                        }
                    }
                }
            }
        }
        // a required child view is missing from the inflated layout
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the binding accessor cannot reach a destroyed view.
        _binding = null
    }

    companion object {
        /**
         * Puts the config and the error code into the arguments, which onCreate reads back when
         * the fragment is created.
         */
        fun newInstance(pkConfig: PKConfig, errorCode: Int): PkErrorDialog {
            val dialog = PkErrorDialog()
            val bundle = Bundle().apply {
                putParcelable(ARG_PK_CONFIG, pkConfig)
                putInt(ARG_PK_ERROR_CODE, errorCode)
            }
            dialog.arguments = bundle
            return dialog
        }

        private const val ARG_PK_CONFIG = "ARG_PK_CONFIG"
        private const val ARG_PK_ERROR_CODE = "ARG_PK_ERROR_CODE"
        /**
         * These codes drive the message choice in onViewCreated and must match the values callers
         * pass to newInstance.
         */
        private const val ERROR_CODE_CONFLICT = 0
        private const val ERROR_CODE_REJECTED = 1
    }
}
