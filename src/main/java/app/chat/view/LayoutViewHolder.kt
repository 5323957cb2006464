/*
 * Chat holder whose root view is the binding's linear layout.
 */
package app.chat.view

import app.chat.ui.ChatMessageStyler
import app.ui.binding.MixedLayoutBinding

class LayoutViewHolder(
    @JvmField val binding: MixedLayoutBinding,
    callback: ChatMessageStyler
) : BaseChatHolder(binding.linearLayout)
