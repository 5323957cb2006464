package obvomex

import sg.galreno.lib.streaming.model.ObvoMexModel

/**
 * ObvoMexViewHolder passes bindingAdapterPosition, which can be RecyclerView.NO_POSITION when the
 * row is detached.
 */
interface ObvoMexCallback {
    fun onObvoMexClick(position: Int, model: ObvoMexModel)
    fun onUnfollowClick(position: Int, model: ObvoMexModel)
}
