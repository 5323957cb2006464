package sg.galreno.klive.screen.subscription.promotion.creation

/**
 * The kinds of subscription promotion; the ordinal is the type code the server takes and the
 * "ARG_PARAMS_LIST_TYPE" extra lists.
 */
enum class SubscriptionPromotionType {
    TRIAL,
    DISCOUNT
}
