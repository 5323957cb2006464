/*
 * Strings and a timing helper for logging how long an IVS connection took, reported over RTM.
 */
package sg.galreno.lib.streaming.model

import androidx.annotation.StringDef

@Retention(AnnotationRetention.SOURCE)
@StringDef(LogTrackingIvsStream.USER_VIEWER, LogTrackingIvsStream.ACTION_SEND_RTM_TRACKING_IVS)
annotation class LogTrackingIvsStream {
    companion object {
        const val ACTION_SEND_RTM_TRACKING_IVS = "RTM CONNECT IVS"
        const val USER_VIEWER = "VIEWER"
        const val STATUS_READY = "READY"

        /**
         * Subtracts start from the current wall-clock milliseconds, so a start 1500 ms ago gives
         * "1500"; a start in the future gives a negative string.
         */
        fun toSendTrackingIvsStreamDuration(start: Long): String {
            var duration = System.currentTimeMillis()
            duration -= start
            return "" + duration
        }
    }

}
