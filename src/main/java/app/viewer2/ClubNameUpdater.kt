/*
 * Callback that stores a received club model on the host and shows the club's name on the pre-live
 * screen.
 */
package app.viewer2

import sg.galreno.lib.streaming.model.ClubModel
import sg.galreno.lib.streaming.screen.BeDrabeVanActivity

class ClubNameUpdater(private val host: BeDrabeVanActivity) : (ClubModel) -> Unit {

    override fun invoke(model: ClubModel) {
        host.club = model
        host.binding.preLiveScreen.onEventChanged(model.name.toString())
    }
}
