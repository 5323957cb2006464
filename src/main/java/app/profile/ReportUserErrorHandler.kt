package app.profile

import app.logging.Logger

class ReportUserErrorHandler(private val error: Throwable) {
    /**
     * Logs only; the report's outcome is not surfaced on failure.
     */
    fun handle() {
        Logger.error(error)
    }
}
