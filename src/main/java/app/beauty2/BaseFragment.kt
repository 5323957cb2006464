package app.beauty2

import androidx.recyclerview.widget.RecyclerView
import sg.galreno.lib.streaming.customview.beautyPanel.BlsBeautyAdjustmentPanel

class BaseFragment(private val panel: BlsBeautyAdjustmentPanel) : (Int) -> Unit {
    // Scrolls to the lowest position whose group matches the given key
    override operator fun invoke(filterKey: Int) {
        // Only the lowest matching position is used. If nothing matches, nothing scrolls.
        panel.beautyAdapter.pageSource
            .filter { it.value.first == filterKey }
            .minOfOrNull { it.key }
            ?.let { (panel.binding.rcvBeautyFilter as RecyclerView).scrollToPosition(it) }
    }
}
