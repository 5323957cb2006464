/*
 * Function object that passes each invocation to the detail activity's back-press handling.
 */
package telvotra

import sg.galreno.klive.screen.kdealscreen.TelvoTraDetailActivity

class TelvoTraDetailBackAction(private val activity: TelvoTraDetailActivity) : () -> Unit {

    override fun invoke() {
        activity.onBackPressed()
    }

}
