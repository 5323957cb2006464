/*
 * Renders the advanced-mode pre-live form as a RecyclerView row and forwards the host's actions to
 * a PreLiveScreenCallback. bindView is the entry point. A full bind resets the row, applies
 * feature visibility from BeliveConfig and attaches click listeners. Payload binds refresh only
 * the named parts. Category and event chosen through payloads are kept in the action buttons'
 * tags, which later decide between clearing and picking. Go Live checks the title, and the
 * password when that feature is on, before it passes the collected form values to onAdvanceLive.
 */
package sg.galreno.lib.streaming.customview.prelive

import android.graphics.Color
import android.text.InputType.TYPE_CLASS_TEXT
import android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import databinding.PreLiveAdvanceModeBinding
import app.config3.BeliveConfig
import app.login2.blockTouch
import app.login2.throttleClick
import app.stream.StreamResolution
import app.util.StringUtils

import com.knockknock.live.R

import app.image.loadAvatar

import toast.ToastFactory

/**
 * Keeps no form state of its own: values are read back from the bound views when Go Live is
 * tapped.
 */
class PreLiveScreenAdvanceModeViewHolder(
    private val binding: PreLiveAdvanceModeBinding,
    private val callback: BlsHostPreLiveScreen.PreLiveScreenCallback
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Fetched on first use, which is the first full bind through settingFeaturesConfig.
     */
    private val beliveSdkConfigManager: BeliveConfig by lazy {
        BeliveConfig.getInstance()
    }

    companion object {

        @JvmStatic
        fun create(
            parent: ViewGroup,
            callback: BlsHostPreLiveScreen.PreLiveScreenCallback,
        ): PreLiveScreenAdvanceModeViewHolder {
            // attachToRoot is false because the RecyclerView adds the item view itself.
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.bls_layout_host_prelive_advance_mode,
                parent,
                false
            )
            return PreLiveScreenAdvanceModeViewHolder(PreLiveAdvanceModeBinding.bind(view), callback).apply {
                binding.root.blockTouch()
            }
        }
    }

    private fun onBeautyCamStateChanged(isOn: Boolean) {
        // White card with the button selected means beauty is on; gray and unselected means off.
        binding.viewButtonBeauty.setCardBackgroundColor(
            if (isOn) Color.WHITE else Color.GRAY
        )
        binding.ibOnOffBeauty.isSelected = isOn
    }

    private fun onResolutionChanged(resolution: StreamResolution) {
        when (resolution) {
            StreamResolution.SD -> binding.ibResolution.setImageResource(
                R.drawable.ic_streaming_reslution_sd
            )
            StreamResolution.HD -> binding.ibResolution.setImageResource(
                R.drawable.ic_streaming_resolution_hd
            )
            StreamResolution.FULL_HD -> binding.ibResolution.setImageResource(
                R.drawable.ic_streaming_resolution_fhd
            )
        }
    }

    private fun onBeautyClick(v: View?) {
        callback.onBeautyButtonClicked()
    }

    private fun onResolutionClick(v: View?) {
        callback.onResolutionClicked()
    }

    /**
     * The tag holds the current event, set by an EVENT_CHANGED payload. With a tag the tap clears
     * the event; without one it opens event selection.
     */
    private fun onEventButtonClick(v: View) {
        if (v.tag != null) {
            callback.onEventClear()
        } else {
            callback.onEventClicked()
        }
    }

    private fun onEventSelect(v: View) {
        callback.onEventClicked()
    }

    private fun onSwitchCameraClick(v: View) {
        v.throttleClick(1000)
        callback.onSwitchCamera()
    }

    private fun togglePasswordVisibility(v: View) {
        // Reveal the password while it is masked, otherwise mask it again
        if (binding.edtStreamPassword.inputType and 0x80 == TYPE_TEXT_VARIATION_PASSWORD) {
            // Setting the class alone drops the password variation, so the text is shown in plain
            // form.
            binding.edtStreamPassword.inputType = TYPE_CLASS_TEXT
            binding.ibShowOrHidePassword.setImageResource(R.drawable.ic_password_visible)
        } else {
            // The password variation is combined with the text class so the field masks its text
            // again.
            binding.edtStreamPassword.inputType = TYPE_TEXT_VARIATION_PASSWORD or TYPE_CLASS_TEXT
            binding.ibShowOrHidePassword.setImageResource(R.drawable.ic_password_invisible)
        }
        // Changing inputType can move the cursor, so it is put back after the last character. This
        // is skipped when the text is blank.
        if (binding.edtStreamPassword.text.isNotBlank()) {
            binding.edtStreamPassword.setSelection(binding.edtStreamPassword.text.length)
        }
    }

    private fun toggleSelected(v: View) {
        // For the orientation button, this selected flag is read later as isPortrait, and each
        // full bind resets it to false.
        v.isSelected = !v.isSelected
    }

    private fun onCoverImageClick(v: View) {
        callback.onCoverImageClicked()
    }

    private fun onSettingClick(v: View) {
        callback.onSettingButtonClicked()
    }

    private fun onGoLiveClick(v: View) {
        v.throttleClick()
        // On failure validateInput has already shown a toast, and nothing is sent.
        if(validateInput()) {
            // Title and password are trimmed before they are sent, while validateInput checks the
            // untrimmed text.
            val title = binding.edtStreamTitle.text?.trim().toString()
            val password = binding.edtStreamPassword.text.trim().toString()
            val isPortrait = binding.ibOrientation.isSelected
            val isShowTriviaSelected = binding.chkBoxTrivia.isChecked
            val isShowLikeCheck = binding.chkShowLikeCount.isChecked
            val isShowViewCheck = binding.chkShowViewCount.isChecked
            val isObsChecked = binding.chkObs.isChecked
            // The view-count flag comes before the like-count flag in this call, the reverse of
            // the order the locals are read.
            callback.onAdvanceLive(
                title,
                password,
                isPortrait,
                isShowTriviaSelected,
                isShowViewCheck,
                isShowLikeCheck,
                isObsChecked
            )
        }
    }

    /**
     * Same tag rule as the event button. A category stored by a CATEGORY_CHANGED payload turns the
     * tap into a clear.
     */
    private fun onCategoryButtonClick(v: View) {
        if (v.tag != null) {
            callback.onCategoryClear()
        } else {
            callback.onCategoryClicked()
        }
    }

    private fun onCategorySelect(v: View) {
        callback.onCategoryClicked()
    }

    /**
     * setOnClickListener replaces any earlier listener, so calling this on each full bind does not
     * stack handlers.
     */
    private fun registerEventsListeners() {
        with(binding) {
            ibOnOffBeauty.setOnClickListener {
                onBeautyClick(it)
            }
            ibResolution.setOnClickListener {
                onResolutionClick(it)
            }
            ibCamRotation.setOnClickListener {
                onSwitchCameraClick(it)
            }
            ibShowOrHidePassword.setOnClickListener {
                togglePasswordVisibility(it)
            }
            ibOrientation.setOnClickListener {
                toggleSelected(it)
            }
            ivStreamCover.setOnClickListener {
                onCoverImageClick(it)
            }
            ibSetting.setOnClickListener {
                onSettingClick(it)
            }
            btnGoLive.setOnClickListener {
                onGoLiveClick(it)
            }
            // Lets links inside the web-link text respond to taps.
            tvWebLink.movementMethod = LinkMovementMethod.getInstance()
            btnCategoryAction.setOnClickListener {
                onCategoryButtonClick(it)
            }
            viewCategory.setOnClickListener {
                onCategorySelect(it)
            }
            btnEventAction.setOnClickListener {
                onEventButtonClick(it)
            }
            viewEvent.setOnClickListener {
                onEventSelect(it)
            }
        }
    }

    private fun settingFeaturesConfig() {
        val featureConfig = beliveSdkConfigManager.beliveFeaturesConfig
        with(binding) {
            ibOnOffBeauty.isVisible = featureConfig.isBeautyFilter
            // The resolution button is shown only when streamQuality is exactly 1; any other value
            // hides it.
            ibResolution.isVisible = featureConfig.streamQuality == 1
            // The password field, its visibility toggle and the tutorial text all follow the same
            // password flag.
            edtStreamPassword.isVisible = featureConfig.isStreamPassword
            ibShowOrHidePassword.isVisible = featureConfig.isStreamPassword
            tvTutorial.isVisible = featureConfig.isStreamPassword
            tvWebLink.isVisible = beliveSdkConfigManager.isBuildHasSml
            chkObs.isVisible = featureConfig.isObs
            viewButtonSetting.isVisible = featureConfig.isOBSStreaming
        }

    }

    /**
     * Stops at the first failure, so at most one toast is shown, and the title is checked before
     * the password.
     */
    private fun validateInput(): Boolean {
        if (!StringUtils.isValidUsernameLength(binding.edtStreamTitle.text.toString())) {
            ToastFactory.create(
                binding.root.context,
                binding.root.context.getString(R.string.error_message_stream_title_incorrect),
                Toast.LENGTH_LONG
            ).toast.show()
            return false
        }
        // The password rule applies only while the password feature is on; otherwise any password
        // text passes.
        if (BeliveConfig.getInstance().beliveFeaturesConfig.isStreamPassword
            && !StringUtils.isAlphanumericPassword(
                binding.edtStreamPassword.text.toString()
            )
        ) {
            ToastFactory.create(
                binding.root.context,
                binding.root.context.getString(R.string.error_message_stream_password_incorrect),
                Toast.LENGTH_LONG
            ).toast.show()
            return false
        }
        return true
    }

    fun bindView(preLiveScreenModel: PreLiveScreenModel , payloads: MutableList<Any>) {
        // A non-empty payload list is a partial update and each of its entries is handled. An
        // empty list means a full bind, which resets the row and attaches listeners.
        if (payloads.isNotEmpty()) {
            for (payload in payloads) when (payload) {
                PreLiveScreenAdapter.Payload.RESOLUTION_CHANGED ->
                    onResolutionChanged(preLiveScreenModel.resolution)
                PreLiveScreenAdapter.Payload.BEAUTY_CAM_CHANGED ->
                    onBeautyCamStateChanged(preLiveScreenModel.isBeautyCamOn)
                PreLiveScreenAdapter.Payload.IMAGE_COVER_CHANGED -> binding.ivStreamCover.loadAvatar(preLiveScreenModel.streamCover)
                // Example: category "Music" stores "Music" in the tag, shows the clear icon and
                // sets the label to "Music". A null category clears the tag, shows the add icon
                // and falls back to the default category label. A blank category shows the add
                // icon but keeps a non-null tag and blank text.
                PreLiveScreenAdapter.Payload.CATEGORY_CHANGED -> {
                    binding.btnCategoryAction.tag = preLiveScreenModel.category
                    binding.btnCategoryAction.setImageResource(
                        if (preLiveScreenModel.category?.isBlank() == false) {
                            R.drawable.ic_baseline_clear_24
                        } else {
                            R.drawable.ic_baseline_add
                        }
                    )
                    binding.tvCategory.text = preLiveScreenModel.category
                        ?: binding.root.context.getString(R.string.bls_label_live_stream_category)
                }
                // Mirrors the category branch for the event button, tag and label.
                PreLiveScreenAdapter.Payload.EVENT_CHANGED -> {
                    binding.btnEventAction.tag = preLiveScreenModel.event
                    binding.btnEventAction.setImageResource(
                        if (preLiveScreenModel.event?.isBlank() == false) {
                            R.drawable.ic_baseline_clear_24
                        } else {
                            R.drawable.ic_baseline_add
                        }
                    )
                    binding.tvEvent.text = preLiveScreenModel.event
                        ?: binding.root.context.getString(R.string.bls_label_live_stream_event)
                }
            }
        } else {
            // A full bind leaves category and event untouched; those only change through payloads.
            binding.chkShowStreamInClub.isVisible = preLiveScreenModel.inClub
            binding.ibOrientation.isSelected = false
            binding.ivStreamCover.loadAvatar(preLiveScreenModel.streamCover)
            onResolutionChanged(preLiveScreenModel.resolution)
            onBeautyCamStateChanged(preLiveScreenModel.isBeautyCamOn)
            // Visibility is applied before the listeners are attached, and both run on every full
            // bind.
            settingFeaturesConfig()
            registerEventsListeners()
        }
    }

}
