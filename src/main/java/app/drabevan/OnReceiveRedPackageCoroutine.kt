/*
 * Styles a received red package message with the chat style util, then sends it on the message
 * channel; a null channel means nothing is sent.
 */
package app.drabevan

import app.login2.sendSafe
import sg.galreno.lib.streaming.customview.liveStream.BlsLiveViewerScreenControllers
import sg.galreno.lib.streaming.model.chat.RedPackageMessageModel

class OnReceiveRedPackageCoroutine(
    private val controllers: BlsLiveViewerScreenControllers,
    private val redPackageMessage: RedPackageMessageModel,
) {
    suspend fun execute() {
        controllers.chatStyleUtil.styleMessage(redPackageMessage)
        controllers.messageChannel?.sendSafe(redPackageMessage)
    }
}
