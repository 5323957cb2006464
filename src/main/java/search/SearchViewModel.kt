/*
 * Holds the search paging cursor, the end-of-results flag and a guard for unfollow requests.
 */
package search

import app.club.launch.BaseViewModel
import sg.galreno.lib.streaming.data.AppLayerRepository

class SearchViewModel(
    val appLayerRepository: AppLayerRepository
) : BaseViewModel() {
    var nextId = 0
    var isEnd = false
    var isUnFollowing = false
}
