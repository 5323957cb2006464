/*
 * Wraps the statistics screen's back action as a no-argument function, so invoking it calls the
 * activity's onBackPressed.
 */
package app.analytics.statistics

import sg.galreno.klive.screen.analytics.statistics.StatisticsActivity

class OnBackPressedAction(private val activity: StatisticsActivity) : Function0<Unit> {

    override fun invoke() {
        activity.onBackPressed()
    }
}
