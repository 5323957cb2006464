package app.bralatra2

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveDataScope
import app.logging3.Logger2
import app.result.Result
import app.util.ContextUtils
import java.io.File
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.talent.request.BralaTraApplicationRequestModel

/**
 * Sends the agency application: the company details and the picked documents, each copied into
 * the cache first so it can be uploaded as a file. Emits Loading, then the server's answer.
 */
class BralaTraApplicationSubmitter(
    private val uris: List<Uri>,
    private val companyName: String,
    private val companyRegNo: String,
    private val name: String,
    private val countryCode: String,
    private val viewModel: BralaTraViewModel,
    private val context: Context,
) : suspend (LiveDataScope<Result<*>>) -> Unit {

    override suspend fun invoke(scope: LiveDataScope<Result<*>>) {
        scope.emit(Result.Loading)
        val files = uris.mapNotNull { ContextUtils.copyUriToCache(context, it)?.path?.let(::File) }
        viewModel.repository.applyBralaTra(BralaTraApplicationRequestModel(companyName, companyRegNo, name, countryCode, files))
            .catch { Logger2.logError(it) }
            .collect { scope.emit(it) }
    }
}
