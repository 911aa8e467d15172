package unnamed;

/**
 * Called back by a stat validator once the data it checked may go on (FlushValidator).
 */
public interface StatCallback {
    void invoke();
}
