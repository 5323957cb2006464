/*
 * Adapts the given activity's back press into a no-argument function.
 */
package app.obvomex

import sg.galreno.klive.screen.topfanscreen.ObvoMexActivity

class OnBackPressedAction(private val obvoMexActivity: ObvoMexActivity) : Function0<Unit> {

    override fun invoke() {
        obvoMexActivity.onBackPressed()
    }
}
