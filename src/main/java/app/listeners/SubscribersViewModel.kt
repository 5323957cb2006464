package app.listeners

import app.club.launch.BaseDrMaviViewModel
import sg.galreno.lib.streaming.data.IAPRepository

class SubscribersViewModel(val repository: IAPRepository) : BaseDrMaviViewModel() {
    /**
     * Paging cursor shared by both list types; 0 requests the first page.
     */
    var nextId = 0
}
