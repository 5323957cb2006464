/*
 * Streams the user's level from the user repository into the view model's mutableMyLevel, logging
 * any exception thrown while producing it instead of rethrowing.
 */
package app.gift2

import app.logging3.Logger2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import app.result.Result
import sg.galreno.lib.streaming.model.MyLevelModel

class GetMyLevelCoroutine(
    private val viewModel: DialogSendGiftViewModel
) {
    suspend operator fun invoke() {
        // catch sees only exceptions from getMyLevel's flow; after one is logged the flow ends and
        // mutableMyLevel keeps the last value set.
        viewModel.userRepository.getMyLevel()
            .catch { MyLevelErrorHandler().handle(it) }
            .collect(MyLevelCollector(viewModel))
    }

    class MyLevelCollector(private val viewModel: DialogSendGiftViewModel) :
        FlowCollector<Result<MyLevelModel>> {
        override suspend fun emit(value: Result<MyLevelModel>) {
            viewModel.mutableMyLevel.value = value
        }
    }

    class MyLevelErrorHandler {
        fun handle(cause: Throwable) {
            Logger2.logError(cause)
        }
    }
}
