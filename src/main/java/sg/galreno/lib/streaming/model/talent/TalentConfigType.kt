/*
 * Each type carries an explicit integer value from 1 to 6, which differs from its ordinal.
 */
package sg.galreno.lib.streaming.model.talent

enum class TalentConfigType(val value: Int) {
    PERIOD_CONTRACT(1),

    LIVE_STREAM_PERCENT(2),

    SUBSCRIPTION_PERCENT(3),

    PAY_PER_VIEW(4),

    TIPPING(5),

    TIPPING_KOOKIES_VALUES(6);
}
