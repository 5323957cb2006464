/*
 * A no-argument function object that calls onBackPressed on the given activity, usable wherever ()
 * -> Unit is expected.
 */
package app.deleteaccount

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import sg.galreno.klive.screen.deleteaccount.DeleteAccountActivity

class DeleteAccountBackAction(private val activity: DeleteAccountActivity) :
    Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        activity.onBackPressed()
    }
}
