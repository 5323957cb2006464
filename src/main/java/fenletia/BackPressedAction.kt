/*
 * Wraps the activity's back press as a no-argument callback function.
 */
package fenletia

import sg.galreno.klive.screen.fenletia.FenleTiaActivity

internal class BackPressedAction(val activity: FenleTiaActivity) : Function0<Unit> {
    override operator fun invoke() {
        activity.onBackPressed()
    }
}
