package app.logging2;

/**
 * A Runnable whose run has no effect, for callers that require a task.
 */
public final class NoOpTask implements Runnable {

    @Override
    public void run() {
        // Intentionally left empty.
    }
}
