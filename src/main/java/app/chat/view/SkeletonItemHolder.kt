/*
 * Holds a MixedLayoutBinding with a ShimmerLayout root as a BaseChatHolder, along with the chat
 * styler.
 */
package app.chat.view

import app.chat.ui.ChatMessageStyler
import app.ui.binding.MixedLayoutBinding
import sg.galreno.lib.streaming.customview.ShimmerLayout

class SkeletonItemHolder(val binding: MixedLayoutBinding, val chatStyleUtil: ChatMessageStyler) : BaseChatHolder(binding.root as ShimmerLayout)
