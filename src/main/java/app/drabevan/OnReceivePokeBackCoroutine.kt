/*
 * Styles a received poke message, then sends it through the message channel, skipping the send
 * when that channel is null.
 */
package app.drabevan

import app.login2.sendSafe
import sg.galreno.lib.streaming.customview.liveStream.BlsLiveViewerScreenControllers
import sg.galreno.lib.streaming.model.chat.PokeMessageModel

class OnReceivePokeBackCoroutine(
    private val controllers: BlsLiveViewerScreenControllers,
    private val pokeMessage: PokeMessageModel,
) {
    suspend fun execute() {
        controllers.chatStyleUtil.styleMessage(pokeMessage)
        controllers.messageChannel?.sendSafe(pokeMessage)
    }
}
