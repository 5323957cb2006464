/*
 * Pixel sizes for a dialog and its buttons, each converted once from a fixed dp value.
 */
package app.datepicker

import util.DimensionUtils

object DimensionValues {
    @JvmField
    val dialogWidth = DimensionUtils.dpToPx(450)

    @JvmField
    val dialogHeight = DimensionUtils.dpToPx(192)

    @JvmField
    val buttonHeight = DimensionUtils.dpToPx(48)
}
