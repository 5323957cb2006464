/*
 * Callback taking a reason string: it builds a liveData whose block creates a
 * ReportPostContinuation for this page and the activity's view model, observed by a
 * PostListActionObserver with the activity as lifecycle owner.
 */
package postlist

import app.profile2.ReportPostContinuation
import androidx.lifecycle.liveData
import kotlin.jvm.internal.Lambda
import sg.galreno.klive.screen.postlist.PostListActivity

class LoadPostsAction(val activity: PostListActivity, val page: Int, val pageSize: Int) : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(reason: String) {
        val viewModel = activity.viewModel
        liveData { ReportPostContinuation(page, reason, viewModel) }
            .observe(activity, PostListActionObserver(activity, pageSize, 4))
    }
}
