/*
 * Row callbacks for the subscribed list: unsubscribe at a position, or open a chat.
 */
package app.listeners

import sg.galreno.lib.streaming.model.subscription.SubscribeModel

interface UnsubscribeListener {
    fun onUnsubscribeClick(position: Int, model: SubscribeModel)
    fun onChatClick(model: SubscribeModel)
}
