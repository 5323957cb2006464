package viewmodel

import ih.collectFlow
import sg.galreno.lib.streaming.model.StreamModel
import sg.galreno.lib.streaming.model.request.KeepPkRequest
import sg.galreno.lib.streaming.modules.stream.pk.PKConfig

class KeepPkAliveCoroutine(
    private val viewModel: StreamViewModel,
    private val stream: StreamModel,
    private val pkConfig: PKConfig
) {
    suspend operator fun invoke() {
        // Arguments are positional: own userId and slug come from the stream, then opponent and
        // pkId from the config.
        val model = KeepPkRequest(
            stream.userId, stream.slug,
            pkConfig.opponentUserId, pkConfig.pkId
        )
        viewModel.streamRepository.keepPkAlive(
            model
        ).collectFlow()
    }
}
