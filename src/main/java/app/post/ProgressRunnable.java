/*
 * Pushes an upload progress percentage, built from the current and total values captured at
 * construction, to the shared PostProgressDialog updater.
 */
package app.post;

import app.dialog4.PostProgressDialog;

public final class ProgressRunnable implements Runnable {
    public final long current;
    public final long total;

    @Override // java.lang.Runnable
    public final void run() {
        long current = this.current;
        long total = this.total;
        // Progress in percent, capped at 100.
        PostProgressDialog.ProgressUpdater.INSTANCE.updateProgress(Math.min((int) ((float) current / total * 100), 100));
    }

    public ProgressRunnable(long current, long total) {
        this.current = current;
        this.total = total;
    }
}
