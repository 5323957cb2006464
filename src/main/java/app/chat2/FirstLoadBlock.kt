package app.chat2

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The game's first load once it is enabled: the recent results, into the view model's recentResults. */
class FirstLoadBlock(private val viewModel: GameDialogViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadRecentResult(viewModel)
}
