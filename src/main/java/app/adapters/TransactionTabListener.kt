/*
 * Applies a tab picked in a bottom-sheet spinner by storing it on the activity, retitling the
 * header and reloading the data.
 */
package app.adapters

import android.widget.TextView
import bottomsheet.BottomSheetSpinner
import sg.galreno.klive.screen.analytics.transactions.TransactionsActivity

class TransactionTabListener(val activity: TransactionsActivity, val titleView: TextView) : BottomSheetSpinner.OnItemSelectedListener {
    override fun onItemSelected(position: Int) {
        // Out-of-range positions return early, so tab, title and data stay as they were.
        val tab = activity.tabs().getOrNull(position) ?: return
        activity.selectedTab = tab
        titleView.text = activity.getString(tab.titleRes)
        activity.loadData(true)
    }
}
