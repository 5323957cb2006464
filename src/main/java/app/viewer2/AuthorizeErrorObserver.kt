/*
 * Watches the activity's authorizeErrors channel and reacts to the first multiple-login or
 * token-refresh failure, after a two-minute start delay. It shows a session-warning popup whose
 * action ends the live stream. FilteredAuthErrorFlow wraps the channel flow and passes only those
 * two errors to its inner collector. take(1) stops after the first one, and SessionWarningHandler
 * turns that error into the popup.
 */
package app.viewer2

import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.take
import app.result.SessionError
import com.knockknock.live.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onStart
import sg.galreno.lib.streaming.screen.BeDrabeVanActivity

class AuthorizeErrorObserver(private val activity: BeDrabeVanActivity) {
    suspend fun observe() {
        val filteredFlow = FilteredAuthErrorFlow(activity.authorizeErrors.receiveAsFlow())
        // Collection ends after the first error that passes the filter, so one observe call shows
        // the popup at most once.
        val limitedFlow = filteredFlow.take(1)
        // Waits two minutes before the errors are collected
        val delayedFlow = limitedFlow.onStart { delay(120000) }
        // Suspends until a matching error arrives or the coroutine is cancelled; the channel is
        // read only after the delay has finished.
        delayedFlow.cancellable().collect(SessionWarningHandler(activity))
    }

    /**
     * Shows the live stream session warning for the matching session errors.
     */
    class SessionWarningHandler(private val activity: BeDrabeVanActivity) : FlowCollector<SessionError> {
        override suspend fun emit(value: SessionError) {
            // Only ordinals 0 and 3 show the popup; other values pass without effect.
            when (value.ordinal) {
                0, 3 -> {
                    activity.showPopup1Option(
                        message = activity.getString(R.string.bls_user_live_stream_session_warning),
                        action = UnknownErrorAction(activity)
                    )
                }
            }
        }
    }

    /**
     * Action of the session warning, passing the reason "UNKNOWN".
     */
    class UnknownErrorAction(private val activity: BeDrabeVanActivity) : () -> Unit {
        override fun invoke() {
            activity.endLiveWithReason("UNKNOWN")
        }
    }

    /**
     * Flow that passes only [SessionError.MULTIPLE_LOGIN] and [SessionError.REFRESH_ACCESS_TOKEN_FAILED].
     */
    class FilteredAuthErrorFlow(private val source: Flow<SessionError>) : Flow<SessionError> {
        override suspend fun collect(collector: FlowCollector<SessionError>) {
            source.collect(AuthErrorFilterCollector(collector))
        }

        /**
         * Filters just auth errors
         */
        class AuthErrorFilterCollector(private val collector: FlowCollector<SessionError>) :
            FlowCollector<SessionError> {
            override suspend fun emit(value: SessionError) {
                if (value == SessionError.MULTIPLE_LOGIN || value == SessionError.REFRESH_ACCESS_TOKEN_FAILED) {
                    collector.emit(value)
                }
            }
        }
    }
}
