package app.profile

import app.result.Result
import kotlinx.coroutines.flow.FlowCollector

class ReportUserCollector(
    private val viewModel: ProfileViewModel
) : FlowCollector<Result> {

    /**
     * Every Result, success or not, is handed to mutableLoading unchanged.
     */
    override suspend fun emit(value: Result) {
        viewModel.mutableLoading.postValue(value)
    }
}
