/*
 * No-argument callback that passes its host to BeDrabeVanActivity.dismissHost.
 */
package app.viewer2

import sg.galreno.lib.streaming.screen.BeDrabeVanActivity

class HostDismissAction(private val host: BeDrabeVanActivity) : () -> Unit {

    override fun invoke() = BeDrabeVanActivity.dismissHost(host)
}
