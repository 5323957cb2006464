/*
 * No-argument callback that asks the host to show its state dialog.
 */
package app.viewer2

import sg.galreno.lib.streaming.screen.BeDrabeVanActivity

class HostStateAction(private val host: BeDrabeVanActivity) : () -> Unit {

    override fun invoke() = host.showStateDialog()
}
