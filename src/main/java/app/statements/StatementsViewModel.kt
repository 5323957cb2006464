/*
 * Holds the analytics repository and the paging cursor, which starts at 0.
 */
package app.statements

import app.club.launch.BaseViewModel
import sg.galreno.lib.streaming.data.AnalyticsRepository

class StatementsViewModel(val repository: AnalyticsRepository) : BaseViewModel() {

    var nextId = 0
}
