/*
 * Forwards the host pre-live screen's callbacks to the streaming activity: starting a live stream,
 * opening pickers and dialogs, clearing selections, switching camera and moving to the settings
 * panel. Most handlers read or write activity state directly and leave the work to activity
 * methods. ResolutionChangeListener checks the account's upgrade status before it accepts full HD,
 * then stores and applies the new resolution.
 */
package app.viewer2

import android.view.View
import android.widget.ImageButton
import android.widget.ViewSwitcher
import androidx.lifecycle.liveData
import app.dialog.SingleActionDialog
import app.login2.gone
import app.stream.StreamResolution
import app.ui.resolution.ResolutionPickerSheet
import com.knockknock.live.R
import event.EventDialog
import sg.galreno.lib.streaming.customview.prelive.BlsHostPreLiveScreen
import sg.galreno.lib.streaming.customview.prelive.StreamingMode
import sg.galreno.lib.streaming.screen.BeDrabeVanActivity
import viewmodel.LogoutCoroutine

class HostPreLiveCallback(private val activity: BeDrabeVanActivity) : BlsHostPreLiveScreen.PreLiveScreenCallback {

    override fun onAdvanceLive(
        title: String,
        password: String,
        isPrivate: Boolean,
        allowExternalAtr: Boolean,
        isSurpriseRoom: Boolean,
        advancedOption: Boolean,
        extraOption: Boolean
    ) {
        // The external-camera flag comes from settingConfig and is false when there is no
        // settingConfig.
        activity.startLive(title, password, isPrivate, isSurpriseRoom, advancedOption, activity.settingConfig?.getUseExternalCam() ?: false)
    }

    override fun onBeautyButtonClicked() {
        activity.showBeautyOptions()
    }

    override fun onCategoryClear() {
        // Clearing resets the stored id to 0 and passes null to the pre-live screen so its display
        // matches.
        activity.selectedCategoryId = 0
        activity.binding.preLiveScreen.onCategoryChanged(null)
    }

    override fun onCategoryClicked() {
        // With no categories loaded, or an empty list, the tap fetches categories instead of
        // opening the picker.
        if (activity.categories == null || activity.categories!!.isEmpty()) {
            activity.fetchCategories()
        } else {
            activity.showCategoryPicker()
        }
    }

    override fun onCoverImageClicked() {
        activity.pickCoverImage()
    }

    override fun onEventClear() {
        activity.club = null
        activity.binding.preLiveScreen.onEventChanged(null)
    }

    override fun onEventClicked() {
        // The tag lookup keeps repeated taps from opening a second EventDialog while one is
        // attached.
        if (activity.getSupportFragmentManager().findFragmentByTag(EventDialog::class.java.name) == null) {
            val callback = ClubNameUpdater(activity)
            val eventDialog = EventDialog()
            eventDialog.clubSelectedCallback = callback
            eventDialog.show(activity.getSupportFragmentManager(), EventDialog::class.java.name)
        }
    }

    override fun onLogoutButtonClicked() {
        val streamViewModel = activity.streamViewModel
        val logoutJob = LogoutCoroutine(streamViewModel)
        // The liveData builder runs LogoutCoroutine only once the LiveData becomes active, which
        // happens when it is observed on the next line.
        val logoutResult = liveData(block = logoutJob)
        ObserveHelper.observeWithActivity(activity, 0, logoutResult, activity)
    }

    override fun onResolutionClicked() {
        val resolutionPickerSheet = ResolutionPickerSheet()
        val selectedResolution = activity.selectedResolution
        resolutionPickerSheet.selectedResolution = selectedResolution
        val adapter = resolutionPickerSheet.adapter
        // The adapter may not exist yet; in that case the selection is carried only by
        // selectedResolution.
        if (adapter != null) {
            adapter.selectResolution(selectedResolution)
        }
        resolutionPickerSheet.listener = ResolutionChangeListener(activity)
        resolutionPickerSheet.show(activity.getSupportFragmentManager(), "javaClass")
    }

    override fun onSettingButtonClicked() {
        val state = activity.actionBarViews
        if (state != null) {
            // The action bar's second view is hidden while settings are shown; a null state or
            // view skips this.
            val secondView = state.secondView as ImageButton?
            if (secondView != null) {
                secondView.gone()
            }
        }
        val binding = activity.binding
        binding.settingsPanel.setVisibility(View.VISIBLE)
        binding.preLiveScreen.setVisibility(View.GONE)
        val viewSwitcher: ViewSwitcher = binding.viewSwitcher
        // Animations are set before showPrevious so this switch slides in from the left.
        viewSwitcher.setInAnimation(activity, R.anim.slide_in_left)
        viewSwitcher.setOutAnimation(activity, R.anim.slide_out_right)
        viewSwitcher.showPrevious()
    }

    override fun onSimpleLive(title: String, password: String, isPrivate: Boolean) {
        // Simple mode always passes false for the surprise-room, advanced and external-camera
        // arguments.
        activity.startLive(title, password, isPrivate, false, false, false)
    }

    override fun onStreamingModeChanged(streamingMode: StreamingMode) {
        activity.streamingMode = streamingMode
        activity.applyStreamingMode()
    }

    override fun onSwitchCamera() {
        val preLiveCamera = activity.streamerController
        if (preLiveCamera != null) {
            preLiveCamera.switchCamera()
        }
    }

    /**
     * ResolutionPickerSheet custom resolution change listener.
     */
    class ResolutionChangeListener(private val activity: BeDrabeVanActivity) :
        ResolutionPickerSheet.ResolutionChangeListener {
        override fun onResolutionChanged(newResolution: StreamResolution) {
            if (newResolution == StreamResolution.RESOLUTION_FHD) {
                // Full HD on an account that is not upgraded opens an upgrade dialog and returns.
                // The previous resolution stays selected and nothing is applied.
                if (!activity.accountInfo.isUpgraded) {
                    val builder = SingleActionDialog.Builder()
                    builder.title = ""
                    builder.message =
                        activity.getString(R.string.bls_require_upgrade_for_high_stream_resolution_message)
                    builder.okLabel = activity.getString(R.string.bls_label_find_out_more)
                    builder.showClose = true
                    builder.action = PricingClickListener(activity)
                    SingleActionDialog(builder).show(activity)
                    return
                }
            }
            // Any other resolution, or full HD on an upgraded account, is stored and then applied.
            activity.selectedResolution = newResolution
            activity.applyResolution()
        }
    }
}
