/*
 * Holds the repository and the paging cursor that ClubFragment reads and updates on every load.
 */
package app.club

import app.club.launch.BaseDrMaviViewModel
import sg.galreno.lib.streaming.data.AppLayerRepository

class ClubFragmentViewModel (
    val repository: AppLayerRepository,

) : BaseDrMaviViewModel() {
    
    var nextPageId: Int = 0
    
    var isEndReached: Boolean = false
}
