/*
 * Orders gift items by their currentLevel in ascending order, using compareValues.
 */
package app.levels

import sg.galreno.lib.streaming.model.GiftItemModel
import java.util.Comparator

class GiftLevelComparator<T> : Comparator<GiftItemModel> {
    override fun compare(a: GiftItemModel, b: GiftItemModel): Int {
        return compareValues(a.currentLevel, b.currentLevel)
    }
}
