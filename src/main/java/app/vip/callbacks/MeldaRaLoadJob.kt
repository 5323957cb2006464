package app.vip.callbacks

import androidx.lifecycle.LiveDataScope
import app.result.Result
import kotlinx.coroutines.flow.catch
import timber.log.Timber

class MeldaRaLoadJob(
    val owner: VipViewModel,
) {

    // Emits every VIP store result into the scope; errors are only logged.
    suspend fun load(
        scope: LiveDataScope<Result<*>>,
    ) {
        // catch only sees upstream failures, so an exception thrown by emit still propagates.
        owner.userRepository
            .getMeldaRa()
            .catch { Timber.e(it) }
            .collect { scope.emit(it) }
    }
}
