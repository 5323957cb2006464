package sg.galreno.klive.screen.analytics

/** The statistics button: opens statistics for the range and earliest date of the talent status. */
class OptionOneAction(private val activity: AnalyticsActivity) : (AnalyticsRange, Long) -> Unit {
    override fun invoke(range: AnalyticsRange, minDate: Long) = activity.viewModel.navigator.openStats(activity, range, minDate)
}

/** The transactions button: opens the transactions for that range and earliest date. */
class OptionTwoAction(private val activity: AnalyticsActivity) : (AnalyticsRange, Long) -> Unit {
    override fun invoke(range: AnalyticsRange, minDate: Long) = activity.viewModel.navigator.openTransactions(activity, range, minDate)
}

/** The statements button: opens the statements from the earliest date. */
class OptionThreeAction(private val activity: AnalyticsActivity) : (AnalyticsRange, Long) -> Unit {
    override fun invoke(range: AnalyticsRange, minDate: Long) = activity.viewModel.navigator.openStatements(activity, minDate)
}
