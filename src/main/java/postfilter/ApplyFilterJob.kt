/*
 * Passes the filter and beauty lists with a context to the fragment's view model, then hands the
 * same lists to the adjustment panel held as the binding's coverImage.
 */
package postfilter

import app.beauty.FilterItem
import sg.galreno.lib.streaming.customview.beautyPanel.BlsBeautyAdjustmentPanel

class ApplyFilterJob(
    private val fragment: PostFilterFragment,
    private val filterList: List<FilterItem>,
    private val beautyList: List<FilterItem>
) {
    fun run() {
        fragment.viewModel.checkDownloadedResources(
            fragment.requireContext(),
            filterList,
            beautyList
        )
        (fragment.binding!!.coverImage as BlsBeautyAdjustmentPanel).setFiltersAndStickers(filterList, beautyList)
    }
}
