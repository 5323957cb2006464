/*
 * Fetches MVP users into a LiveData and routes each Result to a ViewerEventObserver with code 17.
 */
package app.viewer2

import app.result.Result
import app.login2.CoroutineLauncher
import viewmodel.MvpUsersFetch

fun ViewerFragment.runFetchMvpInfo() {
    val data = CoroutineLauncher.liveData<Result<*>> { with(MvpUsersFetch(viewModel)) { fetch() } }
    data.observe(this, ViewerEventObserver(this, 17))
}
