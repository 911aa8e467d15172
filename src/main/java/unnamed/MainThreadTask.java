package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Work that must run on the main thread (IdleTaskScheduler): start runs onRun at once when called
 * there, else posts it to the main looper.
 */
public abstract class MainThreadTask implements Runnable {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public abstract void onRun();

    @Override
    public void run() {
        onRun();
    }

    public void start() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            onRun();
        } else {
            MAIN.post(this);
        }
    }
}
