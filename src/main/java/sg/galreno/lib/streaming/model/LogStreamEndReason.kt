/*
 * Fixed strings for logging a stream's end: its status, its action, its cause (host, admin,
 * unknown, or failure to connect to AGORA or KSY) and the user role.
 */
package sg.galreno.lib.streaming.model

import androidx.annotation.StringDef

/**
 * The annotation accepts only the eight constants listed here, and only at lint time because of
 * SOURCE retention.
 */
@Retention(AnnotationRetention.SOURCE)
@StringDef(LogStreamEndReason.STATUS_END_STREAM, LogStreamEndReason.USER_HOST, LogStreamEndReason.ACTION_END_STREAM, LogStreamEndReason.UNKNOWN, LogStreamEndReason.BY_ADMIN, LogStreamEndReason.BY_HOST, LogStreamEndReason.UNABLE_TO_CONNECT_TO_AGORA, LogStreamEndReason.UNABLE_TO_CONNECT_TO_KSY)
annotation class LogStreamEndReason {
    companion object {
        const val STATUS_END_STREAM = "Ended stream"
        const val ACTION_END_STREAM = "END STREAM"
        const val UNABLE_TO_CONNECT_TO_AGORA = "UNABLE TO CONNECT TO AGORA"
        const val UNABLE_TO_CONNECT_TO_KSY= "UNABLE TO CONNECT TO KSY"
        const val UNKNOWN  = "UNKNOWN"
        const val BY_HOST = "END BY HOST"
        const val BY_ADMIN = "END BY ADMIN"
        const val USER_HOST = "Host"
    }
}
