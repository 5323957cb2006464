/*
 * Lays out lucky bags in a three-column grid and lets it scroll vertically only for longer lists.
 */
package sg.galreno.lib.streaming.screen.valnoTo.ticket

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager

import sg.galreno.lib.streaming.model.ValnoToModel

class LuckyTicketGridLayoutManager(
    val luckyBags: List<ValnoToModel>,
    context: Context
) : GridLayoutManager(context, 3) {

    override fun canScrollVertically(): Boolean {
        // Uses the list given at construction, not the adapter count. Nine bags fill three rows,
        // and a tenth turns scrolling on.
        return luckyBags.size > 9
    }
}
