/*
 * Holds the DeferredLogger and the argument array of one log call, as filled in by
 * QueueLogger.enqueue.
 */
package queuelog;

import app.logging.DeferredLogger;

public class LogRecord implements LogEvent {

    public DeferredLogger context;
    public Object[] args;
}
