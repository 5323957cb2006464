/*
 * A ClickableLinkMovementMethod that also carries a reference to a
 * DeleteAccountConfirmationActivity.
 */
package app.deleteaccount

import app.datepicker.ClickableLinkMovementMethod
import sg.galreno.klive.screen.deleteaccount.DeleteAccountConfirmationActivity

class ConfirmationActivityHolder(
    val activity: DeleteAccountConfirmationActivity,
) : ClickableLinkMovementMethod()
