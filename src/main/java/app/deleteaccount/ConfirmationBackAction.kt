/*
 * A no-argument function object that calls onBackPressed on the given confirmation activity, so it
 * fits where () -> Unit is expected.
 */
package app.deleteaccount

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import sg.galreno.klive.screen.deleteaccount.DeleteAccountConfirmationActivity

class ConfirmationBackAction(private val activity: DeleteAccountConfirmationActivity) :
    Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        activity.onBackPressed()
    }
}
