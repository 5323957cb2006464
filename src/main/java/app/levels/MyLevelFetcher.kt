/*
 * Streams the user's level from the user repository into the given LiveData scope, emitting each
 * result; an upstream error is logged and ends the stream.
 */
package app.levels

import androidx.lifecycle.LiveDataScope
import app.result.Result
import kotlinx.coroutines.flow.catch
import logging.Logger
import sg.galreno.lib.streaming.model.MyLevelModel

class MyLevelFetcher(
    private val viewModel: MyLevelViewModel
) {
    suspend fun fetch(collector: LiveDataScope<Result<MyLevelModel>>) {
        viewModel.userRepository
            .getMyLevel()
            .catch { error ->
                Logger.error(error)
            }
            .collect {
                collector.emit(it)
            }
    }
}
