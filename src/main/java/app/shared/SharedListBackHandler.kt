/*
 * A callable that forwards its invocation to the shared list activity's back-press handling.
 */
package app.shared

import sg.galreno.klive.screen.shared.SharedListActivity

class SharedListBackHandler(private val activity: SharedListActivity) : () -> Unit {
    override fun invoke() {
        activity.onBackPressed()
    }
}
