/*
 * Applies each search Result to the comment activity: success pushes its data as suggestions into
 * the taggable field, errors and the Idle state are logged, and Loading is ignored.
 */
package app.comment.callbacks

import sg.galreno.klive.customizedView.taggableedittext.TaggableEditText
import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.FlowCollector
import sg.galreno.klive.screen.commentScreen.CommentActivity

class TaggingResultCollector(private val activity: CommentActivity) : FlowCollector<Result<*>> {

    override suspend fun emit(value: Result<*>) {
        activity.apply {
            when (value) {
                is Result.Success<*> -> {
                    // The cast is unchecked, so the success data is passed on without checking its
                    // element type.
                    @Suppress("UNCHECKED_CAST")
                    (binding.followIcon as TaggableEditText).updateSuggestions(value.data as List<Nothing>)
                }

                is Result.GenericError -> {
                    Logger2.log(value.message ?: "unknown error")
                }

                Result.Loading -> {
                    // no-op
                }

                Result.Idle -> {
                    Logger2.log("network error")
                }
            }
        }
    }
}
