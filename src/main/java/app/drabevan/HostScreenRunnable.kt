package app.drabevan

import sg.galreno.lib.streaming.customview.liveStream.BlsDrabeVanScreenControllers

/**
 * Posted on the host's chat box: 0 scrolls the chat to its last message (once layout has run), 1
 * refreshes the scroll-down button after a batch of messages was added.
 */
class HostScreenRunnable(private val controllers: BlsDrabeVanScreenControllers, private val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> controllers.scrollChatToBottom()
            else -> controllers.refreshScrollDownButton()
        }
    }
}
