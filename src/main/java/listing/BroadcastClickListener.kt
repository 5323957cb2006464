/*
 * Callback that receives a clicked broadcast model and its adapter position.
 */
package listing

import sg.galreno.lib.streaming.model.BroadcastModel

interface BroadcastClickListener {

    fun onBroadcastClick(model: BroadcastModel, position: Int)
}
