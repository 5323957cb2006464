/*
 * Sends a payout request for the stored amount through the view model's repository and relays each
 * result into a LiveData scope.
 */
package analytics.balance

import androidx.lifecycle.LiveDataScope
import app.result.Result
import cv.a_2
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.analytics.MassPayoutRequest

class RequestWithdrawalCoroutine(
    private val amount: Int,
    private val viewModel: AccountBalanceViewModel
) {

    suspend operator fun invoke(collector: LiveDataScope<Result<*>>) {
        val request = MassPayoutRequest(
            amount
        )

        // A flow error goes to a_2.b and nothing is emitted for it.
        viewModel.repository.requestMassPayout(request)
            .catch {ex -> a_2.b(ex)}
            .collect {collector.emit(it)}
    }
}
