/*
 * No-argument callback that makes the host refresh its stream.
 */
package app.viewer2

import sg.galreno.lib.streaming.screen.BeDrabeVanActivity

class RefreshAction(private val host: BeDrabeVanActivity) : () -> Unit {

    override fun invoke() = host.refreshStream()
}
