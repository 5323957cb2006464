/*
 * View model that holds the repository and a paging cursor, which starts at 0.
 */
package telvotra

import app.club.launch.BaseViewModel
import sg.galreno.lib.streaming.data.AppLayerRepository

class KDealsListViewModel(val repository: AppLayerRepository) : BaseViewModel() {

    var pageOffset: Int = 0

}
