/*
 * Exposes the repository's tag stream as LiveData, removes UNKNOWN tags from every success and
 * passes other results through unchanged. If the flow fails, the error is logged and the stream
 * ends without emitting an error result.
 */
package app.homescreen

import androidx.lifecycle.liveData
import app.club.launch.BaseDrMaviViewModel
import app.result.Result
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import app.logging3.Logger2
import sg.galreno.lib.streaming.data.StreamRepository
import sg.galreno.lib.streaming.model.TagListLiveStreamModel.TagType

class HomeFragmentViewModel(private val streamRepository: StreamRepository) : BaseDrMaviViewModel() {

    // Tag list without tags of unknown type
    fun getTagListLiveStream() = liveData {
        streamRepository.getTagListLiveStream().map {
            if (it is Result.Success) {
                Result.Success(it.data.filterIndexed { _, model -> model.tagType != TagType.UNKNOWN })
            } else {
                it
            }
        }.catch {
            Logger2.logError(it)
        }.collect {
            emit(it)
        }
    }
}
