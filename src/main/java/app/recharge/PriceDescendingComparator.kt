/*
 * Orders top-up items from highest to lowest priceUsd by swapping the comparison arguments.
 */
package app.recharge

import sg.galreno.lib.streaming.model.TopupItemModel

internal class PriceDescendingComparator : Comparator<TopupItemModel> {
    override fun compare(a: TopupItemModel, b: TopupItemModel): Int =
        compareValues(
            b.priceUsd, a.priceUsd
        )
}
