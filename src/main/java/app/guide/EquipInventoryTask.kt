package app.guide

import kotlinx.coroutines.CoroutineScope
import sg.galreno.klive.screen.analytics.ResultHandler

/** Sends the selection [ids] of the fragment's item type to be equipped; ResultHandler applies the answer. */
class EquipInventoryTask(private val fragment: InventoryFragment, private val ids: List<Int>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.modifyInventoryBag(fragment.userId, fragment.inventoryType, ids)
            .observe(fragment.viewLifecycleOwner, ResultHandler(fragment, ids))
    }
}
