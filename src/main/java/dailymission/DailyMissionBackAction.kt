/*
 * Callback object that sends a back press to the given activity when invoked.
 */
package dailymission

import sg.galreno.klive.screen.dailymission.DailyMissionActivity

internal class DailyMissionBackAction(
    private val activity: DailyMissionActivity
) : () -> Unit {
    override fun invoke() {
        activity.onBackPressed()
    }
}
