package sg.galreno.klive.screen.analytics.statements

import androidx.annotation.StringRes
import com.knockknock.live.R

/**
 * A payout statement's status as the server codes it, with the title the list shows; ALL is the
 * picker's "every status" and the title of an unknown code.
 */
enum class StatementType(val code: Int, @StringRes val titleRes: Int) {
    ALL(0, R.string.creator_statement_all),
    PENDING(1, R.string.creator_statement_pending),
    PAID(2, R.string.creator_statement_paid),
    REJECTED(3, R.string.creator_statement_rejected)
}
