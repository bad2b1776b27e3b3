/*
 * A self-rescheduling Runnable: each run posts itself again one second later on a main-looper
 * Handler, so every tick waits a full second after the previous run.
 */
package core;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts the trip's seconds into elapsedSeconds while the meter runs, once a second on the main
 * thread, until the meter is destroyed.
 */
public class TimerThread implements Runnable {

    private final BaseSpeedActivity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public TimerThread(BaseSpeedActivity activity) {
        this.activity = activity;
    }

    /**
     * Call this once, because each call starts its own chain of posts; the first tick comes one
     * second after the call.
     */
    public void start() {
        handler.postDelayed(this, 1000);
    }

    @Override
    public void run() {
        // No new post is made here, so the chain ends for good.
        if (activity.isDestroyed()) {
            return;
        }
        // While paused the tick keeps posting but adds nothing.
        if (activity.isRunning) {
            activity.elapsedSeconds++;
        }
        handler.postDelayed(this, 1000);
    }
}
