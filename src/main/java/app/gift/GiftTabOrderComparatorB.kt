/*
 * Orders gift tabs by ascending orderIndex; equal indices compare as 0.
 */
package app.gift

import sg.galreno.lib.streaming.model.GiftTabModel

class GiftTabOrderComparatorB : Comparator<GiftTabModel> {
    override fun compare(o1: GiftTabModel, o2: GiftTabModel): Int {
        return compareValues(o1.orderIndex, o2.orderIndex)
    }
}
