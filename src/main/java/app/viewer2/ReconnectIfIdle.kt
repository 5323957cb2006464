/*
 * Unless the chat fragment has a pending PK, launches UnFollowUserCoroutine in the view model's
 * scope with the stored index.
 */
package app.viewer2

import androidx.lifecycle.viewModelScope
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch
import viewmodel.UnFollowUserCoroutine

class ReconnectIfIdle(
    private val host: ViewerFragment,
    private val index: Int,
    flag: Boolean
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        val index = host.chatFragment
        if (index != null && index.hasPendingPk()) return
        val vm = host.viewModel
        vm.viewModelScope.launch {
            UnFollowUserCoroutine(vm, this@ReconnectIfIdle.index).run()
        }
    }
}
