/*
 * Streams the repository's account balance results into a LiveData scope; a flow error goes to
 * a_2.b and ends collection without an emit.
 */
package analytics.balance

import androidx.lifecycle.LiveDataScope
import app.result.Result
import cv.a_2
import kotlinx.coroutines.flow.catch

class GetAccountBalanceCoroutine(private val viewModel: AccountBalanceViewModel) {

    suspend operator fun invoke(collector: LiveDataScope<Result<*>>) {
        viewModel.repository.getAccountBalance()
            .catch {ex -> a_2.b(ex) }
            .collect { collector.emit(it) }
    }
}
