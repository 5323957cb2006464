package viewmodel

import kotlinx.coroutines.flow.collect
import sg.galreno.lib.streaming.model.StreamModel
import sg.galreno.lib.streaming.model.request.KeepPkRequest
import sg.galreno.lib.streaming.modules.stream.pk.PKConfig

class KeepPkAliveCoroutine(
    private val viewModel: StreamViewModel,
    private val stream: StreamModel,
    private val pkConfig: PKConfig
) {
    suspend operator fun invoke() {
        // Arguments are positional: own userId and slug come from the stream, then the opponent's
        // id and slug from the config.
        val model = KeepPkRequest(
            stream.userId, stream.slug.orEmpty(),
            pkConfig.opponentUserId, pkConfig.opponentSlug
        )
        viewModel.streamRepository.keepPkAlive(
            model
        ).collect()
    }
}
