/*
 * Forwards the adapter's seek callbacks as notification refreshes without the spinner, and ignores
 * the seek value.
 */
package app.notification3

import app.callback.SeekListener

class PageSelectListenerImpl(private val fragment: NotificationsFragment) : SeekListener {

    override fun onSeek(seekValue: Int) {
        fragment.refreshNotifications(false)
    }
}
