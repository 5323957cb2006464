package app.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import sg.galreno.lib.streaming.data.AppLayerRepository
import sg.galreno.lib.streaming.data.IAPRepository
import sg.galreno.lib.streaming.data.PostRepository

class ProfileViewModel(val appLayerRepository: AppLayerRepository
                       , val postRepository: PostRepository
                       , val iapRepository: IAPRepository
) : app.redeem.AppLayerViewModel(appLayerRepository) {

    /**
     * Same object as unsubscribeStatus; writes go through this one.
     */
    val mutableUnsubscribeStatus = MutableLiveData<app.result.Result<Boolean>>()
    /**
     * Read-only view for observers of the unsubscribe result.
     */
    val unsubscribeStatus = mutableUnsubscribeStatus as LiveData<app.result.Result<Boolean>>

    val mutableLoading = MutableLiveData<app.result.Result<Boolean>>()
    /**
     * Read-only view for observers of the loading state.
     */
    val loading = mutableLoading as LiveData<app.result.Result<Boolean>>

}
