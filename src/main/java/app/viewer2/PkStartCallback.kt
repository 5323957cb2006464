/*
 * Handles the two outcomes of a PK invitation dialog for one opponent. onAcceptInvitation sends a
 * PK request and clears the pending invitation. onDenyInvitation receives a PKConfig, shows a
 * network-check dialog, prepares the activity for PK and asks the network quality monitor for a
 * result. Ordinal 0 offers a retry popup, 1 shows a toast, and any other result enters PK mode,
 * stores the config and sends the accept message.
 */
package app.viewer2

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.pk.dialog.PkInvitationDialog
import app.rtc.NetworkValidity
import app.util.showToast
import com.knockknock.live.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import sg.galreno.lib.streaming.model.request.ChatUserInfo
import sg.galreno.lib.streaming.modules.stream.pk.PKConfig
import sg.galreno.lib.streaming.screen.BeDrabeVanActivity
import viewmodel.SendPkAcceptMessageCoroutine

class PkStartCallback(
    private val activity: BeDrabeVanActivity,
    private val pkRequest: PkInvitationDialog,
    private val opponent: ChatUserInfo
) :
    PkInvitationDialog.PkInvitationListener {

    override fun onAcceptInvitation() {
        BeDrabeVanActivity.sendPkRequest(activity, opponent)
        activity.pendingPkInvitation = null
    }

    override fun onDenyInvitation(config: PKConfig) {
        activity.showDialogWithDefaults(
            true,
            pkRequest.getString(R.string.message_check_network)
        )
        activity.prepareForPk()
        val networkQualityMonitor = activity.networkQualityMonitor
        // Without a monitor no check runs and none of the branches below are reached.
        if (networkQualityMonitor != null) {
            val callback: (NetworkValidity) -> Unit = { result: NetworkValidity ->
                when (result.ordinal) {
                    0 -> {
                        activity.dismissDialog()
                        val message = activity.getString(R.string.bls_message_network_low)
                        activity.showPopup1Option(
                            message = message,
                            action = OpponentRetryAction(activity, opponent)
                        )
                    }

                    // Here the check dialog is not dismissed and the pending invitation is kept.
                    1 -> activity.showToast(
                        activity.getString(R.string.bls_message_network_low)
                    )

                    else -> {
                        activity.dismissDialog()
                        activity.enterPkMode()
                        activity.streamViewModel.pkConfig = config

                        val viewModel = activity.streamViewModel
                        val slug = activity.streamViewModel.currentStream!!.slug
                        if (viewModel.currentUser != null) {
                            // pkEnabled is cleared and the accept message sent only when a current
                            // user is set; the views are updated either way.
                            viewModel.pkEnabled = false
                            val pkAcceptMsgJob = SendPkAcceptMessageCoroutine(viewModel, slug, opponent)
                            // The send runs on Dispatchers.IO in the view model's scope, separate
                            // from the activity's lifecycleScope that runs the check.
                            viewModel.viewModelScope.launch(Dispatchers.IO, block = pkAcceptMsgJob)
                        }
                        activity.updatePkViews()
                        activity.refreshPkState()
                        activity.pendingPkInvitation = null
                    }
                }
            }
            networkQualityMonitor.checkNetworkQuality(activity.lifecycleScope, callback)
        }
    }
}
