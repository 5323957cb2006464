/*
 * Base for inventory row holders: bind and unbind default to no-ops, and the parser turns expiry
 * text into countdown milliseconds.
 */
package inventory

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import sg.galreno.lib.streaming.model.inventory.InventoryData

abstract class BaseInventoryHolder(view: View) : RecyclerView.ViewHolder(view) {

    var attachListener: View.OnAttachStateChangeListener? = null

    open fun unbind() {

    }

    open fun bind(item: InventoryData) {

    }

    // Parses space separated parts such as "1D 2H 3M 4S" into milliseconds; other parts are ignored.
    fun parseDurationMillis(value: String?): Long {
        val parts = value?.split(" ")
        val seconds = if (parts.isNullOrEmpty().not()) {
            var day = 0
            var hour = 0
            var minute = 0
            var second = 0
            for (part in parts!!) {
                when {
                    // Letters are tested in D, H, M, S order, so "5DH" counts as days but parses
                    // to 0; a repeated unit keeps its last value.
                    part.contains("D") -> day = part.replace("D", "").toIntOrNull() ?: 0
                    part.contains("H") -> hour = part.replace("H", "").toIntOrNull() ?: 0
                    part.contains("M") -> minute = part.replace("M", "").toIntOrNull() ?: 0
                    part.contains("S") -> second = part.replace("S", "").toIntOrNull() ?: 0
                }
            }
            // For example, "1D 2H 3M 4S" gives 180 + 7200 + 86400 + 4 = 93784 s, returned as
            // 93784000 ms; null input gives 0.
            minute * 60L + (hour * 3600L + day * 86400L) + second
        } else {
            0L
        }

        return seconds * 1000L
    }

    /**
     * Returns "" for null, empty or whitespace-only input, and otherwise returns the value
     * unchanged.
     */
    fun emptyIfBlank(value: String?): String {
        return if (value.isNullOrBlank().not()) value!! else ""
    }
}
