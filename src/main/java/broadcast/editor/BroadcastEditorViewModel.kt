package broadcast.editor

import app.club.launch.BaseDrMaviViewModel
import sg.galreno.lib.streaming.data.AppLayerRepository

class BroadcastEditorViewModel(
    val appLayerRepository: AppLayerRepository,
) : BaseDrMaviViewModel() {

    /**
     * Paging cursor for member requests, where 0 means start from the first page.
     */
    var nextId: Int = 0

}
