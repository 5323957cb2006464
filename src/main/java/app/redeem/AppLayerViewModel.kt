/*
 * An open view model base that keeps its repository private and adds no behavior of its own.
 */
package app.redeem

import app.club.launch.BaseDrMaviViewModel
import sg.galreno.lib.streaming.data.AppLayerRepository

open class AppLayerViewModel(private val repository: AppLayerRepository) : BaseDrMaviViewModel() {

}
