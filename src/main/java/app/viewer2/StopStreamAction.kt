/*
 * No-argument callback that ends the host's stream, passing false.
 */
package app.viewer2

import sg.galreno.lib.streaming.screen.BeDrabeVanActivity

class StopStreamAction(private val host: BeDrabeVanActivity) : () -> Unit {

    override fun invoke() = host.endStream(false)
}
