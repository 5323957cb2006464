/*
 * Builds and drives one RecyclerView row for the simple pre-live form. create inflates the layout,
 * looks up each child view, wraps them in a ChatInputBinding, and fails with the id of the first
 * view not found. On a payload bind, bindView applies resolution and beauty changes to the
 * matching icons. On a full bind, it resets the row, applies the feature-config flags and wires
 * the click listeners. Clicks go to the PreLiveScreenCallback, except the password visibility
 * toggle and ibSend's selection, which stay in the view; go-live checks the title and, when
 * enabled, the password before calling onSimpleLive.
 */
package sg.galreno.lib.streaming.customview.prelive

import android.text.InputType
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import app.binding.ChatInputBinding
import app.config3.BeliveConfig
import app.login2.blockTouch
import app.login2.throttleClick
import app.stream.StreamResolution
import app.util.StringUtils

import com.knockknock.live.R

import toast.ToastFactory

/**
 * Keeps no reference to PreLiveScreenModel; state reaches the views only through the model passed
 * to each bindView call.
 */
class PreLiveScreenSimpleModeViewHolder(
    private val binding: ChatInputBinding, private val callback: BlsHostPreLiveScreen.PreLiveScreenCallback,
) : RecyclerView.ViewHolder(binding.root) {

    companion object {

        /**
         * Flips the selected state of any view; as ibSend's click handler it makes each tap
         * alternate between true and false.
         */
        @JvmStatic
        fun toggleSelected(view: View) {
            view.isSelected = !view.isSelected
        }

        @JvmStatic
        fun create(
            parent: ViewGroup,
            callback: BlsHostPreLiveScreen.PreLiveScreenCallback,
        ): PreLiveScreenSimpleModeViewHolder {
            // attachToRoot is false, so the inflated row is not added to parent here; the
            // RecyclerView attaches it itself.
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.bls_layout_host_prelive_simple_mode, parent, false)

            // Look up every child view; the id of the first missing one is reported below.
            var missingId = R.id.btnGoLive
            // Each lookup runs only if the previous one succeeded, and missingId is advanced
            // before each lookup, so when one returns null it already holds that view's id.
            val btnGoLive = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.btnGoLive) as Button?
            if (btnGoLive != null) {
                missingId = R.id.edtStreamPassword
                val edtStreamPassword = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.edtStreamPassword) as EditText?
                if (edtStreamPassword != null) {
                    missingId = R.id.edtStreamTitle
                    val edtStreamTitle = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.edtStreamTitle) as EditText?
                    if (edtStreamTitle != null) {
                        missingId = R.id.ibCamRotation
                        val ibCamRotation = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.ibCamRotation) as ImageButton?
                        if (ibCamRotation != null) {
                            missingId = R.id.ibOnOffBeauty
                            val ibOnOffBeauty = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.ibOnOffBeauty) as ImageButton?
                            if (ibOnOffBeauty != null) {
                                missingId = R.id.ibOrientation
                                val ibOrientation = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.ibOrientation) as ImageButton?
                                if (ibOrientation != null) {
                                    missingId = R.id.ibResolution
                                    val ibResolution = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.ibResolution) as ImageButton?
                                    if (ibResolution != null) {
                                        missingId = R.id.ibShowOrHidePassword
                                        val ibShowOrHidePassword =
                                            androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.ibShowOrHidePassword) as ImageButton?
                                        if (ibShowOrHidePassword != null) {
                                            // The inflated root must itself be a ConstraintLayout;
                                            // otherwise this cast throws ClassCastException
                                            // instead of the missing-view error below.
                                            val rootLayout = view as ConstraintLayout
                                            // For tvTutorial and tvWebLink, missingId is set only
                                            // after the lookup fails, in the branches below, not
                                            // ahead of it.
                                            val tvTutorial = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tvTutorial) as TextView?
                                            if (tvTutorial != null) {
                                                val tvWebLink = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tvWebLink) as TextView?
                                                if (tvWebLink != null) {
                                                    // rootLayout fills two slots of the binding: the
                                                    // root and one child position.
                                                    val binding = ChatInputBinding(
                                                        rootLayout, btnGoLive, edtStreamPassword, edtStreamTitle,
                                                        ibCamRotation, ibOnOffBeauty, ibOrientation, ibResolution,
                                                        ibShowOrHidePassword, rootLayout, tvTutorial, tvWebLink
                                                    )

                                                    binding.root.blockTouch()

                                                    return PreLiveScreenSimpleModeViewHolder(binding = binding, callback = callback)
                                                }
                                                missingId = R.id.tvWebLink
                                            } else {
                                                missingId = R.id.tvTutorial
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when some lookup returned null; getResourceName turns the id into its
            // full package:type/entry name for the message.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }

    /**
     * Only changes ibPaste's selected state; the value comes from the model's isBeautyCamOn via
     * bindView.
     */
    private fun onBeautyCamStateChanged(isOn: Boolean) {
        binding.ibPaste.isSelected = isOn
    }

    private fun onResolutionChanged(resolution: StreamResolution) {
        // Each of the three resolutions maps to its own icon on imgMic.
        when (resolution) {
            StreamResolution.RESOLUTION_SD -> binding.imgMic.setImageResource(R.drawable.ic_streaming_reslution_sd)
            StreamResolution.RESOLUTION_HD -> binding.imgMic.setImageResource(R.drawable.ic_streaming_resolution_hd)
            StreamResolution.RESOLUTION_FHD -> binding.imgMic.setImageResource(R.drawable.ic_streaming_resolution_fhd)
        }
    }

    private fun registerEventsListeners() {
        // setOnClickListener keeps one listener per view, so each full bind replaces these
        // handlers rather than adding more.
        binding.ibPaste.setOnClickListener { onBeautyClick(it) }
        binding.imgMic.setOnClickListener { onResolutionClick(it) }
        binding.ibAdd.setOnClickListener { onSwitchCameraClick(it) }
        binding.imgSmile.setOnClickListener { onPasswordVisibilityClick(it) }
        // ibSend's selected state stays local and is read at go-live as the third argument to
        // onSimpleLive.
        binding.ibSend.setOnClickListener { toggleSelected(it) }
        binding.btnSubmit.setOnClickListener { onGoLiveClick(it) }

        // This makes links in tvStatus respond to taps.
        binding.tvStatus.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * ibPaste is not touched here; its selected state changes only when bindView runs with
     * BEAUTY_CAM_CHANGED or a full bind.
     */
    private fun onBeautyClick(view: View) {
        callback.onBeautyButtonClicked()
    }

    /**
     * imgMic's icon is likewise left alone until bindView runs with RESOLUTION_CHANGED or a full
     * bind.
     */
    private fun onResolutionClick(view: View) {
        callback.onResolutionClicked()
    }

    private fun onSwitchCameraClick(view: View) {
        // throttleClick is called on the tapped view with 1000L before the camera switch is
        // requested.
        view.throttleClick(1000L)
        callback.onSwitchCamera()
    }

    private fun onPasswordVisibilityClick(view: View) {
        // Tests the password variation bit with a mask. TYPE_CLASS_TEXT or
        // TYPE_TEXT_VARIATION_PASSWORD is 0x01 or 0x80 = 0x81, and 0x81 and 0x80 gives 0x80. So a
        // masked field switches to plain text with the visible icon; otherwise it becomes masked.
        if (binding.edtName.inputType and InputType.TYPE_TEXT_VARIATION_PASSWORD == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
            binding.edtName.inputType = InputType.TYPE_CLASS_TEXT
            binding.imgSmile.setImageResource(R.drawable.ic_password_visible)
        } else {
            binding.edtName.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            binding.imgSmile.setImageResource(R.drawable.ic_password_invisible)
        }

        // Puts the caret at the end after the input type change; skipped when the text is empty or
        // only whitespace.
        if (!binding.edtName.text.isBlank())
            binding.edtName.setSelection(binding.edtName.text.length)
    }

    private fun onGoLiveClick(view: View) {
        // Throttling runs before validation, so a tap that fails validation still goes through
        // throttleClick.
        view.throttleClick()
        if (validateInput()) {
            // Validation sees the untrimmed text, but the callback gets trimmed strings: a title
            // of "  Hi  " is checked with its spaces and sent as "Hi".
            callback.onSimpleLive(
                binding.edtPin.text.trim().toString(),
                binding.edtName.text.trim().toString(),
                binding.ibSend.isSelected
            )
        }
    }

    private fun settingFeaturesConfig() {
        // Flags are read from the shared BeliveConfig instance on every full bind, so a changed
        // config shows on the next full bind, not on payload binds.
        val featuresConfig = BeliveConfig.getInstance().beliveFeaturesConfig
        binding.ibPaste.isVisible = featuresConfig.isBeautyFilter
        // imgMic is shown only when streamQuality is exactly 1; any other value hides it, whatever
        // the current resolution.
        binding.imgMic.isVisible = featuresConfig.streamQuality == 1
        // edtName and imgSmile share the stream password flag, which validateInput also checks
        // before requiring a password.
        binding.edtName.isVisible = featuresConfig.isStreamPassword
        binding.imgSmile.isVisible = featuresConfig.isStreamPassword
    }

    private fun validateInput(): Boolean {
        // Checks run in order and stop at the first failure, so at most one toast is shown per
        // tap.
        val streamTitle = binding.edtPin.text.toString()
        if (!StringUtils.isValidUsernameLength(streamTitle)) {
            (ToastFactory.makeText(
                binding.root.context,
                binding.root.context.getString(R.string.error_message_stream_title_incorrect),
                1
            ) as ToastFactory).toast.show()
            return false
        }
        // The password is checked only when the feature is on; with it off, any text left in the
        // hidden edtName is still passed to onSimpleLive unchecked.
        if (BeliveConfig.getInstance().beliveFeaturesConfig.isStreamPassword) {
            if (!StringUtils.isAlphanumericPassword(binding.edtName.text.toString())) {
                (ToastFactory.makeText(
                    binding.root.context,
                    binding.root.context.getString(R.string.error_message_stream_password_incorrect),
                    1
                ) as ToastFactory).toast.show()
                return false
            }
        }
        return true
    }

    /**
     * With payloads, each is applied and an unknown one does nothing. The early return
     * skips the config and listener setup. A full bind clears ibSend's selection, redraws both
     * states, applies the feature flags and registers the listeners.
     */
    fun bindView(preLiveScreenModel: PreLiveScreenModel, payloads: List<Any>) {
        if (payloads.size > 0) {
            for (payload in payloads) when (payload) {
                PreLiveScreenAdapter.Payload.RESOLUTION_CHANGED -> onResolutionChanged(preLiveScreenModel.resolution)
                PreLiveScreenAdapter.Payload.BEAUTY_CAM_CHANGED -> onBeautyCamStateChanged(preLiveScreenModel.isBeautyCamOn)
            }
            return
        }
        binding.ibSend.isSelected = false
        onResolutionChanged(preLiveScreenModel.resolution)
        onBeautyCamStateChanged(preLiveScreenModel.isBeautyCamOn)
        settingFeaturesConfig()
        registerEventsListeners()
    }
}
