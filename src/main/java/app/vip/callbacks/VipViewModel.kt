/*
 * A view model that hands its repository to AppLayerViewModel and adds nothing more.
 */
package app.vip.callbacks

import app.redeem.AppLayerViewModel
import sg.galreno.lib.streaming.data.AppLayerRepository

class VipViewModel(
    val appLayerRepository: AppLayerRepository,
) : AppLayerViewModel(
    appLayerRepository,
)
