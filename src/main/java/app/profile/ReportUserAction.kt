/*
 * Sends a report about one user through the profile view model's user repository and passes each
 * emitted result to ReportUserCollector; upstream failures are only logged.
 */
package app.profile

import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.request.ReportUserRequestModel

class ReportUserAction(
    private val userId: Int,
    private val userName: String,
    private val viewModel: ProfileViewModel
) {

    suspend fun invoke() {
        val reportUserRequestModel = ReportUserRequestModel(
            userId,
            userName
        )
        viewModel.userRepository.reportUser(reportUserRequestModel)
            .catch { ReportUserErrorHandler(it).handle() }
            .collect(ReportUserCollector(viewModel))
    }
}
