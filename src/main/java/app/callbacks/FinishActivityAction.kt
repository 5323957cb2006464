/*
 * Function object that calls onBanConfirmed on the held activity when invoked.
 */
package app.callbacks

import sg.galreno.lib.core.activity.BaseActivity

class FinishActivityAction(private val activity: BaseActivity) : (() -> Unit) {
    override fun invoke() {
        activity.onBanConfirmed()
    }
}
