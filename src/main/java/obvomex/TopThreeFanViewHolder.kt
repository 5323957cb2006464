/*
 * Binds a Top3FanModel. It takes a full path when payloads are null or empty, and a path that
 * walks listTop3 when the first payload is FOLLOW_STATUS_CHANGED.
 */
package obvomex

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import sg.galreno.lib.streaming.model.Top3FanModel

// Built without an item view, so every bind path that touches its views ends in a NullPointerException.
class TopThreeFanViewHolder protected constructor() : RecyclerView.ViewHolder(null as View) {
    fun bind(model: Top3FanModel, payloads: List<Any>?) {
        if(payloads==null||payloads.isEmpty()){
            // The full path branches on the size of listTop3: zero, one, two, or three and more.
            when(model.listTop3.size){
                0->{
                    throw NullPointerException()
                }
                1->{
                    throw NullPointerException()
                }
                2->{
                    throw NullPointerException()
                }
                else->{
                    throw NullPointerException()
                }
            }
        }
        else {
            if (payloads.first() == ObvoMexAdapter.PayloadType.FOLLOW_STATUS_CHANGED) {
                model.listTop3.forEach {
                    // Entries with userId 0 get their own branch.
                    if(it.userId==0){
                        throw NullPointerException()
                    }
                    throw NullPointerException()
                }
            }
        }
    }
}
