package app.guide

import android.view.View
import app.inventory.popup.GuideInventoryDialog

/** The inventory screen's buttons: kind 0 opens the guide, any other kind equips the items picked. */
class InventoryClickListener(private val fragment: InventoryFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 0) {
            GuideInventoryDialog().showSafely(fragment.childFragmentManager, "GuideInventoryDialog")
        } else {
            fragment.onInventoryIdsSelected(fragment.selectedIds)
        }
    }
}
