/*
 * Holds the LiveData results the fragment observes and starts follow requests in viewModelScope,
 * so FollowUserCoroutine runs with this view model until the view model is cleared.
 */
package app.mirovan

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.club.launch.BaseViewModel
import app.result.Result
import sg.galreno.lib.streaming.data.PostRepository
import sg.galreno.lib.streaming.model.KKVideoModel
import kotlinx.coroutines.launch

class MiroVanViewModel(val postRepository: PostRepository) : BaseViewModel() {
    val loadResult = MutableLiveData<Result<KKVideoModel>>()
    val likeResult = MutableLiveData<Result<KKVideoModel>>()
    val followResult = MutableLiveData<Result<KKVideoModel>>()

    fun followUser(video: KKVideoModel) {
        viewModelScope.launch { FollowUserCoroutine(this@MiroVanViewModel, video).execute() }
    }
}
