/*
 * Wraps a MixedLayoutBinding as a BaseChatHolder, casting its root to ShimmerLayout and keeping
 * the styler.
 */
package app.chat.view

import app.chat.ui.ChatMessageStyler
import app.ui.binding.MixedLayoutBinding
import sg.galreno.lib.streaming.customview.ShimmerLayout

class PlaceholderItemHolder(val binding: MixedLayoutBinding, val chatStyleUtil: ChatMessageStyler) : BaseChatHolder(binding.root as ShimmerLayout)
