package inventory

import android.view.View
import callback.BadgeSelectionListener

// The mode argument does not change how the holder is built.
class CallbackItemHolder(
    view: View,
    val callback: BadgeSelectionListener,
    mode: Int
) : BaseInventoryHolder(view)
