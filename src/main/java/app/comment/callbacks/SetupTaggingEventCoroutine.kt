/*
 * Turns typing in the taggable field into user searches and shows the results as suggestions; a
 * search still running is cancelled when a newer query arrives.
 */
package app.comment.callbacks

import sg.galreno.klive.customizedView.taggableedittext.TaggableEditText
import app.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transformLatest
import sg.galreno.klive.screen.commentScreen.CommentActivity

@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
suspend fun setupTaggingEventCoroutine(
    activity: CommentActivity,
) {
    TaggingQueryFlow(
        (activity.binding.followIcon as TaggableEditText).taggingQueryTextChangeStateFlow
            .debounce(500L)
    )
        .distinctUntilChanged()
        .transformLatest<String, Result<*>> { query ->
            SearchFlatMapCoroutine(activity)(this, query)
        }
        .flowOn(Dispatchers.IO)
        .collect(TaggingResultCollector(activity))
}
