/*
 * Enumerates the login providers, each paired with a fixed integer. Gson reads and writes these as
 * the strings "0" to "8" rather than as constant names. Companion helpers turn a stored integer
 * back into a constant or a display label.
 */
package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

enum class LoginType(private val value: Int) {
    /**
     * Gson uses these strings, not the constant names, so JSON "3" maps to LOGIN_FROM_INSTAGRAM;
     * they must stay equal to the integer passed to each constant.
     */
    @SerializedName("0")
    LOGIN_FROM_GOOGLE(0),
    @SerializedName("1")
    LOGIN_FROM_FACEBOOK(1),
    @SerializedName("2")
    LOGIN_FROM_TWITTER(2),
    @SerializedName("3")
    LOGIN_FROM_INSTAGRAM(3),
    @SerializedName("4")
    LOGIN_FROM_PHONE(4),
    @SerializedName("5")
    LOGIN_FROM_APPLE(5),
    @SerializedName("6")
    LOGIN_FROM_MAIL(6),
    @SerializedName("7")
    LOGIN_FROM_BELIVE_ID(7),
    @SerializedName("8")
    LOGIN_FROM_WECHAT(8);

    companion object {
        /**
         * Matches the value against each constant's integer in turn; any unmatched value, such as
         * 9 or -1, falls back to LOGIN_FROM_GOOGLE instead of throwing.
         */
        fun fromValue(value: Int): LoginType {
            return when (value) {
                LOGIN_FROM_GOOGLE.getValue() -> LOGIN_FROM_GOOGLE
                LOGIN_FROM_FACEBOOK.getValue() -> LOGIN_FROM_FACEBOOK
                LOGIN_FROM_TWITTER.getValue() -> LOGIN_FROM_TWITTER
                LOGIN_FROM_INSTAGRAM.getValue() -> LOGIN_FROM_INSTAGRAM
                LOGIN_FROM_PHONE.getValue() -> LOGIN_FROM_PHONE
                LOGIN_FROM_APPLE.getValue() -> LOGIN_FROM_APPLE
                LOGIN_FROM_MAIL.getValue() -> LOGIN_FROM_MAIL
                LOGIN_FROM_BELIVE_ID.getValue() -> LOGIN_FROM_BELIVE_ID
                LOGIN_FROM_WECHAT.getValue() -> LOGIN_FROM_WECHAT
                else -> LOGIN_FROM_GOOGLE
            }
        }

        /**
         * Companion helper taking an Int, separate from the enum's own toString(); unmatched
         * values get the label "Google", the same fallback as fromValue.
         */
        fun toString(value: Int): String {
            return when (value) {
                LOGIN_FROM_GOOGLE.getValue() -> "Google"
                LOGIN_FROM_FACEBOOK.getValue() -> "Facebook"
                LOGIN_FROM_TWITTER.getValue() -> "Twitter"
                LOGIN_FROM_INSTAGRAM.getValue() -> "Instagram"
                LOGIN_FROM_PHONE.getValue() -> "Phone Login"
                LOGIN_FROM_APPLE.getValue() -> "Apple"
                LOGIN_FROM_MAIL.getValue() -> "Mail"
                LOGIN_FROM_BELIVE_ID.getValue() -> "Belive ID"
                LOGIN_FROM_WECHAT.getValue() -> "Wechat"
                else -> "Google"
            }
        }
    }

    /**
     * Used by fromValue and the companion toString to compare constants with raw integers.
     */
    fun getValue(): Int {
        return this.value
    }
}
