package unnamed;

/**
 * Told by IdleTaskScheduler each time the main thread's queue goes idle while work is pending; no
 * work of this app waits for those idle passes.
 */
public class IdleWorkManager {
    private static final IdleWorkManager INSTANCE = new IdleWorkManager();

    public static IdleWorkManager getInstance() {
        return INSTANCE;
    }

    public void onIdle() {
    }
}
