package app.drabezo

import androidx.lifecycle.liveData
import kotlin.jvm.internal.Lambda

class ReloadFeedAction(
    private val fragment: DrabeZoFragment,
    private val postId: Int,
    private val position: Int
) : Lambda<Unit>(1), (String) -> Unit {


    /**
     * Reports postId with the chosen reason; observer tag 4 lives only as long as the fragment
     * view.
     */
    override operator fun invoke(reason: String) {


        fragment.viewModel.run {

            liveData(block = ReportPostCoroutine(postId, reason, this)).observe(fragment.viewLifecycleOwner, FeedActionObserver(fragment, position, 4))
        }
    }
}
