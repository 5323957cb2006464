/*
 * Holds a list result that readers observe through items, a page counter starting at 1, and a
 * shortcut that opens a live stream's viewer through the inherited openViewer.
 */
package app.mainpage

import android.app.Activity

import androidx.lifecycle.LiveData
import app.club.launch.BaseDrMaviViewModel
import app.diff.ListItem
import app.result.Result
import app.util.media.GlobalEventProducer
import sg.galreno.lib.streaming.data.AppLayerRepository

class ItemListViewModel(val repository: AppLayerRepository) : BaseDrMaviViewModel() {
    val mutableItems = GlobalEventProducer<Result<List<ListItem>>>()
    /**
     * The same object as mutableItems, exposed as LiveData so readers cannot post to it.
     */
    val items: LiveData<Result<List<ListItem>>> = mutableItems

    var page = 1


    /** Opens a live stream's viewer, with its cover as the placeholder. */
    fun openChannel(activity: Activity, slug: String, image: String?) = openViewer(activity, slug, image)
}
