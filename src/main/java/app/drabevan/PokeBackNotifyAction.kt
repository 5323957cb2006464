/*
 * Calls onPokeMessage on the controllers' listeners with the poke message given at construction;
 * with no listeners set, invoking does nothing.
 */
package app.drabevan

import sg.galreno.lib.streaming.customview.liveStream.BlsLiveViewerScreenControllers
import sg.galreno.lib.streaming.model.chat.PokeMessageModel

class PokeBackNotifyAction(
    private val controllers: BlsLiveViewerScreenControllers,
    private val pokeMessage: PokeMessageModel,
) : () -> Unit {
    override fun invoke() {
        controllers.listeners?.onPokeMessage(pokeMessage)
    }
}
