/*
 * A view model holding the app-layer repository and a private untyped result LiveData, with no
 * methods.
 */
package app.obvomex

import androidx.lifecycle.MutableLiveData
import app.club.launch.BaseViewModel
import sg.galreno.lib.streaming.data.AppLayerRepository

class ObvoMexViewModel(private val appRepository: AppLayerRepository) : BaseViewModel() {

    private val mutableResult = MutableLiveData<Any>()
}
