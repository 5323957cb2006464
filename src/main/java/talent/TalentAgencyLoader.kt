package talent

import androidx.lifecycle.LiveDataScope
import app.bralatra.JoinBralaTraViewModel
import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.talent.request.BralaTraRequestModel

/** Looks up the agency with the typed code (its id): Success with the agency, or the error. */
class TalentAgencyLoader(private val code: String, private val viewModel: JoinBralaTraViewModel) :
    suspend (LiveDataScope<Result<*>>) -> Unit {

    override suspend fun invoke(scope: LiveDataScope<Result<*>>) {
        viewModel.repository.checkBralaTra(BralaTraRequestModel(code.trim()))
            .catch { Logger2.logError(it) }
            .collect { scope.emit(it) }
    }
}
