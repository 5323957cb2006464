/*
 * Loads pending applications from the view model's repository and emits each result of the flow
 * into the LiveData; upstream errors are logged, not emitted.
 */
package app.pending

import androidx.lifecycle.LiveDataScope
import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

suspend fun LiveDataScope<Result<*>>.getPendingApplicationsCoroutine(
    viewModel: PendingApplicationViewModel
) {

    val flow = viewModel.repository3.getPendingApplications()


    flow.catch {

        Logger2.log(it)

    }.collect {

        emit(it)

    }
}
