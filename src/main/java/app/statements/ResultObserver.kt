/*
 * One observer serves four screens. The private constructor stores the owner as Any, and onChanged
 * picks a branch by its runtime type. For every result except Loading, the refresh spinner stops,
 * a success replaces or appends rows, and the empty view is updated on the screens that have one.
 * EventDialog is always treated as a refresh and reacts only to a success.
 */
package app.statements

import android.view.View
import androidx.lifecycle.Observer
import app.club.ClubFragment
import app.diff.ListItem
import app.guide.InventoryFragment
import app.inventory.InventoryItem
import sg.galreno.lib.streaming.model.inventory.ListInventoryBagResponseModel
import app.listeners.SubscribersFragment
import event.EventDialog
import app.result.Result
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel

/**
 * A loaded page of a paged list screen: the club list (a list of clubs, or null once the end was
 * reached) or the subscribers/subscriptions list (a paging response). A refresh replaces the
 * list, a further page is appended; the empty text shows when the list ends up empty.
 */
class ResultObserver private constructor(private val owner: Any, private val isRefresh: Boolean) : Observer<Result<*>> {

    constructor(fragment: ClubFragment, isRefresh: Boolean) : this(fragment as Any, isRefresh)

    constructor(fragment: SubscribersFragment, isRefresh: Boolean) : this(fragment as Any, isRefresh)

    constructor(dialog: EventDialog) : this(dialog as Any, true)

    constructor(fragment: InventoryFragment, isRefresh: Boolean) : this(fragment as Any, isRefresh)

    override fun onChanged(value: Result<*>) {
        // Loading is skipped so the spinner keeps running until a final result arrives.
        if (value is Result.Loading) return
        when (owner) {
            is ClubFragment -> {
                // A null container means the view is gone, so nothing is touched.
                val binding = owner.container ?: return
                binding.refreshLayout.isRefreshing = false
                binding.listView.setLoading(false)
                if (value is Result.Success<*>) {
                    @Suppress("UNCHECKED_CAST")
                    val clubs = (value.data as List<ListItem>?).orEmpty()
                    // Null data becomes an empty list. On a further page that appends nothing, so
                    // the list stays as it was.
                    if (isRefresh) owner.adapter.submitList(clubs) else if (clubs.isNotEmpty()) owner.adapter.appendItems(clubs)
                }
                // This also runs after a failure, so a failed first load shows the empty view.
                binding.emptyContentView.visibility = if (owner.adapter.itemCount == 0) View.VISIBLE else View.GONE
            }
            is InventoryFragment -> {
                val binding = owner.binding ?: return
                val adapter = owner.adapter ?: return
                binding.swipeRefreshLayout.isRefreshing = false
                if (value is Result.Success<*>) {
                    val page = value.data as ListInventoryBagResponseModel
                    // Each inventory type has its own row; types 6 and 7 (profile animations) show as frames.
                    val rows = page.result.map {
                        // Type 1 has no branch of its own and, like 6 and 7, ends up as a
                        // FrameItem.
                        when (owner.inventoryType) {
                            0 -> InventoryItem.BadgeItem(it)
                            2 -> InventoryItem.EntryAnimationItem(it)
                            3 -> InventoryItem.BaggageGiftItem(it)
                            4 -> InventoryItem.FontColourItem(it)
                            5 -> InventoryItem.BackgroundColourItem(it)
                            else -> InventoryItem.FrameItem(it)
                        }
                    }
                    // The fragment's copy and the adapter's list are cleared and filled together
                    // so they stay in step.
                    if (isRefresh) {
                        owner.items.clear()
                        adapter.items.clear()
                    }
                    owner.items.addAll(rows)
                    adapter.items.addAll(rows)
                    adapter.notifyDataSetChanged()
                    // The page number goes up on every success, including a refresh, and nothing
                    // here resets it.
                    owner.page++
                    // After the last page no further page is asked for until a refresh.
                    owner.isLoading = page.isEnd
                }
            }
            is EventDialog -> if (value is Result.Success<*>) {
                @Suppress("UNCHECKED_CAST")
                owner.adapter.submitList((value.data as List<ListItem>?).orEmpty())
            }
            is SubscribersFragment -> {
                val binding = owner.binding ?: return
                val adapter = owner.adapter ?: return
                binding.refreshLayout.isRefreshing = false
                if (value is Result.Success<*>) {
                    adapter.onStopped()
                    // Entries that are not ListItem are dropped, and a null result gives an empty
                    // page.
                    val page = (value.data as BaseDataPagingResponseModel<*>).result.orEmpty().filterIsInstance<ListItem>()
                    if (isRefresh) adapter.replaceItems(page.toMutableList()) else adapter.appendItems(page)
                } else {
                    // Every result that is neither Loading nor Success ends up here.
                    adapter.onError()
                }
                // This is checked after both success and failure, so the no-data text matches what
                // the adapter holds.
                binding.noDataText.visibility = if (adapter.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }
}
