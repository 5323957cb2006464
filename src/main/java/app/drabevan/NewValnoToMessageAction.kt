/*
 * Styles the given message, then sends it through the controllers' message channel.
 */
package app.drabevan

import app.login2.sendSafe
import sg.galreno.lib.streaming.customview.liveStream.BlsLiveViewerScreenControllers
import sg.galreno.lib.streaming.model.chat.ValnoToMessageModel

class NewValnoToMessageAction(
    private val controllers: BlsLiveViewerScreenControllers,
    private val message: ValnoToMessageModel,
) {
    suspend fun execute() {
        controllers.chatStyleUtil.styleMessage(message)
        // Nothing is sent when messageChannel is null, but the styling has already been applied.
        controllers.messageChannel?.sendSafe(message)
    }
}
