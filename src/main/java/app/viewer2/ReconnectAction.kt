/*
 * Callback that, while the host is not disconnected, leaves the stream and then closes the host.
 */
package app.viewer2

import sg.galreno.lib.streaming.screen.BeDrabeVanActivity

class ReconnectAction(private val host: BeDrabeVanActivity) : () -> Unit {

    override fun invoke() {
        if (!host.isDisconnected) {
            host.leaveStream()
            BeDrabeVanActivity.closeHost(host)
        }
    }
}
