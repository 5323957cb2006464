/*
 * Callback that takes a report reason, reports the stream with the given slug, and feeds the
 * outcome to a FeedActionObserver for this position.
 */
package app.drabezo

import androidx.lifecycle.liveData
import app.result.Result
import kotlin.jvm.internal.Lambda

class LoadBySlugAction(
    private val fragment: DrabeZoFragment,
    private val slug: String,
    private val position: Int
) : Lambda<Unit>(1), (String) -> Unit {


    override operator fun invoke(reason: String) {


        fragment.viewModel.run {

            // Observing with viewLifecycleOwner is what starts the report; the observer is removed
            // when the view is destroyed.
            liveData<Result<*>> { ReportStreamCoroutine(this@run, slug, reason)(this) }.observe(fragment.viewLifecycleOwner, FeedActionObserver(fragment, position, 5))
        }
    }
}
