package sg.galreno.lib.streaming.model

import androidx.annotation.StringDef

/**
 * USER_HOST here is "Host", which differs in case from LogSendRTMMessage.USER_HOST, "HOST".
 */
@Retention(AnnotationRetention.SOURCE)
@StringDef(STATUS_END_STREAM, USER_HOST, ACTION_END_STREAM, UNKNOWN, BY_ADMIN, BY_HOST,UNABLE_TO_CONNECT_TO_AGORA, UNABLE_TO_CONNECT_TO_KSY)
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
