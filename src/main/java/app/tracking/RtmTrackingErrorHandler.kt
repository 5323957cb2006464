package app.tracking

import logging.Logger2

/**
 * Tracking failures are logged, not rethrown, so the caller carries on.
 */
inline fun rtmTrackingErrorHandler(throwable: Throwable) = Logger2.logError(throwable)
