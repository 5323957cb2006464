/*
 * Holds opponent list state shared with the picker dialog. It keeps the paging cursor and end
 * flag, which loads read and the mapper updates. It also keeps the results LiveData, which loads
 * post to and the dialog observes through the read-only opponents view.
 */
package app.pk.dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.callbacks.BaseLiveDataViewModel
import app.result.Result
import sg.galreno.lib.streaming.data.StreamRepository
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.modules.stream.pk.PKConfig

class PkOpponentPickerViewModel(val repository: StreamRepository) : BaseLiveDataViewModel() {
    var nextId = PkOpponentPickerDialog.INITIAL_PAGE
    var isEnd = false
    val mutableOpponents = MutableLiveData<Result<BaseDataPagingResponseModel<PKConfig>>>()
    val opponents: LiveData<Result<BaseDataPagingResponseModel<PKConfig>>> = mutableOpponents
}
