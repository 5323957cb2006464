/*
 * Wraps a MixedLayoutBinding whose root must be a LinearLayoutCompat; bind and unbind stay no-ops.
 */
package inventory

import androidx.appcompat.widget.LinearLayoutCompat
import app.ui.binding.MixedLayoutBinding
import callback.BadgeSelectionListener

class PlainItemHolder(
    val binding: MixedLayoutBinding,
    val callback: BadgeSelectionListener
) : BaseInventoryHolder(binding.root as LinearLayoutCompat)
