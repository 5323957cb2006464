/*
 * Forwards every report result, whatever its kind, unchanged into the view model's mutableLoading
 * holder through postValue.
 */
package app.profile

import app.result.Result
import kotlinx.coroutines.flow.FlowCollector

class ReportUserCollector(
    private val viewModel: ProfileViewModel
) : FlowCollector<Result<Boolean>> {

    override suspend fun emit(value: Result<Boolean>) {
        viewModel.mutableLoading.postValue(value)
    }
}
