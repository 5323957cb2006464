/*
 * Runs one tick of a TimerView. Kind 0 posts a kind-1 copy to the main looper. Kind 1 recomputes
 * the streaming time, stops the timer and tells its listener once a limit is reached, then
 * refreshes the text.
 */
package outline;

import android.os.Handler;
import android.os.Looper;

import sg.galreno.lib.core.view.TimerView;

public final class TimerTickRunnable
implements Runnable {
    public final int kind;
    public final TimerView timerView;

    public TimerTickRunnable(TimerView timerView, int n) {
        this.kind = n;
        this.timerView = timerView;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // hand the tick over to the main thread
                new Handler(Looper.getMainLooper()).post(new TimerTickRunnable(this.timerView, 1));
                return;
            }
            default: {
                TimerView timerView = this.timerView;
                timerView.computeStreamDuration();
                long elapsed = timerView.totalElapsedStreamingTime;
                long limit = timerView.durationLimitation;
                // stop once the elapsed time has reached the limit
                if (0L <= limit && limit <= elapsed) {
                    timerView.stop();
                    TimerView.TimerListener listener = timerView.listener;
                    if (listener != null) {
                        listener.onTick();
                    }
                }
                // The text is refreshed on every tick, including the tick that stopped the timer.
                timerView.updateText();
                return;
            }
        }
    }
}
