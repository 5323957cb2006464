/*
 * Runs a user search for the given text and relays every Result from the view model's LiveData
 * into the given collector.
 */
package app.comment.callbacks

import androidx.lifecycle.asFlow
import app.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import sg.galreno.klive.screen.commentScreen.CommentActivity

class SearchFlatMapCoroutine(private val activity: CommentActivity) {

    suspend operator fun invoke(flowCollector: FlowCollector<Result<*>>, searchText: String) {
        val resultFlow: Flow<Result<*>> = activity
            .viewModel
            .searchUsers(searchText)
            .asFlow()
        // emitAll suspends until the flow completes or the collecting coroutine is cancelled.
        flowCollector.emitAll(resultFlow)
    }
}
