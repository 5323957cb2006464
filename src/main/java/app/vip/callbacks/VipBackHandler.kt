/*
 * A no-argument function that, when invoked, runs the VIP activity's back press.
 */
package app.vip.callbacks

import sg.galreno.klive.screen.vipScreen.VipActivity

class VipBackHandler(
    val activity: VipActivity
) : Function0<Unit> {

    override fun invoke() {
        activity.onBackPressed()
    }
}
