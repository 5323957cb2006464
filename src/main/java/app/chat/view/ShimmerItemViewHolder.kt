/*
 * Chat holder rooted at the binding's first view; construction throws ClassCastException unless
 * that view is a ShimmerLayout.
 */
package app.chat.view

import app.chat.ui.ChatMessageStyler
import app.ui.binding.MixedLayoutBinding
import sg.galreno.lib.streaming.customview.ShimmerLayout

class ShimmerItemViewHolder(
    @JvmField val binding: MixedLayoutBinding,
    @JvmField val callback: ChatMessageStyler
) : BaseChatHolder(binding.first as ShimmerLayout)
