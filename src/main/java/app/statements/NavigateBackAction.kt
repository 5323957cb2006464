/*
 * Callable that, when invoked, runs the statements activity's back-press handling.
 */
package app.statements

import sg.galreno.klive.screen.analytics.statements.StatementsActivity

class NavigateBackAction(val activity: StatementsActivity) : () -> Unit {
    override fun invoke() {
        activity.onBackPressed()
    }
}
