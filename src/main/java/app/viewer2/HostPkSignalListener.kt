package app.viewer2

import androidx.core.os.bundleOf
import app.chat3.MessageListener
import app.pk.dialog.PkInvitationDialog
import sg.galreno.lib.streaming.model.chat.ChatMessageModel
import sg.galreno.lib.streaming.model.chat.PKSignalMessage
import sg.galreno.lib.streaming.model.request.ChatUserInfo
import sg.galreno.lib.streaming.modules.stream.pk.PKConfig
import sg.galreno.lib.streaming.screen.BeDrabeVanActivity

/**
 * PK signals that reach the live host: an invitation (status 1, with the inviter's slug as its
 * channel) opens the invitation dialog; an accept (status 5, the opponent's slug as pkToken) of
 * this host's own invitation starts the PK; its handshake (StartSyncingRunner) sets the battle's two minutes. During the
 * PK the signals of the battle go to the host screen (BeDrabeVanActivity.onPkSignal).
 */
class HostPkSignalListener(private val activity: BeDrabeVanActivity) : MessageListener {
    override fun onMessageReceived(msg: ChatMessageModel, userInfo: ChatUserInfo?) {
        val signal = msg as? PKSignalMessage ?: return
        if (activity.streamState != 3) return
        if (activity.pkActive) return activity.runOnUiThread { activity.onPkSignal(signal) }
        val opponent = ChatUserInfo(signal.senderUserId, signal.senderUserName, signal.senderDisplayName, signal.senderAvatar)
        val slug = if (signal.status == 5) signal.pkToken.orEmpty() else signal.channelId
        val config = PKConfig(slug, signal.senderUserId, signal.senderUserName, signal.senderDisplayName, signal.senderAvatar,
            duration = signal.pkDuration.takeIf { it > 0 } ?: 120)
        activity.runOnUiThread {
            when (signal.status) {
                1 -> {
                    activity.pendingPkInvitation = opponent
                    val dialog = PkInvitationDialog().apply { arguments = bundleOf("ARG_PK_CONFIG" to config) }
                    dialog.listener = PkStartCallback(activity, dialog, opponent)
                    dialog.show(activity.supportFragmentManager, PkInvitationDialog::class.java.name)
                }
                5 -> if (activity.pkInviting) {
                    activity.pendingStartPK()
                    activity.streamViewModel.pkConfig = config
                    activity.enterPkMode()
                    activity.updatePkViews()
                    activity.refreshPkState()
                }
            }
        }
    }
}
