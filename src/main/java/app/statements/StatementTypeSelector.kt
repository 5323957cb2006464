/*
 * Reacts to a bottom-sheet choice by storing the chosen statement type on the activity, showing
 * its title and reloading the list from the first page.
 */
package app.statements

import android.widget.TextView
import bottomsheet.BottomSheetSpinner
import sg.galreno.klive.screen.analytics.statements.StatementsActivity

class StatementTypeSelector(
    val activity: StatementsActivity,
    val view: TextView
) : BottomSheetSpinner.OnItemSelectedListener {
    override fun onItemSelected(position: Int) {
        // A position outside statementTypes yields null and is ignored.
        val value = activity.statementTypes.getOrNull(position)
        if (value != null) {
            activity.selectedType = value
            view.text = activity.getString(value.titleRes)
            activity.loadData(true)
        }
    }
}
