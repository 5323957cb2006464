/*
 * Fixed strings for logging the outcome of sending an RTM message, covering the status, the
 * action, announcement versus normal send, and the sender role. A helper maps an SDK send result
 * code to readable text.
 */
package sg.galreno.lib.streaming.model

import androidx.annotation.StringDef

/**
 * SOURCE retention means the StringDef check exists only for lint and is absent at runtime.
 */
@Retention(AnnotationRetention.SOURCE)
@StringDef(LogSendRTMMessage.STATUS, LogSendRTMMessage.ACTION_SEND_RTM_MESSAGE_ANNOUCEMENT, LogSendRTMMessage.ACTION_SEND_RTM_MESSAGE_NORMAL, LogSendRTMMessage.USER_HOST, LogSendRTMMessage.USER_VIEWER)
annotation class LogSendRTMMessage {
    companion object {
        const val STATUS = "FAIL"
        const val ACTION_SEND_RTM_MESSAGE_ANNOUCEMENT = "RTM SEND MESSAGE GLOBAL"
        const val ACTION_SEND_RTM_MESSAGE_NORMAL = "RTM SEND MESSAGE"
        const val USER_VIEWER = "VIEWER"
        const val USER_HOST = "HOST"

        /**
         * Maps the listed codes to fixed text and any other code to "Unknown - " plus the number,
         * so 7 gives "Unknown - 7" and -1 gives "Unknown - -1".
         */
        fun toSendRTMMessageReason(code: Int) : String {
            return when (code) {
                0 -> "Success"
                1 -> "Failed"
                2 -> "Timeout"
                3 -> "Spam to much"
                4 -> "Invalid message, null or exceeds 32 KB in length"
                101 -> "The SDK is not initialized"
                102 -> "The sender not login"
                else -> "Unknown - $code"
            }
        }
    }
}
