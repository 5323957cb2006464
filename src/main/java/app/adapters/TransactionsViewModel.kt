/*
 * Holds the analytics repository and the transactions paging cursor, which starts at 0.
 */
package app.adapters

import app.club.launch.BaseViewModel
import sg.galreno.lib.streaming.data.AnalyticsRepository

class TransactionsViewModel(
    val repository: AnalyticsRepository
) : BaseViewModel(){
        var nextId = 0}
