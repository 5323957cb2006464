/*
 * Function object that passes each invocation to the list activity's back-press handling.
 */
package telvotra

import sg.galreno.klive.screen.kdealscreen.KDealsListActivity

class KDealsListBackAction(private val activity: KDealsListActivity) : () -> Unit {

    override fun invoke() {
        activity.onBackPressed()
    }

}
