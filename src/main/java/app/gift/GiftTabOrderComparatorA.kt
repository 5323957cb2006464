package app.gift

import sg.galreno.lib.streaming.model.GiftTabModel
import tc.c_2

internal class GiftTabOrderComparatorA<T> : Comparator<GiftTabModel> {
    override fun compare(o1: GiftTabModel, o2: GiftTabModel): Int {
        // Compares tabs only by orderIndex, and no other field breaks ties.
        return c_2.i(o1.orderIndex, o2.orderIndex)
    }
}
