/*
 * Fetches the floating text sticker for a stream slug and emits it into a LiveData builder.
 * Success data is parsed with the view model's gson into a FloatingTextModel, other results emit
 * null, and errors are only logged.
 */
package viewmodel

import androidx.lifecycle.LiveDataScope
import logging.logError
import app.result.Result
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.chat.FloatingTextModel

suspend fun LiveDataScope<FloatingTextModel?>.floatingTextStickerJob(slug: String, viewModel: StreamViewModel) {
    viewModel.streamRepository.getFloatingTextSticker(hashMapOf("slug" to slug))
        .catch { it.logError() }
        .collect {
            emit(
                if (it is Result.Success) {
                    viewModel.gson.fromJson(it.data, FloatingTextModel::class.java)
                } else null
            )
        }
}
