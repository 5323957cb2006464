/*
 * Keeps the paging cursor and stream results that PkStreamFragment reads and writes, and passes
 * stream taps on to the navigator that opens the viewer.
 */
package app.pk2

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import app.result.Result
import sg.galreno.lib.streaming.data.StreamRepository
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.PkStreamInfo
import viewmodel.BaseStreamViewModel

class PkStreamFragmentViewModel(streamRepository: StreamRepository) : BaseStreamViewModel() {

    /**
     * Offset of the next page; reset to 0 on refresh and replaced by each successful page's
     * nextId.
     */
    var nextId = 0
    var endReached = false

    val mutableStreams = MutableLiveData<Result<BaseDataPagingResponseModel<PkStreamInfo>>>()
    /**
     * Same instance as mutableStreams, so observers of streams see every setValue on it.
     */
    val streams: MutableLiveData<Result<BaseDataPagingResponseModel<PkStreamInfo>>> = mutableStreams

    /** Opens the viewer on the chosen PK stream, its cover shown while it loads. */
    fun openStreamRoom(activity: Activity, slug: String, coverImage: String?) =
        navigator.openViewer(activity, slug, coverImage)
}
