package unnamed;

/**
 * What PlayCalculator knows about the item it is starting: how much of its play view shows.
 * clear() drops it, so the next pass measures again.
 */
public class PlayParams {
    public int visiblePercent = -1;

    public void clear() {
        visiblePercent = -1;
    }
}
