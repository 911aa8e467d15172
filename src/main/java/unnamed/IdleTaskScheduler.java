/*
 * Reference-counts use of one main-looper idle handler. The first acquire creates an IdleTask and
 * registers it on the main thread, and the release that brings the count to zero deactivates and
 * unregisters it. While registered, the task calls IdleWorkManager.onIdle each time the queue goes
 * idle, so acquire and release must be paired.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;

public class IdleTaskScheduler {
    /**
     * Guarded by this; counts acquires not yet released.
     */
    public int pendingCount;
    public IdleTask idleTask;
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    public void release() {
        synchronized (this) {
            pendingCount--;
            if (pendingCount == 0) {
                if (idleTask != null) {
                    // Deactivated first so queueIdle returns false and the queue drops the handler
                    // even before the removal task runs.
                    idleTask.deactivate();
                }
                // Copied to a local because the field is cleared below and the task may run later.
                final IdleTask task = idleTask;
                new MainThreadTask() {

                    @Override
                    public void onRun() {
                        Looper.myQueue().removeIdleHandler(task);
                    }
                }.start();
                idleTask = null;
            }
        }
        mainHandler.post(clearRunnable);
    }

    public void acquire() {
        synchronized (this) {
            pendingCount++;
            if (idleTask == null) {
                idleTask = new IdleTask();
                final IdleTask task = idleTask;

                new MainThreadTask() {

                    @Override
                    public void onRun() {
                        // Skips registration if a release already deactivated this task before the
                        // post ran.
                        if (task.active) {
                            Looper.myQueue().addIdleHandler(task);
                        }
                    }
                }.start();
            }
        }
    }

    public class IdleTask implements MessageQueue.IdleHandler {

        public boolean active;

        {
            active = true;
        }

        @Override
        public boolean queueIdle() {
            IdleWorkManager.getInstance().onIdle();
            return active;
        }

        public void deactivate() {
            active = false;
        }
    }
}
