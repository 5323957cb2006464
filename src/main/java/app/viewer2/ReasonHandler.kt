/*
 * Reports the fragment's stream with the given reason. When a slug exists, it runs ReportStreamJob
 * inside a LiveData that the fragment observes with ViewerEventObserver code 12.
 */
package app.viewer2

import app.result.Result
import androidx.lifecycle.liveData
import viewmodel.ReportStreamJob

class ReasonHandler(private val host: ViewerFragment) : (String) -> Unit {
    override fun invoke(reason: String) {
        val slug = host.slug
        if (slug != null) {
            val viewModel = host.viewModel
            val job = ReportStreamJob(viewModel, slug, reason)
            val op = liveData<Result<*>> { job.run(this) }
            op.observe(host, ViewerEventObserver(host, 12))
        }
    }
}
