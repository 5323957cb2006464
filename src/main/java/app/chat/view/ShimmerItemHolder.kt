/*
 * BaseChatHolder over a MixedLayoutBinding, casting its root to ShimmerLayout and keeping the
 * given ChatMessageStyler.
 */
package app.chat.view

import app.chat.ui.ChatMessageStyler
import app.ui.binding.MixedLayoutBinding
import sg.galreno.lib.streaming.customview.ShimmerLayout

class ShimmerItemHolder(val binding: MixedLayoutBinding, val chatStyleUtil: ChatMessageStyler) : BaseChatHolder(binding.root as ShimmerLayout)
