/*
 * Callback that receives a clicked conversation model and its adapter position.
 */
package listing

import sg.galreno.lib.streaming.model.ConversationModel

interface ConversationClickListener {

    fun onConversationClick(model: ConversationModel, position: Int)
}
