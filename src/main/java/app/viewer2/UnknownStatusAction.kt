/*
 * A no-argument function that sets the activity's status to "UNKNOWN" each time it is invoked.
 */
package app.viewer2

import kotlin.jvm.internal.Lambda
import sg.galreno.lib.streaming.screen.BeDrabeVanActivity

class UnknownStatusAction(
    private val activity: BeDrabeVanActivity
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        activity.setStatus("UNKNOWN")
    }
}
