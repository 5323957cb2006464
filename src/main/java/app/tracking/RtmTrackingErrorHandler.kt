/*
 * Error handler that passes any throwable to the shared logger, inlined at each call site.
 */
package app.tracking

import app.logging3.Logger2

inline fun rtmTrackingErrorHandler(throwable: Throwable) = Logger2.logError(throwable)
