package app.gift2

/** Scrolls the gift list to the first page of the given category. */
class ScrollToGiftAction(
    private val adapter: GiftPagerAdapter,
    private val fragment: GiftDialog
) : (Int) -> Unit {

    /**
     * Position is a category index. If no page belongs to it, nothing scrolls.
     */
    override fun invoke(position: Int) {
        // Find the first page whose category matches
        adapter.categoryNames.filterValues { it.first == position }
            .entries.firstOrNull()?.key?.let { index ->
                fragment.binding.recyclerView.smoothScrollToPosition(index)
            }
    }
}
