package sg.galreno.klive.screen.analytics.transactions

import androidx.annotation.StringRes
import com.knockknock.live.R

/**
 * The transaction lists a creator can pick, in picker order, with the title each shows. The
 * first four are read by transaction type, referral and talent from their own lists.
 */
enum class TransactionTab(@StringRes val titleRes: Int) {
    STREAM(R.string.creator_transactions_stream),
    NEWS(R.string.creator_transactions_tips),
    PAY_PER_VIEW(R.string.creator_transactions_pay_per_view),
    SUBSCRIPTION(R.string.creator_transactions_subscription),
    REFERRAL(R.string.analytics_transactions_referral),
    TALENT(R.string.analytics_transactions_talent)
}
