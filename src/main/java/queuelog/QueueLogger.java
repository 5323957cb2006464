package queuelog;

import app.logapi.LevelLogger;
import app.logging.DeferredLogger;

import java.util.Queue;

/**
 * A logger that stores each call as a {@link LogRecord} in a queue.
 */
public class QueueLogger implements LevelLogger {

    public DeferredLogger context;
    /**
     * Supplied by the caller, and every log call adds one record to it. No locking is done here,
     * so concurrent callers rely on the queue's own thread safety.
     */
    public Queue<LogRecord> queue;

    public QueueLogger(DeferredLogger context, Queue<LogRecord> queue) {
        this.context = context;
        this.queue = queue;
    }

    @Override
    public void warn(String msg, Object arg) {
        // A single argument is wrapped in a one-element array; error, trace, info and one-argument
        // warn pass null, so a record's args may be null.
        enqueue(2, msg, new Object[]{arg}, null);
    }

    @Override
    public void error(String msg) {
        enqueue(1, msg, null, null);
    }

    @Override
    public void error(String msg, Throwable error) {
        enqueue(1, msg, null, error);
    }

    @Override
    public void warn(String msg, Object arg0, Object arg1) {
        enqueue(2, msg, new Object[]{arg0, arg1}, null);
    }

    @Override
    public void trace(String msg) {
        enqueue(5, msg, null, null);
    }

    @Override
    public void info(String msg) {
        enqueue(3, msg, null, null);
    }

    @Override
    public void warn(String msg) {
        enqueue(2, msg, null, null);
    }

    /**
     * priority follows the values passed by the level methods: 1 for error, 2 for warn, 3 for info
     * and 5 for trace.
     */
    public final void enqueue(int priority, String msg, Object[] arguments, Throwable t) {
        LogRecord record = new LogRecord();
        System.currentTimeMillis();
        // Only the logger and the arguments are kept in the record
        record.context = context;
        record.args = arguments;
        Thread.currentThread().getName();
        // Each call adds a fresh record, so repeated identical messages appear as separate
        // entries.
        queue.add(record);
    }
}
