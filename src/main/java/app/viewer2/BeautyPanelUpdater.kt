/*
 * Suspend function object that runs a downloaded-resource check on the beauty and filter lists,
 * then shows both lists in the beauty panel.
 */
package app.viewer2

import app.beauty.FilterItem
import kotlinx.coroutines.CoroutineScope
import sg.galreno.lib.streaming.screen.BeDrabeVanActivity

class BeautyPanelUpdater(
    private val host: BeDrabeVanActivity,
    private val beautyList: MutableList<FilterItem>,
    private val filterList: MutableList<FilterItem>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The call is awaited, so the panel receives the lists only after the check has finished.
        host.streamViewModel.checkDownloadedResources(
            host,
            beautyList,
            filterList
        )
        host.binding.beautyPanel.setFiltersAndStickers(beautyList, filterList)
    }
}
