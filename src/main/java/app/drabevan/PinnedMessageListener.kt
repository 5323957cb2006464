package app.drabevan

import sg.galreno.lib.streaming.customview.liveStream.BlsPinnedMessageLayout
import sg.galreno.lib.streaming.customview.liveStream.BlsDrabeVanScreenControllers

/** The host screen's listener on its pinned message. */
class PinnedMessageListener(private val controllers: BlsDrabeVanScreenControllers) : BlsPinnedMessageLayout.Listener
