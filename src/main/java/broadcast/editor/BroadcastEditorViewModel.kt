package broadcast.editor

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.club.launch.BaseDrMaviViewModel
import app.result.Result
import java.io.File
import sg.galreno.lib.streaming.data.AppLayerRepository

class BroadcastEditorViewModel(
    val appLayerRepository: AppLayerRepository,
) : BaseDrMaviViewModel() {

    /**
     * Paging cursor for member requests, where 0 means start from the first page.
     */
    var nextId: Int = 0

    /** Saves the broadcast list's name, picture (null keeps it) and members; each result of the save is emitted. */
    fun editBroadcast(file: File?, title: String, broadcastId: Int, userIds: List<Int>, memberIds: List<Int>): LiveData<Result<*>> =
        liveData { editBroadcastContinuation(this, file, title, broadcastId, userIds, memberIds, this@BroadcastEditorViewModel) }
}
