/*
 * Row callbacks for the subscribers list: open a profile or a chat.
 */
package app.listeners

import sg.galreno.lib.streaming.model.subscription.SubscribeModel

interface SubscribeListener {
    fun onSubscribeClick(model: SubscribeModel)
    fun onChatClick(model: SubscribeModel)
}
