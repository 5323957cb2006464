/*
 * Base ViewModel whose suspend helper emits Result.Loading into the caller's LiveDataScope.
 */
package app.callbacks

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.ViewModel
import app.result.Result

abstract class BaseLiveDataViewModel : ViewModel() {

    suspend fun <D, T : Result<out D>> emitLoadingState(observer: LiveDataScope<Result<D>>) {
        observer.emit(Result.Loading)
    }
}
