/*
 * Forwards one chat message model to the activity's chatMessages channel each time emitMessage is
 * called.
 */
package app.viewer2

import sg.galreno.lib.streaming.model.chat.ChatMessageModel
import sg.galreno.lib.streaming.screen.BeDrabeVanActivity

class ChatMessageEmitter(
    private val activity: BeDrabeVanActivity,
    private val model: ChatMessageModel
) {
    suspend fun emitMessage() {
        activity.chatMessages.send(model)
    }
}
