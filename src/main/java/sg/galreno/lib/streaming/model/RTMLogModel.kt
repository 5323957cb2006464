/*
 * Holds one log entry for a connection, login, channel-join or API statistic event, serialized by
 * Gson under the listed field names. Only action is required; every other field has a default, so
 * callers pass just the fields that apply. The companion object supplies the fixed strings for
 * actions, user types, status and results. It also has converters that turn integer state, reason
 * and error codes into readable labels before they go into a log entry.
 */
package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The default arguments are evaluated for each new instance, so the log carries the moment the
 * object was built, not the moment it is sent.
 */
class RTMLogModel(
    @SerializedName("action") val action: String,
    @SerializedName("slug") val slug: String = "",
    @SerializedName("userName") val userName: String = "",
    @SerializedName("status") val status: String = "",
    @SerializedName("reason") val reason: String = "",
    @SerializedName("userType") val userType: String = "",
    @SerializedName("device") val device: String = "Android",
    @SerializedName("version") val version: String = "",
    @SerializedName("time") val time: String = SimpleDateFormat(
        "yyyy-MM-dd HH:mm:ss",
        Locale.getDefault(),
    ).apply {
        /**
         * Pins the formatter to UTC, so entries from devices in different time zones compare
         * directly; without it the device's local zone would be used.
         */
        timeZone = TimeZone.getTimeZone("UTC")
    }.format(Date()),
    @SerializedName("duration") val duration: String = "",
) {
    // The values below are plain strings, so callers may also pass free text; nothing restricts
    // fields to these constants.
    companion object {
        /** Action Type **/
        const val ACTION_RTM_CONNECTION = "RTM CONNECTION"
        const val ACTION_RTM_LOGIN = "RTM LOGIN"
        const val ACTION_RTM_JOIN_CHANNEL = "RTM JOIN CHANNEL"
        const val ACTION_API_STATISTIC = "API STATISTIC"

        /** User Type **/
        const val USER_VIEWER = "Viewer"
        const val USER_HOST = "Host"

        /** Status **/
        const val STATUS_BACK_TO_FOREGROUND = "Return to app"

        /** Result **/
        const val RESULT_SUCCESS = "SUCCESS"
        const val RESULT_FAIL = "FAIL"

        /**
         * Only codes 1 to 5 have names; any other, such as 0, returns "UNKNOWN - 0", so unexpected
         * codes still show up in the log.
         */
        fun toConnectionState(state: Int): String {
            return when (state) {
                1 -> "DISCONNECTED"
                2 -> "CONNECTING"
                3 -> "CONNECTED"
                4 -> "RECONNECTING"
                5 -> "ABORTED"
                else -> "UNKNOWN - $state"
            }
        }

        /**
         * Codes 1 to 8 are named; anything else falls through to the same "UNKNOWN - n" form.
         */
        fun toConnectionReason(reason: Int): String {
            return when (reason) {
                1 -> "LOGIN"
                2 -> "LOGIN_SUCCESS"
                3 -> "LOGIN_FAILURE"
                4 -> "LOGIN_TIMEOUT"
                5 -> "INTERRUPTED"
                6 -> "LOGOUT"
                7 -> "BANNED_BY_SERVER"
                8 -> "REMOTE_LOGIN"
                else -> "UNKNOWN - $reason"
            }
        }

        /**
         * Code 1 has no entry, so toLoginError(1) returns "UNKNOWN - 1"; the named codes jump from
         * 10 straight to 101.
         */
        fun toLoginError(error: Int): String {
            return when (error) {
                0 -> "OK"
                2 -> "REJECTED"
                3 -> "INVALID_ARGUMENT"
                4 -> "INVALID_APP_ID"
                5 -> "INVALID_TOKEN"
                6 -> "TOKEN_EXPIRED"
                7 -> "NOT_AUTHORIZED"
                8 -> "ALREADY_LOGIN"
                9 -> "TIMEOUT"
                10 -> "TOO_OFTEN"
                101 -> "NOT_INITIALIZED"
                else -> "UNKNOWN - $error"
            }
        }

        /**
         * Unlike toLoginError, code 1 maps to FAILURE here, and 101 and 102 are the only codes
         * above 8 that are named.
         */
        fun toJoinChannelError(error: Int): String {
            return when (error) {
                0 -> "OK"
                1 -> "FAILURE"
                2 -> "REJECTED"
                3 -> "INVALID_ARGUMENT"
                4 -> "TIMEOUT"
                5 -> "EXCEED_LIMIT"
                6 -> "ALREADY_JOINED"
                7 -> "TOO_OFTEN"
                8 -> "JOIN_SAME_CHANNEL_TOO_OFTEN"
                101 -> "NOT_INITIALIZED"
                102 -> "USER_NOT_LOGGED_IN"
                else -> "UNKNOWN - $error"
            }
        }
    }
}
