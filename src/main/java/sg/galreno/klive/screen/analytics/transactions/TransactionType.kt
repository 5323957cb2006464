package sg.galreno.klive.screen.analytics.transactions

/**
 * Kind of a creator transaction; [code] is the transactionType the server sends.
 */
enum class TransactionType(val code: Int) {
    STREAM(1),
    NEWS(2),
    PAY_PER_VIEW(3),
    SUBSCRIPTION(4),
    REFERRAL(5),
    TALENT(6)
}
