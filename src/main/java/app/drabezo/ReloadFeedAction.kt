/*
 * Callback that takes a report reason, reports the post by id, and feeds the outcome to a
 * FeedActionObserver for this position.
 */
package app.drabezo

import androidx.lifecycle.liveData
import app.result.Result
import kotlin.jvm.internal.Lambda

class ReloadFeedAction(
    private val fragment: DrabeZoFragment,
    private val postId: Int,
    private val position: Int
) : Lambda<Unit>(1), (String) -> Unit {


    override operator fun invoke(reason: String) {


        fragment.viewModel.run {

            // The report runs only once observed; viewLifecycleOwner removes the observer together
            // with the fragment's view.
            liveData<Result<Any>> { ReportPostCoroutine(postId, reason, this@run)(this) }.observe(fragment.viewLifecycleOwner, FeedActionObserver(fragment, position, 4))
        }
    }
}
